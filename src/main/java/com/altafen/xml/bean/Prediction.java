/*
 * Holds one arrival prediction. Every value is kept as the raw string it was given.
 */
package com.altafen.xml.bean;

public class Prediction{

	private String affectedByLayover;
	private String dirTag;
	private String epochTime;
	/**
	 * Minutes, seconds and epoch time are all strings, so callers must parse them. Any of them
	 * reads as null if it was never set.
	 */
	private String minutes;
	private String seconds;
	private String vehicle;
	private String branch;
	
	public void setAffectedByLayover(String affectedByLayover) {
		this.affectedByLayover = affectedByLayover;
	}
	public void setDirTag(String dirTag) {
		this.dirTag = dirTag;
	}
	public String getEpochTime() {
		return epochTime;
	}
	public void setEpochTime(String epochTime) {
		this.epochTime = epochTime;
	}
	public String getMinutes() {
		return minutes;
	}
	public void setMinutes(String minutes) {
		this.minutes = minutes;
	}
	public String getSeconds() {
		return seconds;
	}
	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}
	public String getVehicle() {
		return vehicle;
	}
	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}
	public void setBranch(String branch) {
		this.branch = branch;
	}
}
