/*
 * Fetches prediction XML from a URL, parses it with a new SAX reader and NextBusXMLHandler, and
 * returns the list the handler gives back. On any exception the stack trace is printed and the
 * starting empty list is returned instead.
 */
package com.altafen.service.impl;

import com.altafen.service.NextBusService;
import com.altafen.xml.NextBusXMLHandler;
import com.altafen.xml.bean.NextBusPredictions;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class NextBusServiceImpl implements NextBusService
{
	@Override
	public List<NextBusPredictions> getNextBusPredictions(String urlStr) 
	{
		// Starts as an empty list, so a failed fetch or parse still returns a non-null value.
		List<NextBusPredictions> nextBusPredictions = new ArrayList<NextBusPredictions>();
		
		try 
		{ 
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			
			URL url = new URL(urlStr);
			
			NextBusXMLHandler nextBusXMLHandler = new NextBusXMLHandler();
			xmlReader.setContentHandler(nextBusXMLHandler);
			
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
			
			// Replaces the default list only after the stream has been fully parsed and closed.
			nextBusPredictions = nextBusXMLHandler.getNextBusPredictionList();


		}
		catch(Exception e)
		{
			//TODO: this is a generic catch statement
			e.printStackTrace();
		}
		
		
		return nextBusPredictions;

	}


}
