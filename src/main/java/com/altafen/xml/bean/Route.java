/*
 * Holds one route: its tag, title, two colours, its bounds as latitude and longitude limits, its
 * stops and its directions. Every scalar value is kept as the string it was given.
 */
package com.altafen.xml.bean;

import java.util.List;

public class Route{

	private String tag;
	private String title;
	private String color;
	private String oppositeColor;
	/**
	 * The four bounds are strings, so any numeric comparison must parse them first.
	 */
	private String latMin;
	private String latMax;
	private String lonMin;
	private String lonMax;
	/**
	 * These stops are held separately from each Direction's own stop list. The two lists are
	 * independent references.
	 */
	private List<Stop> stopList;
	private List<Direction> directionList;
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setOppositeColor(String oppositeColor) {
		this.oppositeColor = oppositeColor;
	}
	public void setLatMin(String latMin) {
		this.latMin = latMin;
	}
	public void setLatMax(String latMax) {
		this.latMax = latMax;
	}
	public void setLonMin(String lonMin) {
		this.lonMin = lonMin;
	}
	public void setLonMax(String lonMax) {
		this.lonMax = lonMax;
	}
	public List<Stop> getStopList() {
		return stopList;
	}
	public void setStopList(List<Stop> stopList) {
		this.stopList = stopList;
	}
	public List<Direction> getDirectionList() {
		return directionList;
	}
	public void setDirectionList(List<Direction> directionList) {
		this.directionList = directionList;
	}
}
