// Stand-in for the Google Maps Android API, whose renderer and service app are not on this host:
// it draws nothing and keeps its map type, markers and camera position so that a run can read them back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mapType;
	private CameraPosition cameraPosition;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void clear() {
		markers.clear();
	}

	public void animateCamera(CameraUpdate update) {
		cameraPosition = update.cameraPosition;
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
