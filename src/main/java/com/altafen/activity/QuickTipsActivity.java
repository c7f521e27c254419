/*
 * Shows a single screen of help text that explains each tracking feature of the app. The help is a
 * fixed HTML string rendered into one TextView.
 */
package com.altafen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class QuickTipsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.quicktips_layout);
		TextView textView = (TextView) findViewById(R.id.tips);
		textView
				.setText(Html
						.fromHtml("<font color=yellow><b>Track Bus: </b></font>Use this feature to know your next bus/streetcar timings by selecting route number, direction and stop name.<br/><br/>"
								+ "<font color=yellow><b>Quick Track: </b></font>Use this feature if you already know your stop number. You can quickly know about next bus/streetcar timings of all the routes that are providing service on that stop number."
								+ " You need not to select route number, direction & stop name in this case. Best way to remember stop number is to mark stop as <b>\u201cfavourite\u201d</b> by using menu key of your device.<br/><br/>"
								+ "If you do not know your stop number, then use <b>\u201cTrack Bus\u201d</b> feature to select your stop and add it to your favourite list.<br/><br/>"
								+ "<font color=yellow><b>Favourite Stops: </b></font>This shows list of all the favourite stops marked by user. Adding a stop to this list is the fastest way to retrieve bus/streetcar timings."
								+"<br/><br/>"
								+ "<font color=yellow><b>Schedules: </b></font>Use this feature to browse scheduled arrival times at specific stop. This will show you scheduled arrival times for Weekdays, Saturday and Sunday."
								+ " You can save this scheduled times by using menu key of your device. You can refer to this data when you are not connected to the internet and have no access to live GPS data."
								+"<br/><br/>"
								+ "<font color=yellow><b>Saved Schedules: </b></font>Use this feature to see the list of stops for which schedule data has been saved to the device."
								+"<br/><br/>"
								+ "<font color=yellow><b>Nearby Stops: </b></font>Use this feature to see the list of nearby stops within 500 meter radius from your current location."
								+"<br/>"
								+ ""));
	}

}
