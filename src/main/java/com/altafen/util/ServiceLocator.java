/*
 * Hands out service implementations through one shared locator that is created lazily: getInstance
 * builds it on the first call and returns the same object afterwards. The locator keeps no state
 * of its own, so callers reach every service through it without naming the implementation classes.
 */
package com.altafen.util;

import com.altafen.service.BusScheduleService;
import com.altafen.service.NextBusService;
import com.altafen.service.RouteInfoService;
import com.altafen.service.StopInfoService;
import com.altafen.service.VehicleLocationService;
import com.altafen.service.impl.BusScheduleServiceImpl;
import com.altafen.service.impl.NextBusServiceImpl;
import com.altafen.service.impl.RouteInfoServiceImpl;
import com.altafen.service.impl.StopInfoServiceImpl;
import com.altafen.service.impl.VehicleLocationServiceImpl;

public class ServiceLocator {

	private static ServiceLocator instance;
	private ServiceLocator(){}
	
	public static ServiceLocator getInstance(){		
		return instance != null ? instance : (instance = new ServiceLocator());
	}
	
	/**
	 * Each getter builds a new implementation on every call and caches nothing, so two calls give
	 * two separate objects.
	 */
	public BusScheduleService getBusScheduleService(){
		return new BusScheduleServiceImpl();
	}
	
	public NextBusService getNextBusService(){
		return new NextBusServiceImpl();
	}
	
	public RouteInfoService getRouteInfoService(){
		return new RouteInfoServiceImpl();
	}
	
	public StopInfoService getStopInoService(){
		return new StopInfoServiceImpl();
	}
	
	public VehicleLocationService getVehicleLocationService(){
		return new VehicleLocationServiceImpl();
	}
}
