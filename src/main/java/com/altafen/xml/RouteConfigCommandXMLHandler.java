/*
 * Reads a route configuration from a SAX stream into a Route with its stops and directions. Stops
 * that carry a title are full stop records for the route. Stops without a title that appear inside
 * a direction are only references, kept by tag in that direction's ordered list. The
 * isDirectionElementFound flag, set between a direction's start and end, tells the two kinds
 * apart, and the route's lists are attached when the route element closes.
 */
package com.altafen.xml;

import com.altafen.xml.bean.Direction;
import com.altafen.xml.bean.Route;
import com.altafen.xml.bean.Stop;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RouteConfigCommandXMLHandler extends DefaultHandler{

	Boolean currentElement;
	String currentValue;
	boolean isDirectionElementFound = false;
	Route route = null;
	Direction direction = null;
	List<Stop> stopListForRoute = null;
	LinkedList<Stop> stopListForDirection = null;
	List<Direction> directionList = null;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.currentElement = true;
		
		if(localName.equals("route")){
			this.route = new Route();
			this.stopListForRoute = new ArrayList<Stop>();
			this.directionList = new ArrayList<Direction>();
			this.route.setTag(attributes.getValue("tag"));
			String title = attributes.getValue("title");
			//Leave some space on either side of "-". Else long titles will have -  without space.
			if(title.contains("-")){
				title = title.replace("-", " - ");
			}
			this.route.setTitle(title);
			this.route.setColor(attributes.getValue("color"));
			this.route.setOppositeColor(attributes.getValue("oppositeColor"));
			this.route.setLatMin(attributes.getValue("latMin"));
			this.route.setLatMax(attributes.getValue("latMax"));
			this.route.setLonMin(attributes.getValue("lonMin"));
			this.route.setLonMax(attributes.getValue("lonMax"));
			
		}else if(localName.equals("stop")){
			
			String stopTag = attributes.getValue("tag");
			
			if(attributes.getValue("title") != null){
				
				Stop stop = new Stop();
				stop.setStopTag(stopTag);
				stop.setStopId(attributes.getValue("stopId"));
				stop.setTitle(attributes.getValue("title"));
				stop.setLat(attributes.getValue("lat"));
				stop.setLon(attributes.getValue("lon"));
				this.stopListForRoute.add(stop);
				
			}else if(isDirectionElementFound){
				
				//We are retrieving Stop details from Direction element.
				Stop stop = new Stop();
				// Only the tag is set here; a stop without a title outside any direction adds
				// nothing.
				stop.setStopTag(stopTag);		
				this.stopListForDirection.add(stop);
				
			}
			
		}else if(localName.equals("direction")){
			this.isDirectionElementFound = true;
			this.direction = new Direction();
			this.direction.setTag(attributes.getValue("tag"));
			this.direction.setTitle(attributes.getValue("title"));
			this.direction.setName(attributes.getValue("name"));
			// Each direction starts a fresh stop list, so stops are never shared between
			// directions.
			this.stopListForDirection = new LinkedList<Stop>();
		}
		
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		this.currentElement = false;
		
		if(localName.equals("route")){
			this.route.setStopList(stopListForRoute);
			this.route.setDirectionList(directionList);
		}
		if(localName.equals("direction")){
			this.isDirectionElementFound = false;
			this.direction.setStopTagList(stopListForDirection);
			directionList.add(direction);
		}
			
	}
	
	/**
	 * Returns the Route from the most recent route element, or null if no route element has
	 * started; its stop and direction lists are attached only once that route element has closed.
	 */
	public Route getRoute(){
		return this.route;
	}
}
