/*
 * Holds one vehicle's reported position and status, every field as the raw string. Only id, lat
 * and lon can be read back. Callers that use the position must parse lat and lon, and any field
 * never set reads as null.
 */
package com.altafen.xml.bean;

public class VehicleLocation{

	private String id;
	private String routeTag;
	private String dirTag;
	private String lat;
	private String lon;
	private String secsSinceReport;
	private String predictable;
	private String heading;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setRouteTag(String routeTag) {
		this.routeTag = routeTag;
	}
	public void setDirTag(String dirTag) {
		this.dirTag = dirTag;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public void setSecsSinceReport(String secsSinceReport) {
		this.secsSinceReport = secsSinceReport;
	}
	public void setPredictable(String predictable) {
		this.predictable = predictable;
	}
	public void setHeading(String heading) {
		this.heading = heading;
	}
}
