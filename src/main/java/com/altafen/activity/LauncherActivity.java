/*
 * Builds the home screen of nine buttons, each set to a third of the display width and each
 * starting another screen or an external view intent. onCreate must read the display before
 * initializeView, because animateButton uses it. Seven listeners check isOnline first and show the
 * shared connectivity dialog instead of navigating when it is false; quick tips and saved
 * schedules open without that check.
 */
package com.altafen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.altafen.util.TTCUtils;

public class LauncherActivity extends Activity {
	/**
	 * Set in onCreate and read by animateButton; it is null until then.
	 */
	Display display;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		setContentView(R.layout.launcher_layout);
		initializeView();
	}

	/**
	 * Every id looked up here must exist in launcher_layout, or findViewById returns null and the
	 * width call throws.
	 */
	private void initializeView() {
		Button findStopBtn = (Button) findViewById(R.id.find_stop_btn);
		animateButton(findStopBtn);
		findStopBtn.setOnClickListener(new findStopOnClickListener());

		Button stopNumberBtn = (Button) findViewById(R.id.stop_number_btn);
		animateButton(stopNumberBtn);
		stopNumberBtn.setOnClickListener(new stopNumberOnClickListener());

		Button busScheduleBtn = (Button) findViewById(R.id.bus_schedule_btn);
		animateButton(busScheduleBtn);
		busScheduleBtn.setOnClickListener(new busScheduleOnClickListener());
		
		Button favStopBtn = (Button) findViewById(R.id.fav_stop_btn);
		animateButton(favStopBtn);
		favStopBtn.setOnClickListener(new favStopOnClickListener());

		Button quickTipsBtn = (Button) findViewById(R.id.quick_tips_btn);
		animateButton(quickTipsBtn);
		quickTipsBtn.setOnClickListener(new quickTipsOnClickListener());

		Button savedScheduleBtn = (Button) findViewById(R.id.saved_schedule_btn);
		animateButton(savedScheduleBtn);
		savedScheduleBtn.setOnClickListener(new savedScheduleOnClickListener());
		
		Button nearbyStopsBtn = (Button) findViewById(R.id.nearby_stops_btn);
		animateButton(nearbyStopsBtn);
		nearbyStopsBtn.setOnClickListener(new nearbyStopsOnClickListener());
		
		Button facebookBtn = (Button) findViewById(R.id.facebook_btn);
		animateButton(facebookBtn);
		facebookBtn.setOnClickListener(new facebookOnClickListener());
		
		Button rateUsBtn = (Button) findViewById(R.id.rate_us_btn);
		animateButton(rateUsBtn);
		rateUsBtn.setOnClickListener(new rateUsOnClickListener());
	}

	/**
	 * Sets only the width: the default display width in pixels divided by three, rounded down, so
	 * 1080 gives 360.
	 */
	private void animateButton(Button btn) {
		btn.setWidth(display.getWidth() / 3);
	}
	
	/**
	 * True only when an active network exists and is in the CONNECTED state; connecting or
	 * suspended networks count as offline.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    // if no network is available networkInfo will be null
	    return (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED);
	}

	class stopNumberOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Checked on each click rather than once, so the result follows the current network.
			if (!isOnline()) {
				TTCUtils.showConnectivityFailureDialog(v.getContext());
			} else {
				Intent intent = new Intent(v.getContext(), QuickTrackActivity.class);
				startActivity(intent);
			}
		}
	}

	class busScheduleOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isOnline()) {
				TTCUtils.showConnectivityFailureDialog(v.getContext());
			} else {
				Intent intent = new Intent(v.getContext(), BusScheduleActivity.class);
				startActivity(intent);
			}
		}
	}
	
	class favStopOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isOnline()) {
				TTCUtils.showConnectivityFailureDialog(v.getContext());
			} else {
				Intent intent = new Intent(v.getContext(), FavouriteStopListActivity.class);
				startActivity(intent);
			}
		}
	}

	class quickTipsOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens even offline, with no isOnline check.
			Intent intent = new Intent(v.getContext(), QuickTipsActivity.class);
			startActivity(intent);
		}
	}

	class findStopOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isOnline()) {
				TTCUtils.showConnectivityFailureDialog(v.getContext());
			} else {
				Intent intent = new Intent(v.getContext(), RouteInfoActivity.class);
				startActivity(intent);
			}
		}
	}

	class savedScheduleOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Saved schedules open even offline, with no isOnline check.
			Intent intent = new Intent(v.getContext(), SavedStopsActivity.class);
			startActivity(intent);
		}
	}
	
	class nearbyStopsOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isOnline()) {
				TTCUtils.showConnectivityFailureDialog(v.getContext());
			} else {
				Intent intent = new Intent(v.getContext(), NearbyStopsActivity.class);
				startActivity(intent);
			}
		}
	}
	
	class facebookOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isOnline()) {
				TTCUtils.showConnectivityFailureDialog(v.getContext());
			} else {
		        Uri uriUrl = Uri.parse("http://www.facebook.com/ExamplePage");
		        // ACTION_VIEW leaves the choice of browser or app for the page to the system.
		        Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
		        startActivity(intent);
			}
		}
	}
	
	class rateUsOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!isOnline()) {
				TTCUtils.showConnectivityFailureDialog(v.getContext());
			} else {
		        Uri marketUrl = Uri.parse("market://details?id=com.altafen.activity");
		        // The market scheme with this package name as id asks a store app to show this
		        // app's listing.
		        Intent intent = new Intent(Intent.ACTION_VIEW, marketUrl);
		        startActivity(intent);
			}
		}
	}
}
