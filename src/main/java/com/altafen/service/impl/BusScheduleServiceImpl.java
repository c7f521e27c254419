/*
 * Downloads schedule XML from a URL and parses it with a fresh SAX reader and
 * BusScheduleXMLHandler, then returns the handler's collected list. Any exception is printed and
 * null is returned, so callers must check for null.
 */
package com.altafen.service.impl;

import com.altafen.service.BusScheduleService;
import com.altafen.xml.BusScheduleXMLHandler;
import com.altafen.xml.bean.BusRouteSchedule;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class BusScheduleServiceImpl implements BusScheduleService
{
	@Override
	public List<BusRouteSchedule> getBusSchduleFromService(String urlStr) 
	{
		// Stays null if any step throws before the handler's result is read.
		List<BusRouteSchedule> routeScheduleList = null; 

		try 
		{ 
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			BusScheduleXMLHandler busScheduleXMLHandler = new BusScheduleXMLHandler();

			URL url = new URL(urlStr);

			xmlReader.setContentHandler(busScheduleXMLHandler);

			// Parse the xml retrieved from the server
			InputStream in = url.openStream();
			// The finally block closes the stream even when parsing throws.
			try
			{
				xmlReader.parse(new InputSource(in));
			}
			finally
			{
				in.close();
			}
			routeScheduleList = busScheduleXMLHandler.getRouteScheduleList();

		}
		catch(Exception e)
		{
			//TODO: this is a generic catch statement
			e.printStackTrace();
		}
		return routeScheduleList;
	}


}
