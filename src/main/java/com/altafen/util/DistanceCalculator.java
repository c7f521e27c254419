package com.altafen.util;

import com.altafen.vo.GPointVO;

//The following class will be used to calculate distances and derived points on the earth's surface (x is latitude, y is longitude).
public class DistanceCalculator {

	/**
	 * Mean radius of the earth in metres.
	 */
	private static final double EARTH_RADIUS = 6371000;

	/**
	 * Returns the point that lies range metres away from point on the given bearing (degrees
	 * clockwise from north).
	 */
	public static GPointVO calculateDerivedPosition(GPointVO point, double range, double bearing) {
		double latitude = Math.toRadians(point.x);
		double longitude = Math.toRadians(point.y);
		double angularDistance = range / EARTH_RADIUS;
		double trueCourse = Math.toRadians(bearing);

		double lat = Math.asin(Math.sin(latitude) * Math.cos(angularDistance)
				+ Math.cos(latitude) * Math.sin(angularDistance) * Math.cos(trueCourse));
		double lon = longitude + Math.atan2(Math.sin(trueCourse) * Math.sin(angularDistance) * Math.cos(latitude),
				Math.cos(angularDistance) - Math.sin(latitude) * Math.sin(lat));

		return new GPointVO(Math.toDegrees(lat), Math.toDegrees(lon));
	}

	/**
	 * Returns the great-circle distance between the two points in metres.
	 */
	public static double getDistanceBetweenTwoPoints(GPointVO p1, GPointVO p2) {
		double dLat = Math.toRadians(p2.x - p1.x);
		double dLon = Math.toRadians(p2.y - p1.y);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(p1.x)) * Math.cos(Math.toRadians(p2.x)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return EARTH_RADIUS * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static boolean pointIsInCircle(GPointVO point, GPointVO center, double radius) {
		return getDistanceBetweenTwoPoints(point, center) <= radius;
	}
}
