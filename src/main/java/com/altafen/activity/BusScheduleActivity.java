/*
 * Walks the user from a route to a direction to a stop, then shows that stop's timetable as a
 * table of 12-hour times. The route list is fetched in the background as soon as the activity is
 * created. Choosing a route fetches its schedule, which reaches the activity only through updateUI
 * and enables the direction button. Choosing a direction enables the stop button. Shared state
 * moves forward in that order: routeTitleTagMap, then busRouteScheduleList, then
 * selectedDirection, then selectedStopName. The single menu item saves the chosen stop's times
 * through BusScheduleAdapter, or removes them when the database already holds that stop.
 */
package com.altafen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.altafen.database.BusScheduleAdapter;
import com.altafen.dialog.RouteListDialog;
import com.altafen.dialog.RouteListDialog.DialogDismissListener;
import com.altafen.service.BusScheduleService;
import com.altafen.service.RouteInfoService;
import com.altafen.util.ServiceLocator;
import com.altafen.xml.bean.BusRouteSchedule;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class BusScheduleActivity extends Activity {
	/**
	 * Used only by initializeView, which passes it to the route-list task as params[0].
	 */
	private String routeListCommandURL="http://webservices.nextbus.com/service/publicXMLFeed?command=routeList&a=ttc";	
	
	/**
	 * The route tag is appended as it stands, so a tag T gives a URL ending in "&r=T".
	 */
	private String busScheduleCommandURL= "http://webservices.nextbus.com/service/publicXMLFeed?command=schedule&a=ttc&r=";	
		
	/**
	 * Maps each route title to its route tag. It is null until the route-list task finishes, and
	 * stays null if that fetch fails. Its keys are the choices in the route dialog.
	 */
	Map<String, String> routeTitleTagMap;
	/**
	 * Holds the entries of the last fetched route. Each entry carries a direction, a service class
	 * and its own stop and time maps. It is replaced only through updateUI.
	 */
	List<BusRouteSchedule> busRouteScheduleList;
	
	/**
	 * The stop is matched by title, not by tag. A non-empty value is what makes the menu item
	 * visible.
	 */
	String selectedStopName;
	/**
	 * Set by the direction dialog. Save and remove show only the select-stop toast while it is
	 * null, and isStopAlreadyAdded returns false.
	 */
	String selectedDirection;
	
	boolean isInFront = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both async tasks read isInFront before they show a progress dialog.
		isInFront = true;
		setContentView(R.layout.bus_schedule_layout);
		initializeView();
	}
	@Override
	protected void onPause() {
		super.onPause();
		isInFront = false;
	}
	@Override
	protected void onResume() {
		super.onResume();
		isInFront = true;
	}

	/**
	 * Starts the route-list fetch before the buttons are wired. Direction and stop stay disabled
	 * until updateUI and the direction dialog enable them. Any exception is only printed.
	 */
	public void initializeView(){
	    try {    	
	    	BusScheduleRouteListAsyncTask routeListAsyncTask = new BusScheduleRouteListAsyncTask();
	    	routeListAsyncTask.execute(new Object[]{routeListCommandURL});
	    	Button scheduleListBtn = (Button)findViewById(R.id.scheduleListBtn);
	    	Button scheduleDirectionBtn = (Button)findViewById(R.id.scheduleDirectionBtn);
	    	scheduleDirectionBtn.setEnabled(false);
	    	Button scheduleStopListBtn = (Button)findViewById(R.id.scheduleStopListBtn);	    	
	    	scheduleStopListBtn.setEnabled(false);
	    	scheduleListBtn.setOnClickListener(new routeListBtnOnClickListener());
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.menu, menu);
		// Only the save/remove item is given action-bar placement.
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.stop_save_remove_menu_item), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		
	    return true;
	}	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The item stays hidden until a stop is chosen. After that, its icon and title switch
		// between remove and save depending on whether the database already holds the stop.
		boolean visible = false;
		
		MenuItem menuItem = menu.getItem(0);
		if(StringUtils.isNotEmpty(this.selectedStopName)){
			visible = true;
		}
		menuItem.setVisible(visible);
		if(visible){
			if(isStopAlreadyAdded()){
				menuItem.setIcon(R.drawable.ic_menu_remove_stop);
				menuItem.setTitle(R.string.remove_schedule_menu_item);
			}else{
				menuItem.setIcon(R.drawable.ic_menu_fav_stop);	
				menuItem.setTitle(R.string.save_schedule_menu_item);				
			}
		}		
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    	case R.id.stop_save_remove_menu_item:
	    		
	    		// The action is chosen by comparing titles, so this must use the same string
	    		// resource that onPrepareOptionsMenu sets.
	    		if(item.getTitle().equals(getString(R.string.save_schedule_menu_item))){	    		
		    		saveSchedule();
	    		}else{
	    			removeSchedule();
	    		}
			    // Rebuilds the menu so the title flips between save and remove after the change.
			    refreshActionBar();
	    		break;
	    	default:
	            break;
	    }
	    return true;
	}
	
	// Refreshes the action bar menu on API 11 and above
	private void refreshActionBar(){
		// Below API 11 the menu is prepared again each time it opens, so no invalidation is needed
		// there.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){	
			ActivityCompat.invalidateOptionsMenu(this);
		}
	}
	/**
	 * For each entry in the selected direction, finds the stop tag by title and converts each time
	 * to 12-hour form, ending every time with a comma. It then replaces the row for that tag and
	 * service class. For example, times "06:05:00" and "13:30:00" are stored as "06:05 AM,01:30
	 * PM,".
	 */
	private void saveSchedule(){
		String savedDate = null;
		String stopTag = null;
		
		// Without a loaded list or a chosen direction, nothing is written and only the select-stop
		// toast shows.
		if(busRouteScheduleList != null && busRouteScheduleList.size() > 0 && this.selectedDirection != null){
			for (BusRouteSchedule busRouteSchedule : busRouteScheduleList) {										
				Map<String, String> stopTagToTitleMap = busRouteSchedule.getStopTagToTitleMap();
				
				String serviceClass = busRouteSchedule.getServiceClass();
				String routeTitle = busRouteSchedule.getRouteTitle();
				String direction = busRouteSchedule.getDirection();
				// Built as "Stop : Route (Direction)" for display with the saved row.
				String label = this.selectedStopName+" : "+routeTitle+" ("+direction+")";
				Map<String, LinkedList<String>> stopIdToTimeListMap = busRouteSchedule.getStopIdToTimeListMap();
				if(this.selectedDirection.equals(direction)){
					// Each service class finds the stop again; one whose timetable leaves it out
					// gets no row.
					stopTag = null;
					// finding stop tag by stop title
					Set<String> keySet = stopTagToTitleMap.keySet();
					String stopId;
					String stopTitle;
					for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
						stopId = iterator.next();
						stopTitle = stopTagToTitleMap.get(stopId);
						// The first stop id with the title is taken, as removeSchedule and
						// isStopAlreadyAdded take it.
						if(stopTitle.equals(this.selectedStopName)){							
							stopTag = stopId;
							List<String> time24List = stopIdToTimeListMap.get(stopId);
							String time12;
							SimpleDateFormat sdf24hr;
							Date date;
							// Reset for each matching entry. A time that fails to parse is printed
							// and left out of the string.
							savedDate = "";
							for (String time : time24List) {
								try {
									sdf24hr = getSimpleDatehhmmssFormat();
									date = sdf24hr.parse(time);
									time12 = getSimpleDatehhmmaFormat().format(date);
									savedDate += time12+",";
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
							break;
						}
					}
					if(stopTag == null){
						continue;
					}
					// A new adapter is opened and closed around each delete and insert pair.
					BusScheduleAdapter busScheduleAdapter = new BusScheduleAdapter(this);
					try {
						busScheduleAdapter.open();
						// Deleting first keeps one row per stop tag and service class when the
						// same stop is saved again.
						busScheduleAdapter.deleteBusScheduleByStopTagAndServiceClass(stopTag, serviceClass);
						busScheduleAdapter.insertBusSchedule(stopTag, label, serviceClass, savedDate);
					} catch (SQLException e) {
						e.printStackTrace();
					} finally{
						busScheduleAdapter.close();
					}
				}				
			}
			// This toast shows even when no entry in the direction contained the stop.
			Toast.makeText(this, R.string.save_schedule_success, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast toast = Toast.makeText(this, R.string.select_stop, Toast.LENGTH_SHORT);
		toast.show(); 
	}

	
	
	/**
	 * Looks up the stop tag the same way saveSchedule does, then deletes by tag alone for every
	 * entry in the selected direction.
	 */
	private void removeSchedule(){
		String stopTag = null;
		if(busRouteScheduleList != null && busRouteScheduleList.size() > 0 && this.selectedDirection != null){
			for (BusRouteSchedule busRouteSchedule : busRouteScheduleList) {										
				Map<String, String> stopTagToTitleMap = busRouteSchedule.getStopTagToTitleMap();
				
				String direction = busRouteSchedule.getDirection();				
				if(this.selectedDirection.equals(direction)){
					// finding stop tag by stop title
					Set<String> keySet = stopTagToTitleMap.keySet();
					String stopId;
					String stopTitle;
					for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
						stopId = iterator.next();
						stopTitle = stopTagToTitleMap.get(stopId);
						if(stopTitle.equals(this.selectedStopName)){							
							stopTag = stopId;
							break;
						}
					}
					BusScheduleAdapter busScheduleAdapter = new BusScheduleAdapter(this);
					try {
						busScheduleAdapter.open();
						// Removes every row with this stop tag, whatever its service class.
						busScheduleAdapter.deleteBusScheduleByStopTag(stopTag);
					} catch (SQLException e) {
						e.printStackTrace();
					} finally{
						busScheduleAdapter.close();
					}
				}				
			}
			Toast.makeText(this, R.string.remove_schedule_success, Toast.LENGTH_SHORT).show();
			return;
		}
		Toast toast = Toast.makeText(this, R.string.select_stop, Toast.LENGTH_SHORT);
		toast.show(); 
	}
	
	/**
	 * Returns true at the first entry in the direction whose stop tag already has a saved row. The
	 * finally block still closes the adapter on that early return.
	 */
	private boolean isStopAlreadyAdded(){		
		String stopTag = null;
		if(busRouteScheduleList != null && busRouteScheduleList.size() > 0){
			if(this.selectedDirection == null){
				return false;
			}
			for (BusRouteSchedule busRouteSchedule : busRouteScheduleList) {										
				Map<String, String> stopTagToTitleMap = busRouteSchedule.getStopTagToTitleMap();				
				String direction = busRouteSchedule.getDirection();
				if(this.selectedDirection.equals(direction)){
					Set<String> keySet = stopTagToTitleMap.keySet();
					 String stopId, stopTitle;
						for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
							stopId = iterator.next();
							stopTitle = stopTagToTitleMap.get(stopId);
							if(stopTitle.equals(this.selectedStopName)){							
								stopTag = stopId;
								break;
							}
						}
						BusScheduleAdapter busScheduleAdapter = new BusScheduleAdapter(this);
						try {
						busScheduleAdapter.open();
						Cursor busStopCursor = busScheduleAdapter.findBusScheduleByStopId(stopTag);
						int count = busStopCursor.getCount();
						// The cursor is closed before the count is tested, so it does not stay
						// open when the method returns true.
						busStopCursor.close();
						if(count > 0){
							return true;
						}
						} catch (SQLException e) {
							e.printStackTrace();
						} finally{
							busScheduleAdapter.close();
						}
					}				
			}
		}
		return false;
	}
	  /*
	   * Callback from AsyncTask to update the UI		 
	   */			
		public void updateUI(List<BusRouteSchedule> busRouteScheduleList){
			// A null result, for example from a failed fetch, leaves the previous list and the
			// direction button untouched.
			if(busRouteScheduleList != null){			
				this.busRouteScheduleList = busRouteScheduleList;		    									    		   
		    	// These labels are used only when the list is empty. Any non-empty list replaces
		    	// them with its distinct directions, in HashSet order.
		    	String[] directionArr={"East", "West", "North", "South"};		    	
		    	Set<String> directionSet=new HashSet<String>();
				for (BusRouteSchedule busRouteSchedule : busRouteScheduleList) {
					directionSet.add(busRouteSchedule.getDirection());
				}		    	
		    	if(directionSet != null && directionSet.size() > 0){
		    		directionArr = directionSet.toArray(new String[directionSet.size()]);
		    	}
		    	Button scheduleDirectionBtn = (Button)findViewById(R.id.scheduleDirectionBtn);		    
				scheduleDirectionBtn.setEnabled(true);				
				// A new listener is installed on each call, holding this call's direction array.
				scheduleDirectionBtn.setOnClickListener(new scheduleDirectionBtnOnClickListener(directionArr));
			}
		}	

	

/**
 * AsyncTask to get BusRouteSchedule List from BusScheduleService
 */	
	public class BusScheduleAsyncTask extends AsyncTask<Object, Object, Object>{
    	/**
    	 * Created only when the activity is in front at start. It stays null otherwise, which is
    	 * why onPostExecute checks it.
    	 */
    	private ProgressDialog progressDialog;
    	private Context context;
    	List<BusRouteSchedule> busRouteScheduleList;
  	    	
    	public BusScheduleAsyncTask(Context context){
    		super();
    		this.context = context;
    	}
    	@Override
	    	protected void onPreExecute() {
	    		if(isInFront && !BusScheduleActivity.this.isFinishing() && !this.isCancelled()){
	    			progressDialog = new ProgressDialog(context);
	    			progressDialog.setMessage("Retrieving schedule data, it may take some time...");
	    			progressDialog.show();
	    		}
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object... params) {			
   			// The full schedule URL, built in the route dialog from busScheduleCommandURL plus the
   			// route tag.
   			String URL = (String)params[0];            
   			ServiceLocator serviceLocator=ServiceLocator.getInstance();
   			BusScheduleService busScheduleService = serviceLocator.getBusScheduleService();
   			// The result travels as Object and is cast back to a list in onPostExecute.
   			return busScheduleService.getBusSchduleFromService(URL);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			// The result is applied even while the activity is paused, so it is there when the user
			// returns. The list reaches the activity only through updateUI.
			if(!BusScheduleActivity.this.isFinishing() && !this.isCancelled()){
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
					progressDialog = null;
				}
				List<BusRouteSchedule> busRouteScheduleList = (List<BusRouteSchedule>)result;
			
				updateUI(busRouteScheduleList);
			}
			super.onPostExecute(result);
		}
    }
	
	/**
	 * AsyncTask to get the route title to route tag map from RouteInfoService
	 */	
	public class BusScheduleRouteListAsyncTask extends AsyncTask<Object, Void, Object>{
	    private ProgressDialog progressDialog;
    	/**
    	 * Bound to the enclosing activity, whereas BusScheduleAsyncTask receives its context
    	 * through its constructor.
    	 */
    	private Context context = BusScheduleActivity.this;
		
    	@Override
    	protected void onPreExecute() {
    		if(isInFront&& !BusScheduleActivity.this.isFinishing() && !this.isCancelled()){
    			progressDialog = new ProgressDialog(context);
    			progressDialog.setMessage("Retrieving route list...");
    			progressDialog.show();    			
    		}    		
    		super.onPreExecute();
    	}
		@Override
		protected Object doInBackground(Object... params) {
			 Map<String, String> routeTitleTagMap = null;
   			String URL = (String)params[0];            
   			ServiceLocator serviceLocator=ServiceLocator.getInstance();
   			RouteInfoService routInfoService = serviceLocator.getRouteInfoService();
			try {
				// Any exception leaves the map null, so the route button then opens no dialog.
				routeTitleTagMap = routInfoService.getRouteTitleFromService(URL);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
	    	return routeTitleTagMap;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			if(!BusScheduleActivity.this.isFinishing() && !this.isCancelled()){
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
    		// Assigned even when the activity is finishing or the task was cancelled, because it
    		// sits outside the check above.
    		routeTitleTagMap = (Map<String, String>)result;
			super.onPostExecute(result);
		}
    }

    class routeListBtnOnClickListener implements OnClickListener{

		/**
		 * Does nothing until the route map has loaded with at least one route.
		 */
		public void onClick(final View v) {		
			final Button routeListButton = (Button)findViewById(R.id.scheduleListBtn);
			if(routeTitleTagMap != null && routeTitleTagMap.size() > 0){				
				Set<String> col = routeTitleTagMap.keySet();
				String[] routeTitleArr = col.toArray(new String[col.size()]);
				RouteListDialog dialog = new RouteListDialog(v.getContext(), routeTitleArr, new DialogDismissListener() {
				
					// Resets the direction and stop buttons first, so every new route choice needs
					// a new direction and stop.
					public void dismiss(String value) {
						Button directionButton = (Button)findViewById(R.id.scheduleDirectionBtn);
						directionButton.setEnabled(false);
						directionButton.setText(getString(R.string.direction_select_txt));
						Button stopListButton = (Button)findViewById(R.id.scheduleStopListBtn);
						stopListButton.setEnabled(false);
						stopListButton.setText(getString(R.string.stop_select_txt));
						routeListButton.setText(value);
						// A null value or the route-select placeholder text starts no fetch.
						if(value != null && !value.equals(v.getContext().getResources().getString(R.string.route_select_txt))){							
							String routeTitle = value;
							String routeTag = routeTitleTagMap.get(routeTitle);
							// Each route choice starts its own schedule task, whose result goes
							// through updateUI.
							BusScheduleAsyncTask busScheduleAsyncTask = new BusScheduleAsyncTask(BusScheduleActivity.this);
							Object[] params = new Object[]{BusScheduleActivity.this.busScheduleCommandURL+routeTag};
							busScheduleAsyncTask.execute(params);
						}
						
						
					}
				});
				dialog.show();
			}

		}
    }
    
    class scheduleDirectionBtnOnClickListener implements OnClickListener{
    	/**
    	 * The distinct directions that updateUI collected from the fetched schedule.
    	 */
    	final String[] directionArr;
    	
    	public scheduleDirectionBtnOnClickListener(String[] directionArr){
    		this.directionArr = directionArr;
    	}
		public void onClick(View v) {
			final Button scheduleDirectionBtn = (Button)findViewById(R.id.scheduleDirectionBtn);
			if(directionArr != null){				
				RouteListDialog dialog = new RouteListDialog(v.getContext(), directionArr, new DialogDismissListener() {
				
					public void dismiss(String value) {
						scheduleDirectionBtn.setText(value);
						Button scheduleStopListBtn = (Button)findViewById(R.id.scheduleStopListBtn);
						scheduleStopListBtn.setText(getString(R.string.stop_select_txt));
						scheduleStopListBtn.setEnabled(true);
						// Stored before the stop listener is installed, because that listener
						// picks entries by selectedDirection when clicked.
						BusScheduleActivity.this.selectedDirection = value;
						scheduleStopListBtn.setOnClickListener(new scheduleStopListBtnOnClickListener());
						TableLayout table = (TableLayout)findViewById(R.id.bus_time_table_layout);
			  	    	// Clears the times shown for the previous direction. selectedStopName
			  	    	// keeps its earlier value.
			  	    	table.removeAllViews();
					}
				});
				dialog.show();
			}

		}
    }
    
    class scheduleStopListBtnOnClickListener implements OnClickListener{
		public void onClick(final View v) {
			final Button scheduleStopListBtn = (Button)findViewById(R.id.scheduleStopListBtn);
			// Stop names come only from the "wkd" entry of the selected direction. A direction
			// without one opens no dialog, and each matching entry opens its own dialog.
			if(busRouteScheduleList != null && busRouteScheduleList.size() > 0){
			
		    	String serviceClass;
		    	String direction;
		    	for (BusRouteSchedule busRouteSchedule : busRouteScheduleList) {										
					Map<String, String> stopTagToTitleMap = busRouteSchedule.getStopTagToTitleMap();
					
					serviceClass = busRouteSchedule.getServiceClass();
					direction = busRouteSchedule.getDirection();
					if(BusScheduleActivity.this.selectedDirection.equals(direction) && serviceClass.equals("wkd")){
						Collection<String> col = stopTagToTitleMap.values();
						// Titles appear in the map's value order, and a title shared by several
						// stop ids is listed once per id.
						String[] stopNameArr = col.toArray(new String[col.size()]);
						scheduleStopListBtn.setText(getString(R.string.stop_select_txt));
						RouteListDialog dialog = new RouteListDialog(v.getContext(), stopNameArr, new DialogDismissListener() {			
							public void dismiss(String value) {
								scheduleStopListBtn.setText(value);
								TableLayout table = (TableLayout)findViewById(R.id.bus_time_table_layout);
						  	    table.removeAllViews();
						  	    // Stored before refreshActionBar so that onPrepareOptionsMenu sees
						  	    // the new stop.
						  	    BusScheduleActivity.this.selectedStopName = value;
							    refreshActionBar();
						  	    
						  	  if(busRouteScheduleList != null && busRouteScheduleList.size() > 0){									
						    		
						  	    	String serviceClass;
						  	    	String direction;
						    		for (BusRouteSchedule busRouteSchedule : busRouteScheduleList) {										
										Map<String, String> stopTagToTitleMap = busRouteSchedule.getStopTagToTitleMap();
										
										serviceClass = busRouteSchedule.getServiceClass();
										direction = busRouteSchedule.getDirection();
										Map<String, LinkedList<String>> stopIdToTimeListMap = busRouteSchedule.getStopIdToTimeListMap();
										// Each entry in the direction adds a header row for its
										// service class, then its times below it.
										if(selectedDirection.equals(direction)){
										 TableRow tr = new TableRow(v.getContext());
									 	    TableRow.LayoutParams params = new TableRow.LayoutParams();
									 	    params.width = LayoutParams.MATCH_PARENT;
									 	    params.height = LayoutParams.WRAP_CONTENT;
									 	    tr.setGravity(Gravity.CENTER);							 	  										 	   									 	   
									 	    tr.setBackgroundColor(Color.DKGRAY);
									 	    tr.setLayoutParams(params);
									 	    TextView serviceClassTitleView = new TextView(v.getContext());
									 	    // Known service-class codes become readable headers,
									 	    // and any other code is shown as it stands.
									 	    if("wkd".equals(serviceClass))
												serviceClass = "Weekdays";
											else if("sat".equals(serviceClass))
												serviceClass = "Saturday";
											else if("sun".equals(serviceClass))
												serviceClass = "Sunday";
											else if("GDFRDY".equalsIgnoreCase(serviceClass))
												serviceClass = "Good Friday";
											serviceClassTitleView.setText(serviceClass);
									 	    serviceClassTitleView.setTextColor(Color.rgb(255, 144, 0));									 	   	
									 	   	serviceClassTitleView.setTypeface(Typeface.DEFAULT_BOLD);									 	   	
									 	   	serviceClassTitleView.setPadding(0, 5, 0, 5);
									 	    serviceClassTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
									 	    tr.addView(serviceClassTitleView);
									 	   table.addView(tr, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));								
										// finding stop tag by stop name 
										Set<String> keySet = stopTagToTitleMap.keySet();

										String stopId, stopTitle;										
										// Every stop id with this title has its times shown, since
										// the loop does not stop at the first match.
										for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
											stopId = iterator.next();
											stopTitle = stopTagToTitleMap.get(stopId);
											if(stopTitle.equals(selectedStopName)){										
												
												List<String> time24List = stopIdToTimeListMap.get(stopId);
									
												String time12;
												SimpleDateFormat sdf24hr;
												Date date;											
												for (int i=0; i<time24List.size();i++) {
													String time = time24List.get(i);
													try {
														sdf24hr = getSimpleDatehhmmssFormat();
														date = sdf24hr.parse(time);
														
														time12 = getSimpleDatehhmmaFormat().format(date);
														
														// A new row starts at every third time and is added
														// to the table at once, and the next two times join
														// it. For example, seven times give rows for indices
														// 0–2, 3–5 and 6.
														if(i%3==0){																							
															tr = new TableRow(v.getContext());
															tr.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
														}
											  	      
														TextView tv = new TextView(v.getContext());
														tv.setText(time12);
														tv.setGravity(Gravity.CENTER);
														tr.addView(tv);
														
															// a new row of three time columns is added to the table when it is created
														if(i%3==0){																						
															table.addView(tr, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
														}
													} catch (ParseException e) {
														e.printStackTrace();
													} 
												}
											}
										}
									}
								}
						    	}									    		   						    		   							    		   												
							}
							});
							dialog.show();			 																							                  
						}
					}
				}
		    }
    }
	/**
	 * Get a SimpleDateFormat for 12-hour time
	 */
	private SimpleDateFormat getSimpleDatehhmmaFormat(){
		// Locale.US keeps the AM/PM marker in English, so a parsed 13:30 formats as "01:30 PM".
		return new SimpleDateFormat("hh:mm a", Locale.US);
	}
	
	// Parses the 24-hour schedule times
	private SimpleDateFormat getSimpleDatehhmmssFormat(){
		// Parses times such as "13:30:00". A string in any other shape throws ParseException,
		// which the callers catch before moving on to the next time.
		return new SimpleDateFormat("HH:mm:ss", Locale.US);
	}
}
