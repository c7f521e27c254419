/*
 * Checks the great-circle distance, moving a point a given distance along a bearing, and the
 * circle test against known values around the King and Bay point.
 */
package com.altafen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altafen.vo.GPointVO;

import org.junit.Test;

public class DistanceCalculatorTest {

	private static final GPointVO KING_AND_BAY = new GPointVO(43.6484, -79.3808);

	@Test
	public void distancesOnTheEarthsSurface() {
		// Toronto to Montreal, about 504 km; a degree of latitude, about 111.2 km.
		assertEquals(503900, DistanceCalculator.getDistanceBetweenTwoPoints(new GPointVO(43.6532, -79.3832), new GPointVO(45.5017, -73.5673)), 1000);
		// The expected value matches a radius of about 6371 km: 6371000 × π / 180 ≈ 111195 m per
		// degree, held to within 1 m.
		assertEquals(111195, DistanceCalculator.getDistanceBetweenTwoPoints(new GPointVO(43, -79), new GPointVO(44, -79)), 1);
		assertEquals(0, DistanceCalculator.getDistanceBetweenTwoPoints(KING_AND_BAY, KING_AND_BAY), 0);
	}

	@Test
	public void derivedPointsLieTheGivenDistanceAlongTheBearing() {
		GPointVO north = DistanceCalculator.calculateDerivedPosition(KING_AND_BAY, 500, 0);
		// Going 500 m north adds 500 / 111195 ≈ 0.0044966 degrees, so 43.6484 + 0.0044966 ≈
		// 43.652897.
		assertEquals(43.652897, north.x, 1e-6);
		assertEquals(-79.3808, north.y, 1e-9);
		GPointVO east = DistanceCalculator.calculateDerivedPosition(KING_AND_BAY, 500, 90);
		assertEquals(43.6484, east.x, 1e-5);
		// At this latitude a degree of longitude shrinks by cos 43.6484° ≈ 0.7236 to about 80461
		// m, so 500 m east adds ≈ 0.006214 degrees, giving -79.374586.
		assertEquals(-79.374586, east.y, 1e-6);
		GPointVO south = DistanceCalculator.calculateDerivedPosition(KING_AND_BAY, 500, 180);
		assertTrue(south.x < KING_AND_BAY.x);
		GPointVO west = DistanceCalculator.calculateDerivedPosition(KING_AND_BAY, 500, 270);
		assertTrue(west.y < KING_AND_BAY.y);
		assertEquals(500, DistanceCalculator.getDistanceBetweenTwoPoints(KING_AND_BAY, west), 0.01);
	}

	@Test
	public void aBoxCornerLiesOutsideTheCircle() {
		GPointVO corner = new GPointVO(43.6520, -79.3758);
		// The corner is about 400 m north and 402 m east, about 567 m away and so outside 500 m;
		// the next point, about 423 m north and 145 m west, is about 447 m away and inside.
		assertFalse(DistanceCalculator.pointIsInCircle(corner, KING_AND_BAY, 500));
		assertTrue(DistanceCalculator.pointIsInCircle(new GPointVO(43.6522, -79.3826), KING_AND_BAY, 500));
	}
}
