/*
 * Fetches vehicle location XML from a URL and parses it with a new SAX reader and
 * VehicleLocationsXMLHandler, returning the handler's list. The two overloads differ only in
 * whether the handler is built with a string list. Both open a stream and close it in finally, and
 * on any exception both print the trace and return null.
 */
package com.altafen.service.impl;

import com.altafen.service.VehicleLocationService;
import com.altafen.xml.VehicleLocationsXMLHandler;
import com.altafen.xml.bean.VehicleLocation;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VehicleLocationServiceImpl implements VehicleLocationService
{
	@Override
	public List<VehicleLocation> getVehicleLocationFromService(String urlStr) 
	{
		// Stays null if the URL, connection or parse throws.
		List<VehicleLocation> vehicleLocationList = null; 

		try 
		{ 
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			URL url = new URL(urlStr);

			VehicleLocationsXMLHandler vehicleLocationsXMLHandler = new VehicleLocationsXMLHandler();
			xmlReader.setContentHandler(vehicleLocationsXMLHandler);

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

			vehicleLocationList = vehicleLocationsXMLHandler.getVehicleLocationList();


		}
		catch(Exception e)
		{
			//TODO: this is a generic catch statement
			e.printStackTrace();
		}


		return vehicleLocationList;
	}

	@Override
	public List<VehicleLocation> getVehicleLocationFromService(String urlStr, List<String> filterVehicleId)
	{
		// Same null default as the single-argument overload.
		List<VehicleLocation> vehicleLocationList = null; 

		try 
		{ 
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			URL url = new URL(urlStr);

			// The only difference from the other overload: the filterVehicleId list is handed to
			// the handler's constructor, which decides how it is used.
			VehicleLocationsXMLHandler vehicleLocationsXMLHandler = new VehicleLocationsXMLHandler(filterVehicleId);
			xmlReader.setContentHandler(vehicleLocationsXMLHandler);

			// Parse the xml retrieved from the server
			InputStream in = url.openStream();
			try
			{
				xmlReader.parse(new InputSource(in));
			}
			finally
			{
				// The stream is closed even if parse throws, before control reaches the catch
				// block.
				in.close();
			}

			vehicleLocationList = vehicleLocationsXMLHandler.getVehicleLocationList();


		}
		catch(Exception e)
		{
			//TODO: this is a generic catch statement
			e.printStackTrace();
		}


		return vehicleLocationList;
	}


}
