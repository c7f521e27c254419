/*
 * Checks the saved-schedules screens against timetables written straight to the local database
 * before each test. The list screen shows one row per stop and a route filter bar built from the
 * saved routes; the chosen filter is kept in the application object. Opening a row shows that
 * stop's timetable screen, and deleting the stop there returns a result that makes the list
 * reload. A second test empties everything through the remove-all item and its confirmation.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.altafen.AppDriver;
import com.altafen.database.BusScheduleAdapter;
import com.altafen.util.AltaFenApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedSchedulesTest {

	private static final String JOHN = "King St West At John St : 504-King (East)";
	private static final String WELLINGTON = "Bay St At Wellington St West : 6-Bay (North)";

	/** Two stops' timetables as the Schedules screen saves them, one row per service class. */
	@Before
	public void saveTwoStops() throws Exception {
		// Stop 1003 has two service classes, weekday and Saturday, while 3002 has weekday only;
		// the list must still show just two rows, one per stop. Times are stored as one
		// comma-terminated string per service class.
		BusScheduleAdapter database = new BusScheduleAdapter(RuntimeEnvironment.getApplication()).open();
		database.insertBusSchedule("1003", JOHN, "wkd", "12:10 AM,12:20 AM,12:30 AM,12:40 AM,");
		database.insertBusSchedule("1003", JOHN, "sat", "12:12 AM,");
		database.insertBusSchedule("3002", WELLINGTON, "wkd", "12:04 AM,");
		database.close();
	}

	private SavedStopsActivity savedSchedules() {
		// Offline, anything the screens show must come from the rows saved above.
		AppDriver.goOffline();
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.saved_schedule_btn).performClick();
		return AppDriver.follow(home, SavedStopsActivity.class);
	}

	/**
	 * Takes the first text of each row's view.
	 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(AppDriver.texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return rows;
	}

	@Test
	public void savedStopsAreFilteredByRouteOpenedAndRemoved() {
		SavedStopsActivity list = savedSchedules();
		assertEquals(Arrays.asList(JOHN, WELLINGTON), rows(list.getListView()));
		LinearLayout filters = (LinearLayout) list.findViewById(R.id.routeFilterLinearLayout);
		// The bar starts with All, followed by one button per saved route.
		assertEquals(Arrays.asList("All", "6", "504"), AppDriver.texts(filters));
		filters.getChildAt(1).performClick();
		// Filter button 1, route 6, leaves only the Wellington stop, and the choice is stored in
		// the application.
		assertEquals(Arrays.asList(WELLINGTON), rows(list.getListView()));
		assertEquals("6", ((AltaFenApplication) list.getApplication()).getSavedScheduleRouteFilter());
		((LinearLayout) list.findViewById(R.id.routeFilterLinearLayout)).getChildAt(0).performClick();

		// Row 0 is John only because All was clicked just before; under the route 6 filter it
		// would be Wellington.
		ListView stops = list.getListView();
		stops.performItemClick(stops.getAdapter().getView(0, null, stops), 0, 0);
		SavedScheduleActivity schedule = AppDriver.follow(list, SavedScheduleActivity.class);
		assertEquals("King St West At John St\n504-King (East)", ((TextView) schedule.findViewById(R.id.SaveScheduleTextView01)).getText().toString());
		TableLayout table = (TableLayout) schedule.findViewById(R.id.bus_scheduleByName_table_layout);
		// Each service class heading is followed by its times, with weekdays before Saturday.
		assertEquals(Arrays.asList("Weekdays", "12:10 AM", "12:20 AM", "12:30 AM", "12:40 AM", "Saturday", "12:12 AM"), AppDriver.texts(table));
		// The row after the heading holds three children, so the four weekday times are split
		// across more than one row.
		assertEquals(3, ((LinearLayout) table.getChildAt(1)).getChildCount());

		schedule.onOptionsItemSelected(AppDriver.menuItem(schedule));
		// Deleting the stop finishes the timetable screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(schedule).getResultCode());
		// The result is delivered by hand; the list answers it by starting itself afresh, so the
		// test follows the new instance and checks that one.
		list.onActivityResult(10, Activity.RESULT_OK, null);
		SavedStopsActivity reloaded = AppDriver.follow(list, SavedStopsActivity.class);
		assertEquals(Arrays.asList(WELLINGTON), rows(reloaded.getListView()));
	}

	@Test
	public void removeAllEmptiesTheListAfterConfirmation() {
		SavedStopsActivity list = savedSchedules();
		list.onOptionsItemSelected(AppDriver.menuItem(list));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm Delete", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work posted by the confirm click before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getListView().getAdapter().getCount());
		assertEquals(0, ((LinearLayout) list.findViewById(R.id.routeFilterLinearLayout)).getChildCount());
		// With nothing saved, the menu offers no item.
		assertNull(AppDriver.menuItem(list));
	}
}
