/*
 * Tests the Schedules screen end to end. Each test goes from the home screen through the route,
 * direction and stop dialogs to one stop, then uses the options menu to save that stop's timetable
 * and checks the rows BusScheduleAdapter reads back. Dialogs are fetched with
 * ShadowDialog.getLatestDialog(), so each fetch must directly follow the click that opens that
 * dialog. The waits let the screen's background loading finish before the next step.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.TableLayout;

import com.altafen.AppDriver;
import com.altafen.database.BusScheduleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BusScheduleActivityTest {

	/** Home, then Schedules, once its route list has arrived. */
	private BusScheduleActivity schedules() {
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.bus_schedule_btn).performClick();
		final BusScheduleActivity screen = AppDriver.follow(home, BusScheduleActivity.class);
		// Reads the screen's field directly, which works because the test shares the activity's
		// package.
		AppDriver.waitUntil(() -> screen.routeTitleTagMap != null);
		return screen;
	}

	@Test
	public void aStopsTimetableIsShownInTwelveHourTimesAndSaved() throws Exception {
		final BusScheduleActivity screen = schedules();
		// Before a stop is chosen, the screen offers no visible menu item, so menuItem returns
		// null.
		assertNull(AppDriver.menuItem(screen));

		screen.findViewById(R.id.scheduleListBtn).performClick();
		Dialog routes = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("504 - King", "6 - Bay"), AppDriver.entries(routes));
		AppDriver.pick(routes, "504 - King");
		// Picking a route starts loading. The wait ends once the direction button is enabled.
		AppDriver.waitUntil(() -> screen.findViewById(R.id.scheduleDirectionBtn).isEnabled());

		screen.findViewById(R.id.scheduleDirectionBtn).performClick();
		Dialog directions = ShadowDialog.getLatestDialog();
		// Compared as sets because only which directions appear is checked, not their order.
		assertEquals(new HashSet<String>(Arrays.asList("East", "West")), new HashSet<String>(AppDriver.entries(directions)));
		AppDriver.pick(directions, "East");

		screen.findViewById(R.id.scheduleStopListBtn).performClick();
		Dialog stops = ShadowDialog.getLatestDialog();
		assertEquals(6, AppDriver.entries(stops).size());
		AppDriver.pick(stops, "King St West At John St");

		// Weekdays every 10 min from 00:10 at this stop (one trip skips it), Saturday every 12 min, Sunday every 15 min.
		List<String> texts = AppDriver.texts((TableLayout) screen.findViewById(R.id.bus_time_table_layout));
		// The table texts run as a day header followed by that day's times. The indices of the
		// headers split the list into the three days.
		int saturday = texts.indexOf("Saturday"), sunday = texts.indexOf("Sunday");
		assertEquals("Weekdays", texts.get(0));
		assertEquals(Arrays.asList("12:10 AM", "12:20 AM", "12:30 AM"), texts.subList(1, 4));
		// Saturday's index minus one is the number of weekday times, 143 here. The missing 05:10
		// checked next is the trip that skips this stop.
		assertEquals(143, saturday - 1);
		assertFalse(texts.subList(0, saturday).contains("05:10 AM"));
		assertTrue(texts.subList(0, saturday).containsAll(Arrays.asList("05:00 AM", "05:20 AM", "01:30 PM", "11:50 PM")));
		// Every 12 minutes gives 5 trips an hour, so 120 over 24 hours. Sunday's every 15 minutes
		// gives 4 an hour, so 96.
		assertEquals(120, sunday - saturday - 1);
		assertEquals("12:12 AM", texts.get(saturday + 1));
		assertEquals(96, texts.size() - sunday - 1);
		// The second table row holds three cells, so the first three weekday times share one row.
		assertEquals(3, ((android.view.ViewGroup) ((TableLayout) screen.findViewById(R.id.bus_time_table_layout)).getChildAt(1)).getChildCount());

		MenuItem item = AppDriver.menuItem(screen);
		// The first menu item toggles. It offers saving while the stop has no saved timetable, and
		// removal once it has one.
		assertEquals(screen.getString(R.string.save_schedule_menu_item), item.getTitle());
		screen.onOptionsItemSelected(item);
		BusScheduleAdapter database = new BusScheduleAdapter(screen).open();
		Cursor rows = database.findBusScheduleByStopId("1003");
		// Saving stores one row per day type, three here. Column 2 holds the label, column 3 the
		// day code and column 4 the comma-joined times.
		assertEquals(3, rows.getCount());
		assertEquals("King St West At John St : 504-King (East)", rows.getString(2));
		assertEquals("wkd", rows.getString(3));
		assertTrue(rows.getString(4).startsWith("12:10 AM,12:20 AM,"));
		rows.close();

		// The menu is rebuilt from the current state, so after saving it offers removal.
		item = AppDriver.menuItem(screen);
		assertEquals(screen.getString(R.string.remove_schedule_menu_item), item.getTitle());
		screen.onOptionsItemSelected(item);
		rows = database.findAllBusSchedules();
		// Removal deletes all three rows for the stop, leaving no saved schedules at all.
		assertEquals(0, rows.getCount());
		rows.close();
		database.close();
	}

	@Test
	public void aScheduleLoadedWhileTheScreenIsLeftIsThereOnReturnAndAStopSundaySkipsIsSavedForTheOtherDays() throws Exception {
		final BusScheduleActivity screen = schedules();
		screen.findViewById(R.id.scheduleListBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "504 - King");
		// Picking a route opens a loading dialog. It is kept so the wait below can check that it
		// closed.
		final Dialog loading = ShadowDialog.getLatestDialog();
		// Pausing mimics leaving the screen while the route is still loading. The wait then
		// requires both that loading ended and that the dialog closed while the screen was paused.
		AppDriver.pause(screen);
		AppDriver.waitUntil(() -> screen.findViewById(R.id.scheduleDirectionBtn).isEnabled() && !loading.isShowing());
		AppDriver.resume(screen);

		// Eastbound Sunday trips do not serve Peter St, so its Sunday timetable leaves that stop out.
		screen.findViewById(R.id.scheduleDirectionBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "East");
		screen.findViewById(R.id.scheduleStopListBtn).performClick();
		AppDriver.pick(ShadowDialog.getLatestDialog(), "King St West At Peter St");
		// menuItem returns the save item here because nothing has been saved yet.
		screen.onOptionsItemSelected(AppDriver.menuItem(screen));
		BusScheduleAdapter database = new BusScheduleAdapter(screen).open();
		Cursor rows = database.findAllBusSchedules();
		List<String> saved = new ArrayList<String>();
		for (boolean more = rows.moveToFirst(); more; more = rows.moveToNext()) {
			saved.add(rows.getString(1) + " " + rows.getString(3));
		}
		// Only weekday and Saturday rows are saved, in that order, because this stop has no Sunday
		// times.
		assertEquals(Arrays.asList("1002 wkd", "1002 sat"), saved);
		rows.close();
		database.close();
	}
}
