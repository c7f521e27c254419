// Stand-in for the Google Maps Android API, whose renderer and service app are not on this host:
// a point in degrees of latitude and longitude.
package com.google.android.gms.maps.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
