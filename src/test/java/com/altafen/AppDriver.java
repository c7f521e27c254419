package com.altafen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** Drives the app as a user and Android would: starts screens from the intents the app sends, waits for its tasks. */
public final class AppDriver {

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that the given one asked Android to start. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started", intent != null && intent.getComponent() != null);
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
		return start(expected, intent);
	}

	/** Lets the main looper run (and background tasks finish) until the condition holds, ten seconds at most. */
	public static void waitUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The user leaves the screen and Android pauses it, as the home button or the screen turning off does. */
	public static void pause(Activity screen) {
		new Instrumentation().callActivityOnPause(screen);
	}

	/** The user comes back to a paused screen. */
	public static void resume(Activity screen) {
		new Instrumentation().callActivityOnResume(screen);
	}

	/** The device loses its network (each test starts online). */
	public static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** The texts of all TextViews (buttons included) under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The entries of a list, as its adapter shows them (none when it has no adapter yet). */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	/** The entries of a list dialog of the app, as shown. */
	public static List<String> entries(Dialog dialog) {
		return rows((ListView) dialog.findViewById(R.id.listview));
	}

	/** Taps the entry of a list dialog of the app. */
	public static void pick(Dialog dialog, String entry) {
		ListView list = (ListView) dialog.findViewById(R.id.listview);
		int position = entries(dialog).indexOf(entry);
		assertTrue(entry + " not in " + entries(dialog), position >= 0);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The screen's first menu item as the action bar would show it, or null when the screen shows no menu. */
	public static MenuItem menuItem(Activity screen) {
		RoboMenu menu = new RoboMenu(screen);
		if (!screen.onCreateOptionsMenu(menu) || !screen.onPrepareOptionsMenu(menu) || !menu.getItem(0).isVisible()) {
			return null;
		}
		return menu.getItem(0);
	}
}
