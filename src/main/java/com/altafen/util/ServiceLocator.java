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

/**
 * Every getter builds a new service implementation, so callers never share service state.
 */
public class ServiceLocator {

	private static ServiceLocator instance;
	private ServiceLocator(){}
	
	public static ServiceLocator getInstance(){		
		return instance != null ? instance : (instance = new ServiceLocator());
	}
	
	/**
	 * Returns a fresh BusScheduleServiceImpl on each call.
	 */
	public BusScheduleService getBusScheduleService(){
		BusScheduleService busScheduleService = new BusScheduleServiceImpl();
		return busScheduleService;
	}
	
	public NextBusService getNextBusService(){
		NextBusService nextBusService = new NextBusServiceImpl();
		return nextBusService;
	}
	
	public RouteInfoService getRouteInfoService(){
		RouteInfoService routeInfoService = new RouteInfoServiceImpl();
		return routeInfoService;
	}
	
	public StopInfoService getStopInoService(){
		StopInfoService stopInfoService = new StopInfoServiceImpl();
		return stopInfoService;
	}
	
	public VehicleLocationService getVehicleLocationService(){
		VehicleLocationService vehicleLocationService = new VehicleLocationServiceImpl();
		return vehicleLocationService;
	}
}
