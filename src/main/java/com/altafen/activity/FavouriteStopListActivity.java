/*
 * Lists the stop entries saved in a private shared-preference file, with a bar of route buttons
 * that filters the list by the route parsed out of each entry. onResume rebuilds the button bar,
 * then the list using the filter kept on AltaFenApplication, then the menu. A button click or
 * focus gain stores its route on the application object and redraws the list. The menu can delete
 * all entries after confirmation, which resets the filter to All and redraws everything. Tapping a
 * row starts QuickTrackActivity with the text before the first colon as the stop id.
 */
package com.altafen.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.altafen.util.AltaFenApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

public class FavouriteStopListActivity extends ListActivity {
	// Defining name of shared preference
    public static final String PREFS_NAME = "TTC_TRACKER_SAVED_STOP";
    /**
     * ALL is both the first button's label and the filter value that turns filtering off;
     * showFavouriteStops compares it ignoring case, while route filters are compared exactly.
     */
    public static final String ALL = "All";
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav_stops_layout);
	}
    
    @Override
    protected void onResume() {
    	// The buttons are rebuilt before the list on every resume, so stops saved since the last
    	// visit get their route button and the filter remembered by the application object is
    	// applied again. The menu is rebuilt too, as stops may have been saved or removed.
    	populateRouteFilter();
    	AltaFenApplication app = (AltaFenApplication)getApplication();
    	showFavouriteStops(app.getFavoriteStopsRouteFilter());
    	refreshActionBar();
    	super.onResume();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = true;
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    Map<String, ?> map = settings.getAll();
		
		// Returning false when the file holds no entries keeps the menu from being shown, so the
		// remove-all item appears only once a stop is saved.
		if(map != null && map.size() > 0) {
			getMenuInflater().inflate(R.menu.menu, menu);
			MenuItemCompat.setShowAsAction(menu.findItem(R.id.stop_save_remove_menu_item), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		}
		else {
			result = false;
		}
		
		return result;
    }
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
    	boolean result = true;
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	Map<String, ?> map = settings.getAll();
    	
		// The first item is taken to be the remove-all entry inflated in onCreateOptionsMenu; it
		// is hidden and the menu suppressed once the file is empty, which refreshActionBar brings
		// about after a clear.
		MenuItem item = menu.getItem(0);
		if(map != null && map.size() > 0) {
			item.setIcon(R.drawable.ic_menu_remove_stop);
			item.setTitle(R.string.remove_all);
			item.setVisible(true);
		}
		else {
			item.setVisible(false);
			result = false;
		}
		
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.stop_save_remove_menu_item:	
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle("Confirm Delete");
	    	builder.setMessage("Are you sure to delete all favourite stops?").setCancelable(true)
			 	 	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Remove all saved stops from shared preference
							SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
						    SharedPreferences.Editor editor = settings.edit();
						    // clear drops every key in the file and commit writes synchronously,
						    // so the rebuilds below already see an empty map.
						    editor.clear();
						    editor.commit();
						    
						    // The deleted stops' route filter goes too. Refresh the UI
						    ((AltaFenApplication)getApplication()).setFavoriteStopsRouteFilter(ALL);
						    // Re-inflating gives fresh views; populateRouteFilter then empties the
						    // new button bar and returns early, and showFavouriteStops(ALL) takes
						    // its empty branch.
						    FavouriteStopListActivity.this.setContentView(R.layout.fav_stops_layout);
						    FavouriteStopListActivity.this.populateRouteFilter();
						    FavouriteStopListActivity.this.showFavouriteStops(ALL);
				    		// Refresh the action bar
						    refreshActionBar();
						}
			 	       })
			 	 	.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
				 	   });
			AlertDialog alert = builder.create();
			alert.show();
			break;

		default:
			break;
		}
		return true;
	}
	
	private void refreshActionBar() {
		// Refresh the action bar
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// invalidateOptionsMenu makes the framework rerun onPrepareOptionsMenu; before
			// Honeycomb the menu is prepared each time it opens, so no call is needed there.
			ActivityCompat.invalidateOptionsMenu(this);
		}
	}
	
	private void showFavouriteStops(String filterByRoute) {
		// Read saved stop in shared preference
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		Map<String, ?> map = settings.getAll();
		
		if(map != null && map.values().size() > 0) {
			// Unchecked cast: every value in the file must be a String, or the loop below throws
			// ClassCastException.
			Collection<String> collection= (Collection<String>) map.values();

			List<String> updatedValues = new ArrayList<String>();
			for(String favStopName: collection){
				// With All, every entry is kept, including ones parseRouteNumber cannot read, and
				// the separator becomes a line break so each row shows stop and route on two
				// lines.
				if(ALL.equalsIgnoreCase(filterByRoute)) {
					if(favStopName.contains(" | ")) {
						favStopName = favStopName.replace(" | ", "\n");
						updatedValues.add(favStopName);
					}
					else {
						updatedValues.add(favStopName);
					}
				}
				else {
					// The route is parsed before the separator is replaced, since parseRouteNumber
					// splits on the bar; '1234: Stop A | 504 - East' gives route 504 and a row of
					// '1234: Stop A' above '504 - East'.
					String route = parseRouteNumber(favStopName);
					if(favStopName.contains(" | ")) {
						favStopName = favStopName.replace(" | ", "\n");
					}
					// Matching is exact and case-sensitive; a filter that no entry matches sets an
					// empty adapter rather than the empty layout.
					if(route != null && route.equals(filterByRoute)) {
						updatedValues.add(favStopName);
					}
				}
			}
			
			ListView favStopList = getListView();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.fav_stop_list_layout, updatedValues.toArray(new String[updatedValues.size()]));
		    favStopList.setAdapter(adapter);
		    // A new listener is set on each redraw, replacing the one set before.
		    favStopList.setOnItemClickListener(new favStopListItemClickListener());
		} else { // Show empty UI
			// Reached only when the file has no entries; re-inflating drops the old list views.
			setContentView(R.layout.fav_stops_layout);
		}
	}
	
	private void populateRouteFilter() {
		LinearLayout layout = (LinearLayout)findViewById(R.id.routeFilterLinearLayout);
		// Old buttons are removed first because this runs on every resume and again after a clear.
		layout.removeAllViews();
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		Map<String, ?> map = settings.getAll();
		
		// Do not populate route filter without any favourite stop added.
		if(map == null || map.values().size() <= 0)
			return;

		// Add 'All' button as first element
		Button showAll = new Button(this);
	   	showAll.setText(ALL);
	   	showAll.setFocusableInTouchMode(true);
	   	// A route button matching the remembered filter requests focus after this one does.
	   	showAll.requestFocus();
	   	showAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button selectedButton = (Button)v;
				selectedButton.setFocusableInTouchMode(true);
				selectedButton.requestFocus();			   		    

				AltaFenApplication app = (AltaFenApplication)getApplication();
				app.setFavoriteStopsRouteFilter(ALL);
		    	FavouriteStopListActivity.this.showFavouriteStops(ALL);
			}
		});
	   	
	   	showAll.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	           public void onFocusChange(View v, boolean hasFocus) {
	               // Gaining focus runs the click handler, so focus alone stores the filter and
	               // redraws the list, the same as a tap.
	               if (hasFocus) {
	                   v.performClick();
	               }
	           }
	       });
	   	layout.addView(showAll);
	   	
	   	// Create buttons for each route number
		Set<Integer> routeList = new TreeSet<Integer>();
		// Numeric routes go into the TreeSet for numeric order and no duplicates, others keep
		// first-seen order here; numbers are then appended after the others, so routes 7, 504, 7
		// and 1S give buttons All, 1S, 7, 504.
		Set<String> alphanumericRouteList = new LinkedHashSet<String>();
		// Read saved stop in shared preference and populate unique route number
		Collection<String> collection= (Collection<String>) map.values();
	    
		for(String favStopName: collection){
			String route = parseRouteNumber(favStopName);
		    
		    // Entries with no parsable route get no button but still appear under All.
		    if(route != null) {
		    	if(StringUtils.isNumeric(route))
		    		routeList.add(Integer.parseInt(route));
		    	else
		    	    alphanumericRouteList.add(route);
		    }
		}
		
		Iterator<Integer> it = routeList.iterator();
		while (it.hasNext()) {
			alphanumericRouteList.add(String.valueOf(it.next()));
		}
			
		Iterator<String> iterator = alphanumericRouteList.iterator();

		String selectedRoute = ((AltaFenApplication)getApplication()).getFavoriteStopsRouteFilter();
		while (iterator.hasNext()) {
			String route = iterator.next();
			Button btn = new Button(this);
		   	btn.setText(route);
		   	
		   	// Only the button whose label equals the remembered filter takes focus, which through
		   	// its focus listener applies that filter again.
		   	if(route.equals(selectedRoute)) {
			   	btn.setFocusableInTouchMode(true);
			   	btn.requestFocus();
		   	}
		   	   
		   	btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button selectedButton = (Button)v;
					selectedButton.setFocusableInTouchMode(true);
					selectedButton.requestFocus();
					// The route is read back from the label, so the label must equal what
					// parseRouteNumber returns for matching entries.
					String route = selectedButton.getText().toString();
					
					AltaFenApplication app = (AltaFenApplication)getApplication();
					app.setFavoriteStopsRouteFilter(route);
			    	FavouriteStopListActivity.this.showFavouriteStops(route);
				}
			});
		   	
		   	btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		           public void onFocusChange(View v, boolean hasFocus) {
		               if (hasFocus) {
		                   v.performClick();
		               }
		           }
		       });

		   	layout.addView(btn);
		}
	}
	
	/**
	 * Splits the trimmed entry on the bar, then its second part on hyphens, and returns the
	 * trimmed text before the first hyphen; StringUtils.split drops empty tokens. '1234: Stop A |
	 * 504 - East' gives 504; null input, no bar or no hyphen gives null.
	 */
	private String parseRouteNumber(String favStopName) {
		String route = null;

		if(favStopName != null) {
			String[] favStopArr = StringUtils.split(favStopName.trim(), "|");
		    
		    if(favStopArr != null && favStopArr.length >= 2) {
		    	String[] favRouteArr = StringUtils.split(favStopArr[1], "-");
		    	if(favRouteArr != null && favRouteArr.length >= 2) {
		    		route = favRouteArr[0];
		    		route = (route != null) ? route.trim() : null;
		    	}
		    }
		}
		return route;
	}
	
	class favStopListItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String selectedStop = parent.getItemAtPosition(position).toString();
			if (selectedStop != null && selectedStop.length() > 0) {
				// The stop id is the trimmed text before the first colon, or the whole row if it
				// has none; a row made only of colons splits to an empty array and starts nothing.
				String[] stopTitle = selectedStop.split(":");
				if (stopTitle.length > 0) {
					String stopId = stopTitle[0].trim();
					Intent intent = new Intent(view.getContext(),
							QuickTrackActivity.class);
					intent.putExtra("stopId", stopId);
					startActivity(intent);
				}
			}
		}
	}
}
