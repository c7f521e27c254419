/*
 * Drives the nearby-stops screen through the app from the home screen's button, with the emulated
 * location service supplying the position. A fix at the King and Bay point must yield the same
 * seven-row list whether it is known at start or arrives later. Tapping a row opens the stop
 * screen, except when offline. Two tests cover cases where no search is made: the screen closing
 * before a fix arrives, and the network provider being disabled.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.altafen.AppDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class NearbyStopsActivityTest {

	/**
	 * Each row pairs a stop title with its distance, sorted nearest first; the farthest, at 446 m,
	 * is still inside the 500 m radius the test name cites.
	 */
	private static final List<String> NEAR_KING_AND_BAY = Arrays.asList("King St West At Bay St (East) - 0 m",
			"Bay St At Wellington St West (North) - 139 m", "Bay St At Adelaide St West (North) - 152 m",
			"Bay St At Richmond St West (North) - 281 m", "King St West At University Ave (East) - 318 m",
			"Bay St At Front St West (North) - 323 m", "Bay St At Queen St West (North) - 446 m");

	/**
	 * The fix is built under the network provider, the same one device() turns on, and is stamped
	 * with the current time.
	 */
	private static Location kingAndBay() {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(43.6484);
		location.setLongitude(-79.3808);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/**
	 * Both shadowOf calls reach the one application-wide manager, so the enabled flag set here
	 * also holds for the manager the activity obtains later.
	 */
	private static ShadowLocationManager device(boolean providerEnabled) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providerEnabled);
		return shadowOf(manager);
	}

	private NearbyStopsActivity nearbyStops() {
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.nearby_stops_btn).performClick();
		return AppDriver.follow(home, NearbyStopsActivity.class);
	}

	@Test
	public void theStopsWithin500MetresAreListedNearestFirstAndOpenQuickTrack() {
		// Seeding the last known fix lets the list fill without waiting for a location update.
		device(true).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, kingAndBay());
		final NearbyStopsActivity screen = nearbyStops();
		AppDriver.waitUntil(() -> screen.getListView().getAdapter() != null);
		assertEquals(NEAR_KING_AND_BAY, AppDriver.rows(screen.getListView()));

		ListView list = screen.getListView();
		// Row 1 is the Wellington stop; its stop id, 14302, travels to the stop screen as the
		// stopId extra.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// getNextStartedActivity consumes the intent it returns, so the assertNull after the
		// offline tap sees only what that tap started.
		Intent quickTrack = shadowOf(screen).getNextStartedActivity();
		assertEquals(QuickTrackActivity.class.getName(), quickTrack.getComponent().getClassName());
		assertEquals("14302", quickTrack.getStringExtra("stopId"));

		AppDriver.goOffline();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("No network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void withoutALocationYetItWaitsAndTheFirstFixFillsTheList() {
		ShadowLocationManager device = device(true);
		final NearbyStopsActivity screen = nearbyStops();
		Dialog waiting = ShadowDialog.getLatestDialog();
		// With no fix known yet, a progress dialog waits for one.
		assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());
		// simulateLocation delivers the fix to the registered listeners, and that delivery is what
		// fills the list here.
		device.simulateLocation(kingAndBay());
		AppDriver.waitUntil(() -> screen.getListView().getAdapter() != null);
		assertEquals(NEAR_KING_AND_BAY, AppDriver.rows(screen.getListView()));
	}

	@Test
	public void aFixThatArrivesAsTheScreenClosesStartsNoSearch() {
		ShadowLocationManager device = device(true);
		NearbyStopsActivity screen = nearbyStops();
		Dialog waiting = ShadowDialog.getLatestDialog();
		screen.finish();
		device.simulateLocation(kingAndBay());
		// Runs everything posted to the main thread, so any search the late fix started would
		// already have shown its dialog.
		shadowOf(Looper.getMainLooper()).idle();
		// The waiting dialog is still the latest one, which shows the fix started no search.
		assertSame(waiting, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aDisabledProviderShowsTheDialog() {
		device(false);
		nearbyStops();
		assertEquals("No active location provider", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
