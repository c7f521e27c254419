/*
 * Holds one stop's tag, id, title and coordinates, all as strings. RouteStopInfoDialog shows
 * getTitle() and passes getStopId() on. lat and lon have setters only.
 */
package com.altafen.xml.bean;

public class Stop{

	private String stopTag;
	private String stopId;
	private String title;
	private String lat;
	private String lon;
	
	public String getStopTag() {
		return stopTag;
	}
	public void setStopTag(String stopTag) {
		this.stopTag = stopTag;
	}
	public String getStopId() {
		return stopId;
	}
	public void setStopId(String stopId) {
		this.stopId = stopId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
}
