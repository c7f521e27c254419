/*
 * Contract for fetching next-bus predictions from a service URL.
 */
package com.altafen.service;

import com.altafen.xml.bean.NextBusPredictions;

import java.util.List;

public interface NextBusService 
{
	public List<NextBusPredictions> getNextBusPredictions(String urlStr);
}
