package com.altafen.service;

import com.altafen.xml.bean.Route;

import java.util.Map;

/**
 * Purpose: This interface has method declarations to get Route information from a service
 */
public interface RouteInfoService 
{
	/**
	 * Declared to throw, but the implementation catches everything and never throws.
	 */
	public Map<String, String> getRouteTitleFromService(String urlStr) throws Exception;
	public Route getRouteFromService(String urlStr) throws Exception;
}
