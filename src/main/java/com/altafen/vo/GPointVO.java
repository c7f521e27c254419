package com.altafen.vo;

/*
 *This class will be used to represent points required to generate polylines for particular line.
 */

public class GPointVO {

	/**
	 * One polyline vertex; x and y stay publicly writable after construction.
	 */
	public GPointVO(double x,double y){
		this.x = x;
		this.y = y;
	}
	
	public double x;
	public double y;
}
