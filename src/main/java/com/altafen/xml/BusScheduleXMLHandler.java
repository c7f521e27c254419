/*
 * Turns a schedule XML stream into BusRouteSchedule objects as SAX events arrive, keeping its
 * working state in fields shared across the three callbacks instead of building a tree. A route
 * start creates the schedule and fresh maps. Stops inside the header fill a tag-to-title map,
 * while stops inside each tr row fill both a per-stop list of time texts and that row's
 * tag-to-epochTime map. The route end attaches the time lists and appends the schedule to the list
 * that getRouteScheduleList returns.
 */
package com.altafen.xml;

import com.altafen.xml.bean.BusRouteSchedule;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds one BusRouteSchedule per route element. The header must come before the tr rows, because
 * title-only stops rely on isStopInHeader. Each tr row gets its own stopTagTimeMap, kept in the
 * route's block map under the row's block id.
 */
public class BusScheduleXMLHandler extends DefaultHandler{

	Boolean currentElement;
	String currentValue;
	List<BusRouteSchedule> routeScheduleList = new LinkedList<BusRouteSchedule>();
	BusRouteSchedule routeSchdule = null;
	Map<String, String> stopTagTitleMap = null;
	Map<String, String> stopTagTimeMap = null;
	Map<String,Map<String, String>> blockIdToStopTagTimeMap = null;
	/**
	 * Maps each stop tag to its time texts in row order; the LinkedHashMap keeps stops in the
	 * order in which they first get a time.
	 */
	Map<String,LinkedList<String>> stopIdToTimeListMap = null;
	String stopTag = null;
	String stopTitle = null;
	String epochTime = null;
	String blockId = null;
	String mmssTime = null;
	//This flag will be useful to decide if particular stop details needs to be stored in map containing stop title.
	boolean isStopInHeader = false;
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		currentElement = true;
		
		if(localName.equals("route")){
			routeSchdule = new BusRouteSchedule();
			routeSchdule.setDirection(attributes.getValue("direction"));
			routeSchdule.setRouteTag(attributes.getValue("tag"));
			routeSchdule.setRouteTitle(attributes.getValue("title"));
			routeSchdule.setScheduleClass(attributes.getValue("scheduleClass"));
			routeSchdule.setServiceClass(attributes.getValue("serviceClass"));
			
			stopIdToTimeListMap = new LinkedHashMap<String, LinkedList<String>>();
			this.blockIdToStopTagTimeMap = new LinkedHashMap<String, Map<String,String>>();
			
		}else if(localName.equals("header")){
			this.isStopInHeader = true;
			this.stopTagTitleMap = new LinkedHashMap<String, String>();
			this.stopTagTimeMap = new LinkedHashMap<String, String>();
			
		}else if(localName.equals("stop")){
			this.stopTag = attributes.getValue("tag");
			this.epochTime = attributes.getValue("epochTime");
			if(this.isStopInHeader){
				// Resets the text buffer, because characters appends to it and may deliver one
				// element's text in several chunks.
				this.stopTitle = new String();
			}else{
				this.mmssTime = new String();
			}
			
		}else if(localName.equals("tr")){
			this.stopTagTimeMap = new LinkedHashMap<String, String>();
			this.blockId = attributes.getValue("blockID");
		}						
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		this.currentElement = false;
		
		if(localName.equals("route")){
			routeSchdule.setStopIdToTimeListMap(stopIdToTimeListMap);
			routeScheduleList.add(routeSchdule);
			
		}else if(localName.equals("stop")){
			if(this.isStopInHeader){
				this.stopTagTitleMap.put(this.stopTag, this.stopTitle);
			}else{
				// A stop whose epochTime is "-1" adds nothing to the time list, but it still gets
				// its entry in the row map below. For example, three rows for stop tag a with
				// epochTime values 100, -1 and 200 leave two texts in a's list.
				if(!"-1".equals(this.epochTime)){
					LinkedList<String> timeList = stopIdToTimeListMap.get(this.stopTag);
					
					if(timeList==null){
						timeList = new LinkedList<String>();
					}
					timeList.add(this.mmssTime);
					stopIdToTimeListMap.put(this.stopTag, timeList);
				}
			}
			
			this.stopTagTimeMap.put(this.stopTag, this.epochTime);
		}
		else if(localName.endsWith("header")){
			//Stoppping population for stopTagTitleMap here to avoid the need for creating new map again for stopTagTitleMap.
			this.routeSchdule.setStopTagToTitleMap(stopTagTitleMap);
			this.isStopInHeader = false;
			
		}
		else if(localName.endsWith("tr")){
			// The block map is set on the schedule again after every row. It is the same map
			// object each time, so the schedule always sees every row closed so far.
			this.blockIdToStopTagTimeMap.put(this.blockId, this.stopTagTimeMap);
			this.routeSchdule.setBlockIdToStopTagTimeMap(blockIdToStopTagTimeMap);
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		// In the header, whitespace-only chunks are dropped so that indentation between elements
		// does not end up in titles; outside the header, every chunk is appended to mmssTime.
		if(this.isStopInHeader){
			String str = new String(ch,start,length);
			if(str != null && str.trim().length() > 0){
				this.stopTitle += new String(ch,start,length);
			}
			
		}else{
			this.mmssTime += new String(ch,start,length);
		}
		
	}
	
	public List<BusRouteSchedule> getRouteScheduleList(){
		return this.routeScheduleList;
	}
}
