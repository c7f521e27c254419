/*
 * Exercises the stop-number screen, where a number typed into the box plus the find button fill a
 * prediction table whose texts are compared in order. The favourite menu item stores one line,
 * keyed by stop id, in the screen's shared preferences. It asks for a route only when the stop has
 * more than one, and the same item then removes the entry. Other tests cover an empty or unknown
 * number, having no network, and leaving the screen while a stop loads.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TableLayout;

import com.altafen.AppDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuickTrackActivityTest {

	private QuickTrackActivity quickTrack() {
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.stop_number_btn).performClick();
		return AppDriver.follow(home, QuickTrackActivity.class);
	}

	/**
	 * Returns the table view itself, which fills later; callers wait on its child count.
	 */
	private TableLayout find(QuickTrackActivity screen, String stopNumber) {
		((EditText) screen.findViewById(R.id.stop_name)).setText(stopNumber);
		screen.findViewById(R.id.find_next_bus).performClick();
		return (TableLayout) screen.findViewById(R.id.nextbus_prediction_table_layout);
	}

	@Test
	public void aStopOfTwoRoutesShowsBothAndIsSavedThroughTheRouteChoice() {
		QuickTrackActivity screen = quickTrack();
		final TableLayout table = find(screen, "14005");
		AppDriver.waitUntil(() -> table.getChildCount() > 1);
		List<String> texts = AppDriver.texts(table);
		// The 29 texts are the stop title plus four direction blocks of seven texts each, so the
		// direction headers sit at 1, 1 + 7 = 8, 15 and 22.
		assertEquals(texts.toString(), 1 + 4 * 7, texts.size());
		assertEquals("King St West At Bay St", texts.get(0));
		assertEquals(Arrays.asList("East - 504 King towards Broadview Station", "West - 504 King towards Dundas West Station",
				"North - 6 Bay towards Dupont", "South - 6 Bay towards Queens Quay"),
				Arrays.asList(texts.get(1), texts.get(8), texts.get(15), texts.get(22)));
		assertEquals("Map View", texts.get(2));
		// Text 3 is the first arrival of the East block, right after its header and the Map View
		// button text.
		assertTrue(texts.get(3), texts.get(3).contains("(Arriving in "));

		MenuItem item = AppDriver.menuItem(screen);
		assertEquals(screen.getString(R.string.fav_stop_menu_item), item.getTitle());
		screen.onOptionsItemSelected(item);
		Dialog routes = ShadowDialog.getLatestDialog();
		// The choice offers one direction per route.
		assertEquals(Arrays.asList("504-King (West)", "6-Bay (South)"), AppDriver.entries(routes));
		AppDriver.pick(routes, "6-Bay (South)");
		// The entry is the stop id, stop title and chosen route joined by " : " and " | ", stored
		// under the stop id as its key.
		assertEquals("14005 : King St West At Bay St | 6-Bay (South)",
				screen.getSharedPreferences(QuickTrackActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("14005", null));

		item = AppDriver.menuItem(screen);
		assertEquals(screen.getString(R.string.remove_stop_menu_item), item.getTitle());
		screen.onOptionsItemSelected(item);
		// The store is empty after removal, which shows the favourite was the only entry written.
		assertTrue(screen.getSharedPreferences(QuickTrackActivity.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void aStopOfOneRouteIsSavedAtOnce() {
		QuickTrackActivity screen = quickTrack();
		final TableLayout table = find(screen, "14302");
		AppDriver.waitUntil(() -> table.getChildCount() > 1);
		// With a single route, the first menu choice saves at once, with no dialog to answer.
		screen.onOptionsItemSelected(AppDriver.menuItem(screen));
		assertEquals("14302 : Bay St At Wellington St West | 6-Bay (South)",
				screen.getSharedPreferences(QuickTrackActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("14302", null));
	}

	@Test
	public void anEmptyNumberFetchesNothingAndAnUnknownStopHasNoPredictions() {
		QuickTrackActivity screen = quickTrack();
		TableLayout table = find(screen, "");
		// No dialog at all means no fetch was started for the empty number.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, table.getChildCount());

		final TableLayout unknown = find(screen, "99999");
		AppDriver.waitUntil(() -> unknown.getChildCount() > 0);
		assertEquals(Arrays.asList("Predictions are not available for requested stop"), AppDriver.texts(unknown));
		// When there are no predictions, the menu offers no favourite item.
		assertNull(AppDriver.menuItem(screen));
	}

	@Test
	public void offlineTheSearchShowsTheConnectivityDialog() {
		QuickTrackActivity screen = quickTrack();
		AppDriver.goOffline();
		find(screen, "14005");
		assertEquals("No network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void leavingWhileTheStopLoadsClosesTheProgressDialogAndReturningShowsTheStop() {
		QuickTrackActivity screen = quickTrack();
		final TableLayout table = find(screen, "14005");
		final Dialog refreshing = ShadowDialog.getLatestDialog();
		// Pausing while the fetch runs must close its progress dialog; resuming must then still
		// show the stop.
		AppDriver.pause(screen);
		AppDriver.waitUntil(() -> !refreshing.isShowing());
		AppDriver.resume(screen);
		AppDriver.waitUntil(() -> table.getChildCount() > 1);
		assertEquals("King St West At Bay St", AppDriver.texts(table).get(0));
	}
}
