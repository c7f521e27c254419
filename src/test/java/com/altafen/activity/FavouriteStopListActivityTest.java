/*
 * Tests the favourite stops screen with favourites written straight into its SharedPreferences.
 * The key is the stop number and the value is "number : title | route (direction)". The list shows
 * each value with " | " turned into a line break, and route buttons narrow the list. The chosen
 * filter survives a new screen instance. A tap opens Quick Track for that stop, and the menu
 * deletes every favourite.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;

import com.altafen.AppDriver;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouriteStopListActivityTest {

	/**
	 * Expected row texts: each stored value with " | " replaced by a newline.
	 */
	private static final String UNIVERSITY = "14004 : King St West At University Ave\n504 - King (East)";
	private static final String BAY = "14005 : King St West At Bay St\n6-Bay (South)";

	private FavouriteStopListActivity favourites() {
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.fav_stop_btn).performClick();
		return AppDriver.follow(home, FavouriteStopListActivity.class);
	}

	@Test
	public void favouritesAreFilteredByRouteAndOpenQuickTrack() {
		// As Track Bus and Quick Track store them.
		RuntimeEnvironment.getApplication().getSharedPreferences(FavouriteStopListActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("14004", "14004 : King St West At University Ave | 504 - King (East)")
				.putString("14005", "14005 : King St West At Bay St | 6-Bay (South)").commit();
		FavouriteStopListActivity screen = favourites();
		// Compared as sets because the order of the list is not part of the check.
		assertEquals(new HashSet<String>(Arrays.asList(UNIVERSITY, BAY)), new HashSet<String>(AppDriver.rows(screen.getListView())));
		LinearLayout filters = (LinearLayout) screen.findViewById(R.id.routeFilterLinearLayout);
		// Both value styles, "504 - King" and "6-Bay", yield a bare route number for the buttons,
		// which follow the "All" button.
		assertEquals(Arrays.asList("All", "6", "504"), AppDriver.texts(filters));
		// Child 2 is the 504 button, so only the University Ave stop stays listed.
		filters.getChildAt(2).performClick();
		assertEquals(Arrays.asList(UNIVERSITY), AppDriver.rows(screen.getListView()));

		// The filter is kept while the app lives.
		screen = AppDriver.start(FavouriteStopListActivity.class, new Intent());
		assertEquals(Arrays.asList(UNIVERSITY), AppDriver.rows(screen.getListView()));

		ListView list = screen.getListView();
		// Row 0, the only row left, is stop 14004, so the tap starts Quick Track for that stop.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		QuickTrackActivity quickTrack = AppDriver.follow(screen, QuickTrackActivity.class);
		final TableLayout table = (TableLayout) quickTrack.findViewById(R.id.nextbus_prediction_table_layout);
		// Predictions arrive in the background. The wait ends once the table has more than one
		// row, and its first text is the stop title.
		AppDriver.waitUntil(() -> table.getChildCount() > 1);
		assertEquals("King St West At University Ave", AppDriver.texts(table).get(0));

		// The only menu item deletes all favourites, but only after the positive button of its
		// confirmation dialog is pressed.
		screen.onOptionsItemSelected(AppDriver.menuItem(screen));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the list and the filter bar refresh after the deletion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, AppDriver.rows(screen.getListView()).size());
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.routeFilterLinearLayout)).getChildCount());
		// With no favourites left, the menu is hidden again.
		assertNull(AppDriver.menuItem(screen));

		// A stop of another route saved later is listed: the deleted route's filter is gone.
		RuntimeEnvironment.getApplication().getSharedPreferences(FavouriteStopListActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("14005", "14005 : King St West At Bay St | 6-Bay (South)").commit();
		screen = AppDriver.start(FavouriteStopListActivity.class, new Intent());
		// Only Bay is listed although the 504 filter was chosen before the deletion, so deleting
		// also cleared the stored filter.
		assertEquals(Arrays.asList(BAY), AppDriver.rows(screen.getListView()));
	}

	@Test
	public void withoutFavouritesTheListIsEmptyAndHasNoMenu() {
		FavouriteStopListActivity screen = favourites();
		assertEquals(0, AppDriver.rows(screen.getListView()).size());
		assertNull(AppDriver.menuItem(screen));
	}
}
