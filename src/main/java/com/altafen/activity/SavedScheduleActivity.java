/*
 * Shows one stop's saved bus schedules. It reads the stop tag and name from the launching intent,
 * loads that stop's saved rows through BusScheduleAdapter, and builds a table. Each cursor row
 * adds a header row for its service class, followed by that row's comma-separated times. The
 * options menu turns the shared menu item into a remove action, which deletes the stop's saved
 * schedules, sets RESULT_OK and finishes. Each method opens its own adapter and closes it in a
 * finally block.
 */
package com.altafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.altafen.database.BusScheduleAdapter;

import java.util.StringTokenizer;

/**
 * This Activity is to show when the user chooses to see schedule of the stop
 *
 */

public class SavedScheduleActivity extends Activity {
	String stopName;
	String stopTag;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.saved_schedule_layout);

		TableLayout table = (TableLayout) findViewById(R.id.bus_scheduleByName_table_layout);
		table.removeAllViews();

		Intent i = getIntent();
		stopTag = i.getStringExtra("stopTag");
		stopName = i.getStringExtra("stopName");
		// Turns each " : " into a line break so the name fills several lines. This runs outside
		// the try, so a missing stopName extra throws here.
		stopName = stopName.replace(" : ", "\n");

		TextView stopNameTextView = (TextView) findViewById(R.id.SaveScheduleTextView01);
		stopNameTextView.setText(stopName);
		stopNameTextView.setTextColor(Color.YELLOW);
		stopNameTextView.setLineSpacing(0, 1.2f);

		BusScheduleAdapter adapter = new BusScheduleAdapter(SavedScheduleActivity.this);
		try{
			adapter.open();
			Cursor c = adapter.findBusScheduleByStopId(stopTag);
			// Ties the cursor's lifecycle to the activity, so it is not closed by hand.
			startManagingCursor(c);
			
			// An empty cursor leaves the table empty, since it was cleared above.
			if(c.moveToFirst()){
				TableRow tableRow = new TableRow(this);
				do
				{
					// Column 3 holds the service class code, and column 4 holds the times as a
					// comma-separated string.
					String serviceClass = c.getString(3);
					tableRow = new TableRow(this);
					
					TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
					tableRowParams.width = TableRow.LayoutParams.MATCH_PARENT;
					tableRowParams.height = TableRow.LayoutParams.WRAP_CONTENT;
					
					tableRow.setGravity(Gravity.CENTER);
					tableRow.setBackgroundColor(Color.DKGRAY);
					tableRow.setLayoutParams(tableRowParams);

					final TextView tv = new TextView(this);

					// Known codes become readable labels. Any other value is shown as stored.
					if ("wkd".equals(serviceClass))
						serviceClass = "Weekdays";
					else if ("sat".equals(serviceClass))
						serviceClass = "Saturday";
					else if ("sun".equals(serviceClass))
						serviceClass = "Sunday";
					else if ("GDFRDY".equalsIgnoreCase(serviceClass))
						serviceClass = "Good Friday";

					tv.setText(serviceClass);
					tv.setTextColor(Color.rgb(255, 144, 0));
					tv.setTypeface(Typeface.DEFAULT_BOLD);
					tv.setPadding(0, 5, 0, 5);
					tv.setGravity(Gravity.CENTER_HORIZONTAL);
					
					tableRow.addView(tv);

					table.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					String savedTime = c.getString(4);
					StringTokenizer st = new StringTokenizer(savedTime,",");
					int count = 0;
					// Lay out the saved times three to a row
					while(st.hasMoreTokens()){

						// A new row starts on every third token. It is added to the table straight
						// after its first cell, so the next two cells land in a row already shown.
						// For example, "6:00,6:20,6:40,7:00" gives the rows [6:00 6:20 6:40] and
						// [7:00].
						if ((count % 3 == 0)){
							tableRow = new TableRow(this);

							ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
							tableRow.setLayoutParams(params);
						}
						
						TextView tv2 = new TextView(this);
						tv2.setText(st.nextToken());
						tv2.setGravity(Gravity.CENTER);
						
						tableRow.addView(tv2);

						if ((count % 3 == 0)){
							table.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						}
						count++;
					}
				}while(c.moveToNext());
			}
		}catch(Exception e){
			// A failure part way through leaves the rows built so far in place.
			e.printStackTrace();
		}finally{
			adapter.close();

		}
		
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.menu, menu);

		MenuItem item = menu.findItem(R.id.stop_save_remove_menu_item);
		MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

		return true;

	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Takes the menu's first item to be the save/remove item. Its icon and title are reset
		// each time the menu is prepared.
		MenuItem item = menu.getItem(0);
		item.setIcon(R.drawable.ic_menu_remove_stop);
		item.setTitle(R.string.remove_schedule_menu_item);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case (R.id.stop_save_remove_menu_item):{
				// onPrepareOptionsMenu always sets this title, so choosing the item removes the
				// schedule.
				if(item.getTitle().equals(SavedScheduleActivity.this.getString(R.string.remove_schedule_menu_item))){
					removeSchedule();
				}
				
				break;
			}
		}
		return true;
	}

	private void removeSchedule() {

		BusScheduleAdapter adapter = new BusScheduleAdapter(SavedScheduleActivity.this);
		try{
			adapter.open();
			// With a null stopTag nothing is deleted and the activity stays open.
			if(stopTag != null){
				// Delete the saved schedule of this stop.
				adapter.deleteBusScheduleByStopTag(stopTag);
				setResult(RESULT_OK);
				finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			adapter.close();
		}

	}
}
