/*
 * Holds one direction of a route: its tag, title and name, an ordered list of stops, and a list of
 * predictions. It has no logic of its own. Every field reads as null until its setter is called.
 */
package com.altafen.xml.bean;

import java.util.LinkedList;
import java.util.List;

public class Direction{

	private String tag;
	private String title;
	private String name;
	/**
	 * A LinkedList, the same type RouteStopInfoDialog takes, so it can be handed to that dialog
	 * without conversion. The setter keeps the reference it is given.
	 */
	private LinkedList<Stop> stopTagList;
	private List<Prediction> predictionList;
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public LinkedList<Stop> getStopTagList() {
		return stopTagList;
	}
	public void setStopTagList(LinkedList<Stop> stopTagList) {
		this.stopTagList = stopTagList;
	}
	public List<Prediction> getPredictionList() {
		return predictionList;
	}
	public void setPredictionList(List<Prediction> predictionList) {
		this.predictionList = predictionList;
	}
}
