/*
 * Builds an ordered map from route title to route tag out of a route list XML stream, reading only
 * the attributes of route elements; getRouteTitleTagMap returns that same live map.
 */
package com.altafen.xml;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RouteListCommandXMLHandler extends DefaultHandler{

	Boolean currentElement;
	String currentValue;
	Map<String,String> routeTitleTagMap = new LinkedHashMap<String, String>();
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		currentElement = true;
		
		if(localName.equals("route")){
			
			String title = attributes.getValue("title");
			//Leave some space on either side of "-". Else long titles will have -  without space.
			if(title.contains("-")){
				title = title.replace("-", " - ");
			}
			String tag = attributes.getValue("tag");
			// Titles are the keys, so a repeated title keeps its first position in the map but
			// takes the later tag.
			this.routeTitleTagMap.put(title, tag);
		}
		
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		
	}
	
	public Map<String,String> getRouteTitleTagMap(){
		return this.routeTitleTagMap;
	}
}
