/*
 * Tests the home screen's buttons. Online, each one starts its screen or sends an ACTION_VIEW
 * intent for a web or store page. Offline, the network-dependent buttons show a "No network
 * connection" dialog and start nothing, while Quick Tips and Saved Schedules still open.
 * AppDriver.goOffline clears the active network before the screen is built, and each test begins
 * online.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.altafen.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	/**
	 * The buttons that need a network. Quick tips and saved schedules are left out because they
	 * open offline.
	 */
	private static final int[] ONLINE_BUTTONS = { R.id.find_stop_btn, R.id.stop_number_btn, R.id.bus_schedule_btn,
			R.id.fav_stop_btn, R.id.nearby_stops_btn, R.id.facebook_btn, R.id.rate_us_btn };

	private LauncherActivity home() {
		return AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	@Test
	public void offlineTheOnlineFeaturesShowTheConnectivityDialogAndStartNothing() {
		AppDriver.goOffline();
		LauncherActivity home = home();
		for (int id : ONLINE_BUTTONS) {
			home.findViewById(id).performClick();
			// The click just opened this dialog. It is dismissed before the next button is tried.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("No network connection", shadowOf(dialog).getTitle().toString());
			dialog.dismiss();
			// getNextStartedActivity returns null when no intent was sent, showing the button
			// stopped at the dialog.
			assertNull(shadowOf(home).getNextStartedActivity());
		}
	}

	@Test
	public void eachButtonStartsItsFeature() {
		LauncherActivity home = home();
		Object[][] buttons = { { R.id.find_stop_btn, RouteInfoActivity.class }, { R.id.stop_number_btn, QuickTrackActivity.class },
				{ R.id.bus_schedule_btn, BusScheduleActivity.class }, { R.id.fav_stop_btn, FavouriteStopListActivity.class },
				{ R.id.nearby_stops_btn, NearbyStopsActivity.class }, { R.id.quick_tips_btn, QuickTipsActivity.class },
				{ R.id.saved_schedule_btn, SavedStopsActivity.class } };
		for (Object[] button : buttons) {
			home.findViewById((Integer) button[0]).performClick();
			// getNextStartedActivity also removes the intent it returns, so each pass sees only
			// the intent its own button sent.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) button[1]).getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void quickTipsAndSavedSchedulesOpenOffline() {
		AppDriver.goOffline();
		LauncherActivity home = home();
		home.findViewById(R.id.saved_schedule_btn).performClick();
		// Saved schedules works offline: its intent is sent with no connectivity dialog.
		assertEquals(SavedStopsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.quick_tips_btn).performClick();
		Activity tips = AppDriver.follow(home, QuickTipsActivity.class);
		String text = ((TextView) tips.findViewById(R.id.tips)).getText().toString();
		// Only the start and one phrase of the tips text are checked, so edits elsewhere in that
		// text do not break the test.
		assertTrue(text, text.startsWith("Track Bus: Use this feature") && text.contains("within 500 meter radius"));
	}

	@Test
	public void likeAndRateOpenTheirPages() {
		LauncherActivity home = home();
		home.findViewById(R.id.facebook_btn).performClick();
		Intent like = shadowOf(home).getNextStartedActivity();
		// Both buttons send ACTION_VIEW intents with fixed URIs. No Activity is built for them,
		// only the sent intents are checked.
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("http://www.facebook.com/ExamplePage", like.getDataString());
		home.findViewById(R.id.rate_us_btn).performClick();
		Intent rate = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.altafen.activity", rate.getDataString());
	}
}
