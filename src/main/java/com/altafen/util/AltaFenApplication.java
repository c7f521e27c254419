/*
 * Keeps two route filter strings on the Application object so screens can read and change them for
 * as long as the process lives. Both start as "All", and the setters store whatever value they are
 * given, null included.
 */
package com.altafen.util;

import android.app.Application;

//The following class will provide methods to access the global application state.
public class AltaFenApplication extends Application{

	private String savedScheduleRouteFilter = "All";
	
	private String favoriteStopsRouteFilter = "All";
	
	public String getSavedScheduleRouteFilter() {
		return savedScheduleRouteFilter;
	}

	public void setSavedScheduleRouteFilter(String savedScheduleRouteFilter) {
		this.savedScheduleRouteFilter = savedScheduleRouteFilter;
	}

	public String getFavoriteStopsRouteFilter() {
		return favoriteStopsRouteFilter;
	}

	public void setFavoriteStopsRouteFilter(String favoriteStopsRouteFilter) {
		this.favoriteStopsRouteFilter = favoriteStopsRouteFilter;
	}

}
