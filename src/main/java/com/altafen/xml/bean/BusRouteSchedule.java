/*
 * Mutable holder for one route's schedule: plain strings for route identity and classes, plus
 * three maps of stop and time strings that callers fill. There is no logic; getters hand back the
 * stored map objects themselves, so callers edit this bean's state in place, and setters swap the
 * whole map.
 */
package com.altafen.xml.bean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BusRouteSchedule{
	
	private String routeTag;		
	private String routeTitle;
	private String scheduleClass;
	private String serviceClass;
	private String direction;
	/**
	 * No initializer, so this stays null until setStopTagToTitleMap is called.
	 */
	private Map<String, String> stopTagToTitleMap;
	/**
	 * Package-private and starts as an empty HashMap; the outer key maps to an inner
	 * String-to-String map.
	 */
	Map<String, Map<String, String>> blockIdToStopTagTimeMap= new HashMap <String, Map <String, String>> ();
	/**
	 * Starts empty; LinkedList keeps each key's time strings in the order they are added.
	 */
	Map<String, LinkedList<String>> stopIdToTimeListMap = new HashMap<String, LinkedList<String>>();
	
	
	public String getRouteTag() {
		
		return routeTag;
	}
	public void setRouteTag(String routeTag) {
		this.routeTag = routeTag;
	}
	public String getRouteTitle() {
		return routeTitle;
	}
	public void setRouteTitle(String routeTitle) {
		this.routeTitle = routeTitle;
	}
	public String getScheduleClass() {
		return scheduleClass;
	}
	public void setScheduleClass(String scheduleClass) {
		this.scheduleClass = scheduleClass;
	}
	public String getServiceClass() {
		return serviceClass;
	}
	public void setServiceClass(String serviceClass) {
		this.serviceClass = serviceClass;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	
	/**
	 * Returns null if the setter was never called.
	 */
	public Map<String, String> getStopTagToTitleMap() {
		return stopTagToTitleMap;
	}
	public void setStopTagToTitleMap(Map<String, String> stopTagToTitleMap) {
		this.stopTagToTitleMap = stopTagToTitleMap;
	}
	public Map<String, Map<String, String>> getBlockIdToStopTagTimeMap() {
		return blockIdToStopTagTimeMap;
	}
	/**
	 * Passing null here makes the getter return null instead of an empty map.
	 */
	public void setBlockIdToStopTagTimeMap(
			Map<String, Map<String, String>> blockIdToStopTagTimeMap) {
		this.blockIdToStopTagTimeMap = blockIdToStopTagTimeMap;
	}
	
	public Map<String, LinkedList<String>> getStopIdToTimeListMap() {
		return stopIdToTimeListMap;
	}
	public void setStopIdToTimeListMap(
			Map<String, LinkedList<String>> stopIdToTimeListMap) {
		this.stopIdToTimeListMap = stopIdToTimeListMap;
	}
	
}
