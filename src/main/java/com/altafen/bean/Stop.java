package com.altafen.bean;

public class Stop{

	private String id;
	private String name;
	private String direction;
	private int distance;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	/**
	 * The text of the row in the nearby stops list, e.g. "King St West At Bay St (East) - 120 m".
	 */
	@Override
	public String toString() {
		return name + " (" + direction + ") - " + distance + " m";
	}
}
