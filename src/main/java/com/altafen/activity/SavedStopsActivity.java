/*
 * Lists saved bus stops from the local schedule database and lets the user narrow them by route.
 * showSavedStops reads every saved schedule row, collapses consecutive rows for the same stop,
 * takes each stop's route from its name with splitRouteNumber, and rebuilds both the list and the
 * route button bar through populateRouteFilter. The chosen route is kept in the application object
 * so that the rebuilt bar can focus the matching button again. Focusing or clicking a button leads
 * back to showSavedStops. Tapping a stop opens its schedule, and a removal reported back reloads
 * the screen; the menu deletes every saved schedule after confirmation.
 */
package com.altafen.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.altafen.database.BusScheduleAdapter;
import com.altafen.util.AltaFenApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

public class SavedStopsActivity extends ListActivity  {
	 
	/**
	 * Database helper built with this activity as context; each use of it sits between open and
	 * close.
	 */
	BusScheduleAdapter adapter = new BusScheduleAdapter(this);
	private static final String ALL = "All";
	Cursor scheduleCursor = null;
	/**
	 * Rows behind the visible list, one map per stop with stopTag and stopName keys;
	 * showSavedSchedule indexes it by list position, so it must match what the list adapter was
	 * given.
	 */
	List<Map<String,String>> stopList;
	/**
	 * Count of all saved schedule rows from the last load, whatever the route filter; the options
	 * menu is offered only when it is above zero.
	 */
	int rowCount;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_stops_layout);
        // The list opens on All, so the remembered filter, which decides the highlighted route
        // button, goes back to All too.
        ((AltaFenApplication)getApplication()).setSavedScheduleRouteFilter(ALL);
        showSavedStops(ALL);
	}

	/**
	 * Rebuilds the list for one route, or for every stop when given All. The cursor is read fully
	 * into stopList and closed in finally, so the SimpleAdapter never depends on it. Any exception
	 * is only printed, which can leave the list partly built.
	 */
	private void showSavedStops(String stopFilter) {
		try {
			
			adapter.open();
			scheduleCursor = adapter.findAllBusSchedules();
		    startManagingCursor(scheduleCursor);
		    
		    rowCount = scheduleCursor.getCount();
	        stopList = new ArrayList<Map<String,String>>();
	        // Holds the last stop added; it starts empty so that the first row takes the branch
	        // below that has no previous tag.
	        Map<String, String> map  = new HashMap<String,String>();
	        String stopName, stopTag,routeNumber;
	        Set<String> routes = new HashSet<String>();
	        if (scheduleCursor.moveToFirst()) {
		        do { 
		        	stopTag = scheduleCursor.getString(1);
		        	stopName = scheduleCursor.getString(2);
		        	
		        	// A row is skipped only when its tag equals that of the last stop added, so
		        	// duplicates collapse only when the cursor returns them next to each other.
		        	// When a row fails the route filter, map stays empty and the next row also
		        	// takes the else branch.
		        	if(map.containsKey("stopTag")){
		        		
		        		String tagValue = map.get("stopTag");
		        		if(!stopTag.equals(tagValue))
		        		{
		        			map =  new HashMap<String,String>();
		        			routeNumber = splitRouteNumber(stopName);
		        			
		        			if(ALL.equals(stopFilter)){
		        				map.put("stopTag",	stopTag);
				        		map.put("stopName", stopName);
				        		stopList.add(map);	
		        			}else{
		        				// Stops whose name yields no route are compared against an empty
		        				// string, so they appear only under All.
		        				if(stopFilter.equals(routeNumber!=null?routeNumber.trim():"")){
		        					map.put("stopTag",	stopTag);
					        		map.put("stopName", stopName);
					        		stopList.add(map);
		        				}
		        			}
		        			// Routes are gathered from every new stop whatever the filter, so the
		        			// button bar keeps offering all routes while one is selected.
		        			if(routeNumber!=null){
		        				routes.add(routeNumber);
		        			}
		        		}
		        	}else{
		        		routeNumber = splitRouteNumber(stopName);
	        			
	        			if(ALL.equals(stopFilter)){
	        				map.put("stopTag",	stopTag);
			        		map.put("stopName", stopName);
			        		stopList.add(map);	
	        			}else{
	        				if(stopFilter.equals(routeNumber!=null?routeNumber.trim():"")){
	        					map.put("stopTag",	stopTag);
				        		map.put("stopName", stopName);
				        		stopList.add(map);
	        				}
	        			}
	        			if(routeNumber!=null){
	        				routes.add(routeNumber);
	        			}
		        	}
		        	
		        }while(scheduleCursor.moveToNext());
	        }
	        
	        populateRouteFilter(routes);
	        
	        SimpleAdapter simpleAdapter= new SimpleAdapter(this, stopList,
					    	    		R.layout.saved_stops_custom_row_view, 
					    	    		new String[] {"stopName"}, new int[] {R.id.text2});
	        
			 
			setListAdapter(simpleAdapter);
			ListView list = getListView();
			list.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	showSavedSchedule(position);
			    }
			});
			 
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			
			if (scheduleCursor != null) {
				stopManagingCursor(scheduleCursor);
				scheduleCursor.close();
		    }
			adapter.close();
	    }
	}

	/**
	 * Recreates the route buttons from scratch: All first, then one per route. With no routes the
	 * bar stays empty.
	 */
	private void populateRouteFilter(Set<String> routes) {
		LinearLayout layout = (LinearLayout)findViewById(R.id.routeFilterLinearLayout);
		layout.removeAllViews();
		if(routes!=null && routes.size()>0){
			Button btn;
			Button btnAll = new Button(this);
	 		btnAll.setText(ALL);
	 		
	    	btnAll.setFocusableInTouchMode(true);
	    	// All takes focus by default; a later button that matches the remembered filter takes
	    	// it over below.
	    	btnAll.requestFocus();
	 		
	    	btnAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button selectedButton = (Button)v;
					selectedButton.setFocusableInTouchMode(true);
					selectedButton.requestFocus();
		    		AltaFenApplication dataCarrier = ((AltaFenApplication) getApplication());
		    		dataCarrier.setSavedScheduleRouteFilter(ALL);
					showSavedStops(ALL);
				}
	     	});
	    	
	    	// Gaining focus performs a click, so moving focus onto a button filters the list the
	    	// same way a tap does.
	    	btnAll.setOnFocusChangeListener(new View.OnFocusChangeListener(){
    		   public void onFocusChange(View v, boolean hasFocus){
    		      if(hasFocus){
    		         v.performClick();
    		      }
    		   }
    		});
	    	
	    	layout.addView(btnAll);
	    	
	    	// non-numeric routes first, then numeric routes in ascending order
	    	Set<Integer> routeList=new TreeSet<Integer>();
			// Non-numeric routes keep the iteration order of the incoming HashSet, which is
			// unspecified; numeric ones come out of the TreeSet in numeric order, so 5, 10 and 7A
			// give 7A, 5, 10.
			Set<String> alphanumericRouteList=new LinkedHashSet<String>();
	    	String route;
	    	for (String string : routes) {
	    		route = string.trim();
	    		if(StringUtils.isNumeric(route)){
	    			// Parsing to Integer sorts numerically rather than as text, so 10 comes after
	    			// 9 instead of after 1.
	    			routeList.add(Integer.parseInt(route));
	    		}else{
	    			alphanumericRouteList.add(route);
	    		}
			}

			for (Integer integer : routeList) {
				alphanumericRouteList.add(String.valueOf(integer));
			}
			
			String selectedRoute;
			AltaFenApplication dataCarrier = ((AltaFenApplication) getApplication());
		    selectedRoute = dataCarrier.getSavedScheduleRouteFilter();
		    
	    	for (Iterator<String> iterator = alphanumericRouteList.iterator(); iterator.hasNext();) {
	    		route = iterator.next();
	    		btn = new Button(this);
		    	btn.setText(route);
		    	
		    	// The remembered filter decides which button is highlighted after the list is
		    	// rebuilt.
		    	if(route.equals(selectedRoute)){
		    		btn.setFocusableInTouchMode(true);
			    	btn.requestFocus();
		    	}
		    	
		    	btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Button selectedButton = (Button)v;
		             	selectedButton.setFocusableInTouchMode(true);
		             	selectedButton.requestFocus();
		             	String route = selectedButton.getText().toString();
		             	AltaFenApplication dataCarrier = ((AltaFenApplication) getApplication());
		             	dataCarrier.setSavedScheduleRouteFilter(route);
		            	
						showSavedStops(route);
					}
		     	});
		    	
		    	btn.setOnFocusChangeListener(new View.OnFocusChangeListener(){
	    		   public void onFocusChange(View v, boolean hasFocus){
	    		      if(hasFocus){
	    		         v.performClick();
	    		      }
	    		   }
	    		});
		    	
		    	layout.addView(btn);
			}
		}
	}

	/**
	 * Takes the route from names shaped as stop, colon, route, dash, direction. For example, "Main
	 * St: 5 - East" splits on the colon into "Main St" and " 5 - East", then on the dash into " 5
	 * " and " East", giving "5". Returns null when either split yields fewer than two parts.
	 * StringUtils.split drops empty tokens, so repeated separators count as one.
	 */
	private String splitRouteNumber(String stopName) {
		String[] stopNameArr = StringUtils.split(stopName, ":");
		String[] routeDirectionArr;
		String routeNumber = null;
		if(stopNameArr.length>=2){
			routeDirectionArr = StringUtils.split(stopNameArr[1], "-");
			
			if(routeDirectionArr.length>=2){
				routeNumber = routeDirectionArr[0];
				return routeNumber.trim();
			}
		}
		return routeNumber;
	}

	/**
	 * Opens the schedule for the tapped stop, passing its tag and name; request code 10 is what
	 * onActivityResult checks.
	 */
	public void showSavedSchedule(int position) {
		String stopTag =  stopList.get(position).get("stopTag");
		String stopName=  stopList.get(position).get("stopName");
		
		Intent scheduleIntent = new Intent(this, SavedScheduleActivity.class);
		
		scheduleIntent.putExtra("stopTag",stopTag);
		scheduleIntent.putExtra("stopName",stopName);
		
		startActivityForResult(scheduleIntent, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// A RESULT_OK from that schedule screen is read as a removal. The activity restarts with
		// its own intent, so onCreate reloads from the database and resets the filter to All.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			finish();
			startActivity(getIntent());
			
			Toast.makeText(SavedStopsActivity.this,R.string.remove_schedule_success, Toast.LENGTH_SHORT).show();
			
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean ret;
		
		// Returning false when nothing is saved keeps the menu hidden.
		if(rowCount > 0){
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu, menu);
			MenuItemCompat.setShowAsAction(menu.findItem(R.id.stop_save_remove_menu_item), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
			ret = true;
		}else{
			ret = false;
		}
		
		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean ret = false;
		MenuItem actionItem;
		if(rowCount>0){
			// Takes the inflated menu's first item to be the remove item and retitles it as a
			// remove-all action.
			actionItem= menu.getItem(0);  
			actionItem.setIcon(R.drawable.ic_menu_remove_stop);
			actionItem.setTitle(R.string.remove_all);
			ret = true;
		}
		return ret;
	}
	  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    
		switch (item.getItemId()) {
			case R.id.stop_save_remove_menu_item:
				
				// Deletion waits for the Yes button; No only cancels the dialog.
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	builder.setTitle("Confirm Delete");
		    	builder.setMessage("Are you sure to delete all saved schedules?")
		    	       .setCancelable(true)
		    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	 
		    	        	   	try {
									adapter.open();
									 adapter.deleteAllBusSchedules();
								} catch (Exception e) {
									e.printStackTrace();
								}finally{
									adapter.close();
								}
				            	   
					    	    // After deleting, the layout is reset and reloaded, which sets
					    	    // rowCount to zero. refreshActionBar then makes the menu be built
					    	    // again, so it disappears.
					    	    setContentView(R.layout.saved_stops_layout);
					            showSavedStops(ALL);
					            refreshActionBar();
					            
		    	           }
		    	       }).setNegativeButton("No", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	   dialog.cancel();
		    	            }
		    	       });
		    	final AlertDialog alert = builder.create();

				alert.show();
			// The remove case falls through to here, and every item is reported as handled.
			default:
				break;
		}

		return true;
	}
	
	private void refreshActionBar() {  
		// invalidateOptionsMenu is needed only from Honeycomb on; earlier versions prepare the
		// menu each time it is opened.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
           ActivityCompat.invalidateOptionsMenu(this);  
		} 	
	}
}
