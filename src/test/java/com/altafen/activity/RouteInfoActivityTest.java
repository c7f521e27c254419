/*
 * Walks the route screen from the home screen's Track Bus button through its chain of loads. The
 * route list loads first; a route picked there loads its directions; a direction enables the stop
 * list; and a stop fills a prediction table that refreshes on a timer. The test reads the screen's
 * routeTitleTagMap and directionTitleTagMap fields directly, treating each as set once its load
 * has finished. Tests cover a stop's favourite item and map button, a stop without a stop number,
 * loads that finish while the screen is paused, and the refresh being dropped when another stop or
 * direction is chosen.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import com.altafen.AppDriver;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RouteInfoActivityTest {

	private static final String EAST = "East - 504 King towards Broadview Station";

	/** Home, Track Bus, route 504 picked through the filter box, its East direction. */
	private RouteInfoActivity trackBusEastOn504() {
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.find_stop_btn).performClick();
		final RouteInfoActivity screen = AppDriver.follow(home, RouteInfoActivity.class);
		// The route dialog has entries to show only once the route map has loaded.
		AppDriver.waitUntil(() -> screen.routeTitleTagMap != null);

		screen.findViewById(R.id.routeListBtn).performClick();
		final Dialog routes = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("504 - King", "6 - Bay"), AppDriver.entries(routes));
		((EditText) routes.findViewById(R.id.filterText)).setText("50");
		AppDriver.waitUntil(() -> AppDriver.entries(routes).size() == 1);
		AppDriver.pick(routes, "504 - King");
		// Picking a route closes the dialog and starts the direction load that is awaited below.
		assertFalse(routes.isShowing());

		AppDriver.waitUntil(() -> screen.directionTitleTagMap != null);
		screen.findViewById(R.id.routeDirectionBtn).performClick();
		Dialog directions = ShadowDialog.getLatestDialog();
		// Each direction entry carries its route tag in parentheses after the title.
		assertEquals(Arrays.asList(EAST + " (504)", "West - 504 King towards Dundas West Station (504)"), AppDriver.entries(directions));
		AppDriver.pick(directions, EAST + " (504)");
		// The stop list button is enabled once a direction has been chosen.
		assertTrue(screen.findViewById(R.id.stopListBtn).isEnabled());
		return screen;
	}

	@Test
	public void aStopOfARouteShowsItsPredictionsAndIsSavedAsFavourite() {
		final RouteInfoActivity screen = trackBusEastOn504();
		screen.findViewById(R.id.stopListBtn).performClick();
		Dialog stops = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("King St West At Spadina Ave", "King St West At Peter St", "King St West At John St",
				"King St West At University Ave", "King St West At Bay St", "King St East At Yonge St"), AppDriver.entries(stops));
		AppDriver.pick(stops, "King St West At Bay St");

		final TableLayout table = (TableLayout) screen.findViewById(R.id.route_prediction_table_layout);
		// More than two children means prediction rows have arrived after the first lines.
		AppDriver.waitUntil(() -> table.getChildCount() > 2);
		List<String> texts = AppDriver.texts(table);
		assertEquals("Stop Number : 14005", texts.get(0));
		assertEquals(EAST, texts.get(1));
		assertEquals("Map View", texts.get(2));
		// The 15 texts are the stop number line plus two direction blocks of seven each (header,
		// Map View and five arrivals), so the East arrivals are texts 3 to 7 and the West header
		// is text 8.
		assertEquals(texts.toString(), 15, texts.size());
		assertEquals("West - 504 King towards Dundas West Station", texts.get(8));
		for (String arrival : texts.subList(3, 8)) {
			// Each arrival reads as month, day and clock time, then the countdown. The space
			// before am or pm may be an ordinary space or a narrow no-break space, since locale
			// data differs on this. The dots after the month and in a.m. are optional.
			assertTrue(arrival, arrival.matches("(?i)[A-Z][a-z]{2}\\.? \\d{1,2} - \\d{1,2}:\\d\\d[\\s\\u202f][ap]\\.?m\\.? \\(Arriving in \\d+ (minutes?|seconds)\\)"));
		}

		MenuItem item = AppDriver.menuItem(screen);
		assertEquals(screen.getString(R.string.fav_stop_menu_item), item.getTitle());
		screen.onOptionsItemSelected(item);
		// Here the route and direction are stored as "504 - King (East)", with spaces around the
		// dash, unlike the stop-number screen's "504-King".
		assertEquals("14005 : King St West At Bay St | 504 - King (East)",
				screen.getSharedPreferences(RouteInfoActivity.PREFS_NAME, Context.MODE_PRIVATE).getString("14005", null));
		item = AppDriver.menuItem(screen);
		assertEquals(screen.getString(R.string.remove_stop_menu_item), item.getTitle());
		screen.onOptionsItemSelected(item);
		assertTrue(screen.getSharedPreferences(RouteInfoActivity.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());

		// The Map View button is child 1 of the first child of table row 1, which is the East
		// header row.
		Button mapView = (Button) ((android.view.ViewGroup) ((android.view.ViewGroup) table.getChildAt(1)).getChildAt(0)).getChildAt(1);
		mapView.performClick();
		// The map screen is opened with route tag, stop id, direction title and stop title as
		// extras.
		Intent map = shadowOf(screen).getNextStartedActivity();
		assertEquals(VehicleLocationsActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("504", map.getStringExtra("routeTag"));
		assertEquals("14005", map.getStringExtra("stopId"));
		assertEquals(EAST, map.getStringExtra("directionTitle"));
		assertEquals("King St West At Bay St", map.getStringExtra("stopTitle"));

		// Every 15 s the predictions are fetched again; offline, the refresh stops with the connectivity dialog.
		AppDriver.goOffline();
		// idleFor advances the main looper's emulated clock by 15 s, running whatever falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("No network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aStopWithoutStopNumberShowsPredictionsUnavailable() {
		RouteInfoActivity screen = trackBusEastOn504();
		screen.findViewById(R.id.stopListBtn).performClick();
		// This stop has no stop number, so no prediction fetch can be made for it.
		AppDriver.pick(ShadowDialog.getLatestDialog(), "King St East At Yonge St");
		// The title is compared exactly as the screen spells it.
		assertEquals("Preditions unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, ((TableLayout) screen.findViewById(R.id.route_prediction_table_layout)).getChildCount());
		assertEquals(null, AppDriver.menuItem(screen));
	}

	@Test
	public void whatLoadsWhileTheScreenIsLeftIsShownOnReturn() {
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.find_stop_btn).performClick();
		// The screen is built from the intent the home button started and is brought to resumed by
		// hand, so the dialog shown while routes load can be captured just below.
		ActivityController<RouteInfoActivity> started = Robolectric.buildActivity(RouteInfoActivity.class, shadowOf(home).getNextStartedActivity());
		final RouteInfoActivity screen = started.create().start().resume().get();
		final Dialog routeList = ShadowDialog.getLatestDialog();
		AppDriver.pause(screen);
		// Each pause waits, while the screen is away, for the load to finish and its dialog to
		// close; after resume the loaded data must still be usable.
		AppDriver.waitUntil(() -> screen.routeTitleTagMap != null && !routeList.isShowing());
		AppDriver.resume(screen);

		screen.findViewById(R.id.routeListBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "504 - King");
		final Dialog routeConfig = ShadowDialog.getLatestDialog();
		AppDriver.pause(screen);
		// Same check for the direction load that picking a route starts.
		AppDriver.waitUntil(() -> screen.directionTitleTagMap != null && !routeConfig.isShowing());
		AppDriver.resume(screen);

		screen.findViewById(R.id.routeDirectionBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), EAST + " (504)");
		screen.findViewById(R.id.stopListBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "King St West At Bay St");
		final Dialog refreshing = ShadowDialog.getLatestDialog();
		AppDriver.pause(screen);
		// The same check again for the chosen stop's prediction fetch, whose rows must appear
		// after resume.
		AppDriver.waitUntil(() -> !refreshing.isShowing());
		AppDriver.resume(screen);
		final TableLayout table = (TableLayout) screen.findViewById(R.id.route_prediction_table_layout);
		AppDriver.waitUntil(() -> table.getChildCount() > 2);
	}

	@Test
	public void aStopWithoutNumberAfterOneWithPredictionsHidesTheFavouriteItemAndRefreshesNothing() {
		RouteInfoActivity screen = trackBusEastOn504();
		TableLayout table = predictionsAtBay(screen);
		screen.findViewById(R.id.stopListBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "King St East At Yonge St");
		assertNull(AppDriver.menuItem(screen));
		// After a stop without a number is picked, the earlier stop must not be refreshed, and its
		// table must stay empty.
		assertNothingRefreshedOnReturn(screen, table);
	}

	@Test
	public void anotherDirectionStopsTheRefreshOfTheStopBefore() {
		RouteInfoActivity screen = trackBusEastOn504();
		TableLayout table = predictionsAtBay(screen);
		screen.findViewById(R.id.routeDirectionBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "West - 504 King towards Dundas West Station (504)");
		// Choosing another direction must likewise end the refresh of the stop chosen before it.
		assertNothingRefreshedOnReturn(screen, table);
	}

	/**
	 * Opens the Bay stop from the stop list and returns its table once predictions have filled it.
	 */
	private static TableLayout predictionsAtBay(RouteInfoActivity screen) {
		screen.findViewById(R.id.stopListBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "King St West At Bay St");
		final TableLayout table = (TableLayout) screen.findViewById(R.id.route_prediction_table_layout);
		AppDriver.waitUntil(() -> table.getChildCount() > 2);
		return table;
	}

	/** Leaving and coming back starts no fetch (its progress dialog would be the latest) and leaves the table empty. */
	private static void assertNothingRefreshedOnReturn(RouteInfoActivity screen, TableLayout table) {
		Dialog latest = ShadowDialog.getLatestDialog();
		AppDriver.pause(screen);
		AppDriver.resume(screen);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(latest, ShadowDialog.getLatestDialog());
		assertEquals(0, table.getChildCount());
	}
}
