/*
 * Implements route lookups by fetching XML from a URL and feeding it to a SAX reader with a
 * handler made for each call: RouteListCommandXMLHandler for the route title map and
 * RouteConfigCommandXMLHandler for a single Route. Neither method throws, despite the interface's
 * throws clause; each prints any exception and returns its default value.
 */
package com.altafen.service.impl;

import com.altafen.service.RouteInfoService;
import com.altafen.xml.RouteConfigCommandXMLHandler;
import com.altafen.xml.RouteListCommandXMLHandler;
import com.altafen.xml.bean.Route;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RouteInfoServiceImpl implements RouteInfoService
{
	@Override
	public Map<String, String> getRouteTitleFromService(String urlStr)
	{
		// Returned as an empty map if anything fails before the handler's map is read.
		Map<String, String> routeTitleTagMap = new LinkedHashMap<String, String>();
		
		try 
		{ 
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			
			URL url = new URL(urlStr);
			
			RouteListCommandXMLHandler routeListCommandXMLHandler = new RouteListCommandXMLHandler();
			xmlReader.setContentHandler(routeListCommandXMLHandler);
			
			// Parse the xml retrieved from the server
			InputStream in = url.openStream();
			try
			{
				xmlReader.parse(new InputSource(in));
			}
			finally
			{
				in.close();
			}
			
			// The default map is replaced by the handler's map, not merged with it.
			routeTitleTagMap = routeListCommandXMLHandler.getRouteTitleTagMap();


		}
		catch(Exception e)
		{
			//TODO: this is a generic catch statement
			e.printStackTrace();
		}
		
		
		return routeTitleTagMap;

	}

	@Override
	public Route getRouteFromService(String urlStr) {

		// Stays null when the download or parse throws, so callers must check before using the
		// route.
		Route route = null;
		
		try 
		{ 
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			
			URL url = new URL(urlStr);
			
			RouteConfigCommandXMLHandler routeConfigCommandXMLHandler = new RouteConfigCommandXMLHandler();
			xmlReader.setContentHandler(routeConfigCommandXMLHandler);
			
			InputStream in = url.openStream();
			try
			{
				xmlReader.parse(new InputSource(in));
			}
			finally
			{
				// Closed in finally, so a parse error does not leave the connection stream open.
				in.close();
			}
			
			route = routeConfigCommandXMLHandler.getRoute();


		}
		catch(Exception e)
		{
			//TODO: this is a generic catch statement
			e.printStackTrace();
		}
		
		
		return route;
	}

}
