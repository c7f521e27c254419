/*
 * Contract for fetching bus route schedules from a service URL.
 */
package com.altafen.service;

import com.altafen.xml.bean.BusRouteSchedule;

import java.util.List;

public interface BusScheduleService 
{
	public List<BusRouteSchedule> getBusSchduleFromService(String urlStr);
}
