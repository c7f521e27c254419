/*
 * Holds the predictions for one stop on one route: the route's tag and title, the stop's tag and
 * title, and a list of Direction objects, each with its own predictions. stopTag can be set here
 * but has no getter in this class.
 */
package com.altafen.xml.bean;

import java.util.List;

public class NextBusPredictions{

	private String routeTag;
	private String routeTitle;
	private String stopTag;
	private String stopTitle;
	private List<Direction> directionList;
	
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
	public void setStopTag(String stopTag) {
		this.stopTag = stopTag;
	}
	public String getStopTitle() {
		return stopTitle;
	}
	public void setStopTitle(String stopTitle) {
		this.stopTitle = stopTitle;
	}
	public List<Direction> getDirectionList() {
		return directionList;
	}
	public void setDirectionList(List<Direction> directionList) {
		this.directionList = directionList;
	}
}
