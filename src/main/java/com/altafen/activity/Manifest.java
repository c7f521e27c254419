/*
 * Exposes one custom permission name as a string constant.
 */
package com.altafen.activity;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE = "com.altafen.activity.MAPS_RECEIVE";
	}
}
