/*
 * Contract for fetching vehicle locations from a URL, with an overload that also takes a string
 * list.
 */
package com.altafen.service;

import com.altafen.xml.bean.VehicleLocation;

import java.util.List;

public interface VehicleLocationService 
{
	public List<VehicleLocation> getVehicleLocationFromService(String urlStr);
	public List<VehicleLocation> getVehicleLocationFromService(String urlStr,List<String> vehicleList);
}
