/*
 * Lets the user pick a route, then a direction, then a stop, through three buttons that become
 * usable in that order, and shows arrival predictions for the chosen stop in a table that
 * refreshes every 15 seconds. onCreate starts a background fetch of the route list into
 * routeTitleTagMap. Picking a route fetches that route's configuration, which setDirectionList
 * turns into direction and stop lookup maps. Picking a stop builds the predictions URL in params
 * and calls getPredictionData, whose task result goes to updateResults; that method redraws the
 * table and reschedules myRunnable on the shared handler, so refreshes chain until a pause, loss
 * of connection or a new selection cancels them. stopId is the central shared state: while it is
 * null nothing is fetched, and the options menu can save or remove it as a favourite in shared
 * preferences under PREFS_NAME only once predictions have been drawn.
 */
package com.altafen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.altafen.dialog.ListViewWithTextboxDialog;
import com.altafen.dialog.RouteStopInfoDialog;
import com.altafen.service.NextBusService;
import com.altafen.service.RouteInfoService;
import com.altafen.util.ServiceLocator;
import com.altafen.util.TTCUtils;
import com.altafen.xml.bean.Direction;
import com.altafen.xml.bean.NextBusPredictions;
import com.altafen.xml.bean.Prediction;
import com.altafen.xml.bean.Route;
import com.altafen.xml.bean.Stop;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Displays route information and predictions
 *
 */
public class RouteInfoActivity extends Activity{

	/**
	 * Request bases for the web service; the last two end with a query key, so callers append the
	 * route tag, or the stop id plus "&routeTag=" and the route tag, directly.
	 */
	private String routeListCommandURL = "http://webservices.nextbus.com/service/publicXMLFeed?command=routeList&a=ttc";
	private String routeConfigCommandURL = "http://webservices.nextbus.com/service/publicXMLFeed?command=routeConfig&a=ttc&terse=true&r=";
	private String predictionsCommandURL = "http://webservices.nextbus.com/service/publicXMLFeed?command=predictions&a=ttc&stopId=";
	
	/**
	 * Display title to route tag, set by RouteListAsyncTask; null until that task finishes, and
	 * also null after a failed fetch, which makes the route button show an error toast instead of
	 * a dialog.
	 */
	Map<String, String> routeTitleTagMap;
	/**
	 * Direction label to direction tag, in DirectionSort order; rebuilt by setDirectionList for
	 * each loaded route.
	 */
	Map<String, String> directionTitleTagMap;
	/**
	 * Direction tag to that direction's stop list, as given by the route configuration; the stop
	 * button's listener reads it at click time.
	 */
	Map<String, LinkedList<Stop>> directionTagToStopListMap;
	Map<String, String> stopTagTitleMap;
	String routeTag;
	String routeTitle;
	/**
	 * Selected stop; set to null on every route or direction change, and a null value makes
	 * getPredictionData fetch nothing and the favourite actions show a prompt instead.
	 */
	String stopId;
	/**
	 * Single-element array holding the predictions URL for the selected stop, handed unchanged to
	 * PredictionsAsyncTask on every refresh.
	 */
	Object[] params;
	/**
	 * Last route configuration loaded; stop objects and direction names are looked up in it.
	 */
	Route route;
	/**
	 * True from onCreate or onResume until onPause; it gates progress dialogs and error dialogs,
	 * and decides whether prediction results get drawn.
	 */
	boolean isInFront;
	/**
	 * Taken from the latest predictions response; it goes into the saved favourite text and the
	 * map intent.
	 */
	String stopTitle;
	String directionName;
	String directionTitle;
	List<String> vehicle;
	
	/**
	 * Created with the activity, so its callbacks run on the main thread, where views may be
	 * touched.
	 */
	private final Handler handler = new Handler();
	/**
	 * The single refresh callback; every scheduling path removes it before posting, so at most one
	 * refresh is pending.
	 */
	private Runnable myRunnable;
	private final int REFRESH_INSTANT = 0;
	/**
	 * Delays in milliseconds: an immediate run, and 15 seconds between refreshes.
	 */
	private final int REFRESH_INTERVAL = 15000;
	public static final String PREFS_NAME = "TTC_TRACKER_SAVED_STOP";
	/**
	 * Becomes true once any prediction row is drawn and goes back to false on each stop selection;
	 * it controls the menu item's visibility and the "not available" text.
	 */
	private boolean isPredictionsAvailable = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isInFront = true;
		setContentView(R.layout.route_info_layout);
		// The route list fetch starts first; until it delivers, the route button reports a problem
		// instead of opening a dialog.
		RouteListAsyncTask routeListAsyncTask = new RouteListAsyncTask();
		routeListAsyncTask.execute(routeListCommandURL);
		initializeRoutes();
		// onResume runs after onCreate and posts this runnable at once, but nothing is fetched
		// before a stop is chosen.
		myRunnable = new Runnable() {
	        public void run() {
	        	getPredictionData();
	        }
	    };
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		MenuItemCompat.setShowAsAction(menu.findItem(R.id.stop_save_remove_menu_item), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Assumes the save/remove item is the first item of the inflated menu.
		MenuItem item = menu.getItem(0);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		Map<String, ?> map = settings.getAll();
		// The icon and title flip depending on whether the current stop is already stored as a key
		// in the preferences.
		if (map.containsKey(stopId)) {
			item.setIcon(R.drawable.ic_menu_remove_stop);
			item.setTitle(R.string.remove_stop_menu_item);
		} else {
			item.setIcon(R.drawable.ic_menu_fav_stop);
			item.setTitle(R.string.fav_stop_menu_item);
		}
		item.setVisible(isPredictionsAvailable);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.stop_save_remove_menu_item:
			// The action is chosen by matching the title that onPrepareOptionsMenu set, so the two
			// places must use the same string resources.
			if (item.getTitle().equals(getString(R.string.fav_stop_menu_item))) {
				saveFavouriteStop();
			} else if (item.getTitle().equals(getString(R.string.remove_stop_menu_item))) {
				removeFavouriteStop();
			}
			// Runs onPrepareOptionsMenu again, so the icon and title reflect the save or removal
			// that just happened.
			refreshActionBar();
			break;
		}
		return true;
	}
	
	private void refreshActionBar() {
		// Options menu is only invalidated on Honeycomb and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        		ActivityCompat.invalidateOptionsMenu(this);
        }
	}
	
	/**
	 * This method is used to save favorite stop into shared preference
	 */
	private void saveFavouriteStop() {
		if (stopId != null) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        // The stop id is the key, so saving the same stop again overwrites it; the value reads
	        // like "1234 : Main St | Route 5 (North)".
	        editor.putString(stopId, stopId + " : " + stopTitle + " | " + routeTitle + " (" + directionName + ")");
	        editor.commit();
	        showMessage(getString(R.string.fav_stop_save_success));
		}  else {
			showMessage(getString(R.string.select_stop));
		}
	}

	/**
	 * Shows Toast message 
	 * @param message
	 */
	private void showMessage(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * This method is used to remove favorite stop from shared preference
	 */
	private void removeFavouriteStop() {
		if (stopId != null) {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        // Removes by the same key that saveFavouriteStop used.
	        editor.remove(stopId);
	        editor.commit();
	        showMessage(getString(R.string.fav_stop_remove_success));
		} else {
			showMessage(getString(R.string.select_stop));
		}
		
	}
	

	/**
	 * Initializes all route related elements
	 */
	private void initializeRoutes() {
		Button routeListBtn = (Button) findViewById(R.id.routeListBtn);
		Button routeDirectionBtn = (Button)findViewById(R.id.routeDirectionBtn);
		// The direction and stop buttons stay disabled until a route, and then a direction, is
		// picked; their listeners are attached in those selection callbacks.
		routeDirectionBtn.setEnabled(false);
		Button stopListBtn = (Button)findViewById(R.id.stopListBtn);
		stopListBtn.setEnabled(false);
		routeListBtn.setOnClickListener(new routeListBtnOnClickListener());
	}
	
	/**
	 * This method is used to initiate HTTP request for Predictions
	 */
	private void getPredictionData() {
		// A prediction request needs a connection and a selected stop, whose URL the stop
		// selection prepared; params may still hold an earlier stop's URL.
		if (isOnline()) {
			if (stopId != null) {
		        PredictionsAsyncTask predictionsAsyncTask = new PredictionsAsyncTask();
		        predictionsAsyncTask.execute(params);
			}
		} else {
			// Offline: the pending refresh is dropped, so the chain stops until onResume or a new
			// stop selection, and the dialog appears only while the screen is visible and not
			// finishing.
			handler.removeCallbacks(myRunnable);
			if(isInFront && !isFinishing())
				TTCUtils.showConnectivityFailureDialog(this);
		}
		
	}
	
	/**
	 * This method triggers auto refresh for Prediction
	 * @param refreshDuration
	 */
	private void doTheAutoRefresh(int refreshDuration) {
	    // Removing first keeps a single pending refresh; a delay of 0 still runs on a later pass
	    // of the handler, not inline.
	    handler.removeCallbacks(myRunnable);
	    handler.postDelayed(myRunnable, refreshDuration);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isInFront = false;
		// No refreshes run while the screen is hidden; onResume restarts them.
		handler.removeCallbacks(myRunnable);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    isInFront = true;
	    // Refreshes immediately on resume. Until a stop has been chosen, stopId is null and
	    // nothing is fetched.
	    doTheAutoRefresh(REFRESH_INSTANT);
	}
		
	/*
	 * Inner classes 
	 */
	
	/**
	 * Inner class for Route Direction button  
	 *
	 */
	class routeDirectionBtnOnClickListener implements OnClickListener {
		public void onClick(final View v) {
			// Lists the direction labels in the order setDirectionList stored them; a click before
			// any route configuration has loaded does nothing.
			final Button routeDirectionBtn = (Button)findViewById(R.id.routeDirectionBtn);
			if (directionTitleTagMap != null) {
				Set<String> directionTitleSet = directionTitleTagMap.keySet();
				ListViewWithTextboxDialog dialog = new ListViewWithTextboxDialog(v.getContext(), 
						directionTitleSet.toArray(new String[directionTitleSet.size()]), 
						new ListViewWithTextboxDialog.DialogDismissListener() {
							
							public void dismiss(String selectedValue) {
								stopId = null;	//stopId is reset when a new direction is selected
								// Cancels refreshes for the previous stop, since stopId is now
								// null.
								handler.removeCallbacks(myRunnable);
								routeDirectionBtn.setText(selectedValue);
								Button stopListBtn = (Button)findViewById(R.id.stopListBtn);
								stopListBtn.setText(getString(R.string.stop_select_txt));
								stopListBtn.setEnabled(true);
								String directionTitle = selectedValue;
								String directionTag = null;
								// If the placeholder text comes back, directionTag stays null and
								// the stop button keeps whatever listener it had before.
								if(directionTitle != null && !directionTitle.equals(v.getContext().getResources().getString(R.string.direction_select_txt))) {
									directionTag = directionTitleTagMap.get(directionTitle);
									stopListBtn.setOnClickListener(new stopListBtnOnClickListener(directionTag));
								}
								List<Direction> directionList = route.getDirectionList();
								// directionName comes from the direction whose tag matches; with
								// no match it keeps its earlier value.
								for(Direction direction : directionList) {
									if (direction.getTag().equals(directionTag)) {
										directionName = direction.getName();
									}
								}
								TableLayout tableLayout = (TableLayout)findViewById(R.id.route_prediction_table_layout);
								// Clears predictions that belong to the previous direction.
								tableLayout.removeAllViews();
							}
						});
				dialog.show();
			}	
		}
		
	}
	
	/**
	 * Inner class for Route List button  
	 *
	 */
	class routeListBtnOnClickListener implements  OnClickListener {
		public void onClick(View v) {
			final Button routeListBtn = (Button) findViewById(R.id.routeListBtn);
			// Empty or null when the route list fetch failed or has not finished yet.
			if(routeTitleTagMap != null && routeTitleTagMap.size() > 0) {
				Set<String> routeTitleSet = routeTitleTagMap.keySet();
				final String[] routeTitleArr = routeTitleSet.toArray(new String[routeTitleSet.size()]);
				ListViewWithTextboxDialog dialog = new ListViewWithTextboxDialog(v.getContext(), routeTitleArr, 
						new ListViewWithTextboxDialog.DialogDismissListener() {
							
							public void dismiss(String selectedValue) {
								routeListBtn.setText(selectedValue);
								stopId = null;
								// A new route discards the selected stop and any pending refresh.
								handler.removeCallbacks(myRunnable);
								routeTag = routeTitleTagMap.get(selectedValue);
								routeTitle = selectedValue;
								// For example, a route tag of "5" gives the configuration URL
								// ending in "&r=5".
								String routeCommandURL = routeConfigCommandURL + routeTag;
								RouteAsyncTask routeAsyncTask = new RouteAsyncTask(RouteInfoActivity.this);
								routeAsyncTask.execute(routeCommandURL);
								Button routeDirectionBtn = (Button) findViewById(R.id.routeDirectionBtn);
								routeDirectionBtn.setEnabled(false);
								routeDirectionBtn.setText(getString(R.string.direction_select_txt));
								Button stopListBtn = (Button) findViewById(R.id.stopListBtn);
								stopListBtn.setEnabled(false);
								stopListBtn.setText(getString(R.string.stop_select_txt));
								// The direction button ends up enabled with a fresh listener at
								// once, before RouteAsyncTask returns; the listener reads
								// directionTitleTagMap only when clicked.
								routeDirectionBtn.setEnabled(true);
								routeDirectionBtn.setOnClickListener(new routeDirectionBtnOnClickListener());
								TableLayout tableLayout = (TableLayout) findViewById(R.id.route_prediction_table_layout);
								// Clears predictions for the previous route.
								tableLayout.removeAllViews();
							}
				});
				dialog.show();
			} else {
				Toast toast = Toast.makeText(v.getContext(), "Problem while retrieving information. Please try again later.", 
						Toast.LENGTH_SHORT);
				toast.show();
			}	
		}
		
	}
	
	/**
	 * Inner class for Stop List Button 
	 *
	 */
	class stopListBtnOnClickListener implements OnClickListener {
		String directionTag;
		
		public stopListBtnOnClickListener(String dirTag) {
			// Set only when a real direction was chosen, so it is the tag used to look up that
			// direction's stops.
			this.directionTag = dirTag;
		}
		
		public void onClick(View v) {
			final Button stopListBtn = (Button)findViewById(R.id.stopListBtn);
			LinkedList<Stop> stopListForDirection = directionTagToStopListMap.get(directionTag);
			if (route != null && stopListForDirection != null) {
				List<Stop> stopList = route.getStopList();
				final LinkedList<Stop> stopListObject = new LinkedList<Stop>();
				// Maps each stop of the direction, in direction order, to the matching full Stop
				// of the route by tag; the first match wins and unmatched tags are skipped, so
				// direction tags [A, C] against route stops [A, B, C] give [A, C].
				for (Stop stopOnDirection : stopListForDirection) {
					for (Stop stop : stopList) {
						if(stopOnDirection.getStopTag().equals(stop.getStopTag())) {
							stopListObject.add(stop);
							break;
						}
					}
				}
				RouteStopInfoDialog dialog = new RouteStopInfoDialog(v.getContext(), stopListObject, 
						new RouteStopInfoDialog.RouteStopInfoDialogDismissListener() {
							
							public void dismiss(String selectedStopTitle, String selectedStopId) {
								stopId = selectedStopId;
								// The save item waits for this stop's own predictions.
								isPredictionsAvailable = false;
								System.out.println(selectedStopTitle + " ** " + stopId);
								stopListBtn.setText(selectedStopTitle);
								handler.removeCallbacks(myRunnable);
								// A null id from the dialog clears the table and refreshes the
								// menu, which stays hidden because the flag was just reset.
								if(stopId != null) {
						            // For example, stop "1234" on route "5" appends
						            // "1234&routeTag=5" to the predictions base.
						            String url = predictionsCommandURL + stopId + "&routeTag=" + routeTag;
						            params = new Object[1];
						            params[0] = url;
						            getPredictionData();
								} else {
									showPredictionUnavailableDialog();
									refreshActionBar();
								}	
							}
						});
				dialog.show();
			} else {
				showMessage("Unable to retrieve stop list. Please try again.");
			}
		}
		
	}
	
	
	/**
	 * This method is triggered when the prediction is available
	 * @param nextBusPredictionsList
	 */
	public void updateResults(List<NextBusPredictions> nextBusPredictionsList) {
		// Rebuilds the whole table on each result: a stop-number header, then for each direction
		// with predictions a title row with a map button followed by one row per prediction.
		TableLayout tableLayout = (TableLayout) findViewById(R.id.route_prediction_table_layout);
		tableLayout.removeAllViews();
		tableLayout.setShrinkAllColumns(true);
		
		TextView stopNumberTextView = new TextView(this);
		stopNumberTextView.setText("Stop Number : " + stopId);
		stopNumberTextView.setTextColor(Color.YELLOW);
		stopNumberTextView.setPadding(5, 5, 5, 5);
		tableLayout.addView(stopNumberTextView, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// A null or empty list leaves only the header, without the "not available" text, and still
		// schedules the next refresh below.
		if(nextBusPredictionsList != null && nextBusPredictionsList.size() > 0) {
			for(NextBusPredictions nextBusPredictions : nextBusPredictionsList) {
				List<Direction> directionList = nextBusPredictions.getDirectionList();
				// With several prediction sets, the last one's stop title is the one kept.
				stopTitle = nextBusPredictions.getStopTitle();
				for(Direction direction : directionList) {
					
					boolean isTitleAdded = false;
					List<Prediction> predictionList = direction.getPredictionList();
					for(Prediction prediction : predictionList) {
						// Not reset here, so it stays true across refreshes of the same stop until
						// the next stop selection.
						isPredictionsAvailable = true;
						// The title row is added before a direction's first prediction only, so
						// directions with an empty prediction list get no row.
						if (!isTitleAdded) {
							isTitleAdded = true;
							// Add a row for direction
							TableRow dirTitleRow = new TableRow(this);
							LinearLayout dirTitleLayout = new LinearLayout(this);
							dirTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
							Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
							TextView textView = new TextView(this);
							textView.setText(direction.getTitle());
							// The text takes 80% of the display width and the button 20%; on a
							// 480-pixel display that is 384 and 96 pixels.
							textView.setWidth((int)(display.getWidth() * 0.8));
							textView.setPadding(5, 5, 5, 5);
							final Button viewOnMapBtn = new Button(this);
							viewOnMapBtn.setText("Map View");
							viewOnMapBtn.setOnClickListener(new ViewMapBtnClickListener(direction.getTitle()));
							viewOnMapBtn.setGravity(Gravity.CENTER);
							viewOnMapBtn.setPadding(5, 5, 5, 5);
							viewOnMapBtn.setWidth((int)(display.getWidth() * 0.2));
							viewOnMapBtn.setTextColor(getResources().getColor(android.R.color.black));
							viewOnMapBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button));
							dirTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
							dirTitleLayout.addView(textView);
							dirTitleLayout.addView(viewOnMapBtn);
							dirTitleRow.addView(dirTitleLayout);
							dirTitleRow.setBackgroundColor(Color.parseColor("#333333"));
							tableLayout.addView(dirTitleRow, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						}
						
						// convert epochTime to human readable format
						String epochTime = prediction.getEpochTime();
						// The epoch value is read as milliseconds, the unit Date expects; a
						// non-numeric value throws here.
						Date date = new Date(Long.parseLong(epochTime));
						TableRow tableRowForTime = new TableRow(this);
						tableRowForTime.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						String dateStr = getSimpleDateFormat().format(date);
						int predictionMinutes = Integer.parseInt(prediction.getMinutes());
						String txt;
						// More than 1 minute gives " (Arriving in 3 minutes)", exactly 1 gives
						// "minute", and 0 or less switches to the seconds value, as in " (Arriving
						// in 42 seconds)".
						txt =  " (Arriving in " + (predictionMinutes > 0? predictionMinutes + (predictionMinutes > 1? " minutes)": " minute)"): prediction.getSeconds() + " seconds)");		
						TextView dateTextView = new TextView(this);
						dateTextView.setText(dateStr + txt);
						dateTextView.setTextColor(Color.parseColor("#D5BC84"));
						dateTextView.setPadding(5, 5, 5, 5);
						// Arrivals within 2 minutes fade in and turn orange.
						if (predictionMinutes <= 2)
							setAnimation(dateTextView);
						tableRowForTime.addView(dateTextView);
						tableLayout.addView(tableRowForTime);
					}
				}
			}
			if (!isPredictionsAvailable) {
				TextView textView = new TextView(this);
				textView.setText("Predictions are not available for requested stop");
				tableLayout.addView(textView, new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}
		} 
		// Every delivered result, even an empty one, schedules the next refresh 15 seconds later;
		// results that arrive while paused are never drawn, so the chain waits for onResume.
		doTheAutoRefresh(REFRESH_INTERVAL);
		// Updates the menu item's visibility from the flag set above.
		refreshActionBar();
	}
	
	
	class ViewMapBtnClickListener implements OnClickListener {
		String directionTitle;
		
		public ViewMapBtnClickListener(String directionTitle) {
			this.directionTitle = directionTitle;
		}
		
		@Override
		public void onClick(View v) {
			// routeTag, stopId and stopTitle are read at click time, together with the direction
			// title bound to this row.
			Intent intent = new Intent(v.getContext(), VehicleLocationsActivity.class);
			intent.putExtra("routeTag", routeTag);
			intent.putExtra("stopId", stopId);
			intent.putExtra("directionTitle", directionTitle);
			intent.putExtra("stopTitle", stopTitle);
			startActivity(intent);
		}
		
	}
	
	/**
	 * This method populate the directions
	 * @param route
	 */
	public void setDirectionList(Route route) {
		// A null route from a failed fetch only shows a toast and keeps the previous maps and
		// route.
		if(route != null){
			this.route = route;
			directionTitleTagMap = new LinkedHashMap<String, String>();
			directionTagToStopListMap = new LinkedHashMap<String, LinkedList<Stop>>();
			List<Direction> directionList = route.getDirectionList();
			// Sorts the route's own list in place by name; the LinkedHashMaps then keep that order
			// for the dialog.
			Collections.sort(directionList, new DirectionSort());
			for(Direction direction : directionList) {
				String dirTag = direction.getTag();
				int index = dirTag.lastIndexOf("_");
				// The label is the title plus the part of the tag after its last underscore, so
				// tag "5_1_5A" titled "North" gives "North (5A)"; a tag without an underscore is
				// used whole, because lastIndexOf returns -1. Labels that collide replace earlier
				// entries.
				directionTitleTagMap.put(direction.getTitle() + " (" + dirTag.substring(index + 1) + ")", direction.getTag());
				directionTagToStopListMap.put(direction.getTag(), direction.getStopTagList());
			}
			stopTagTitleMap = new HashMap<String, String>();
			List<Stop> stopListForRoute = route.getStopList();
			for(Stop stop : stopListForRoute) {
				stopTagTitleMap.put(stop.getStopTag(), stop.getTitle());
			}
		} else {
			Toast toast = Toast.makeText(this, "Problem while retrieving information. Try again later.", Toast.LENGTH_SHORT);
			toast.show();
		}
		
	}
	
	/**
	 * This inner class is used to sort the directions by name
	 */
	class DirectionSort implements  Comparator<Direction>
	{
	    public int compare(Direction direction1, Direction direction2)
	    {
	        String dir1 = direction1.getName();
	        String dir2 = direction2.getName();
	        // Case-sensitive lexicographic order of the direction names.
	        return dir1.compareTo(dir2);
	    }
	}
	
	
	/**
	 * Inner class for getting route list from web service 
	 *
	 */
	class RouteListAsyncTask extends AsyncTask<Object, Void, Object> {
		
		private ProgressDialog progressDialog;
		private Context context = RouteInfoActivity.this;
		
		protected void onPreExecute() {
			// No dialog while hidden; progressDialog then stays null and onPostExecute skips
			// dismissing it.
			if(isInFront && !isFinishing() && !isCancelled()) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Retrieving Information...");
				progressDialog.show();
				super.onPreExecute();
			}	
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			String URL = (String) params[0];
			RouteInfoService service = ServiceLocator.getInstance().getRouteInfoService();
			Map<String, String> routeTitleTagMap = null;
			try {
				// Any failure is printed and yields null, which the route button later reports as
				// a problem.
				routeTitleTagMap = service.getRouteTitleFromService(URL);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return routeTitleTagMap;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// Also while paused, so the loaded data is there when the user returns.
			if(!isFinishing() && !isCancelled()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// Runs on the main thread, so the listener never sees a half-set map.
				routeTitleTagMap = (Map<String, String>) result;
				super.onPostExecute(result);
			}	
		}
		
	}
	
	
	/**
	 * Inner class for getting route configuration from web service 
	 *
	 */
	class RouteAsyncTask extends AsyncTask<Object, Void, Object> {
		
		private ProgressDialog progressDialog;
		private Context context;
		/**
		 * Receives the activity itself, used as the dialog's context.
		 */
		public RouteAsyncTask(Context context) {
			this.context = context;
		}
		
		protected void onPreExecute() {
			if(isInFront && !isFinishing() && !isCancelled()) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Retrieving Information...");
				progressDialog.show();
				super.onPreExecute();
			}
			
		}
			
		@Override
		protected Object doInBackground(Object... params) {
			String URL = (String) params[0];
			RouteInfoService service = ServiceLocator.getInstance().getRouteInfoService();
			Route route = null;
			try {
				route = service.getRouteFromService(URL);
			}catch (Exception e) {
				e.printStackTrace();
			}
			return route;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// Also while paused, so the loaded data is there when the user returns.
			if(!isFinishing() && !isCancelled()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				Route route = (Route) result;
				// setDirectionList handles a null result from a failed fetch.
				setDirectionList(route);
			}	
		}
			
	}
	
	
	/**
	 * Inner class for getting predictions from web service 
	 *
	 */
	class  PredictionsAsyncTask extends AsyncTask<Object, Void, Object> {
		
		private ProgressDialog progressDialog;
		private Context context = RouteInfoActivity.this;

		protected void onPreExecute() {
			if(isInFront && !isFinishing() && !isCancelled()) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Refreshing...");
				progressDialog.show();
				super.onPreExecute();
			}
			
		}
			
		@Override
		protected Object doInBackground(Object... params) {
			String URL = (String) params[0];
			ServiceLocator serviceLocator = ServiceLocator.getInstance();
			NextBusService nbService = serviceLocator.getNextBusService();
			// Runs off the main thread; the returned list goes unchanged to onPostExecute.
			return nbService.getNextBusPredictions(URL);
		}
			
		@Override
		protected void onPostExecute(Object result) {
			// The dialog is dismissed whenever the activity is not finishing, even while paused.
			if(!isFinishing() && !isCancelled()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			// While paused the result is dropped; onResume fetches again.
			if(isInFront) {
				List<NextBusPredictions> nextBusPredictionsList = (List<NextBusPredictions>) result;
				updateResults(nextBusPredictionsList);
				super.onPostExecute(result);
			}				
		}
				
	}
	
	/**
	 * Show message if stop predictions are not available
	 */
	private void showPredictionUnavailableDialog() {
		// Does nothing while the screen is hidden, so no dialog appears over another screen.
		if(isInFront) {
			TTCUtils.showPredictionUnavailableDialog(this);
			TableLayout tableLayout = (TableLayout) findViewById(R.id.route_prediction_table_layout);
			tableLayout.removeAllViews();
			tableLayout.setShrinkAllColumns(true);
		}	
	}
	
	/**
	 * This method check whether the device is online or not
	 */
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    // Counts as online only when an active network exists and is CONNECTED; a network that is
	    // still connecting counts as offline.
	    if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
	        return true;
	    }
	    return false;
	}
	
	
	/**
	 * Creates the date format used for prediction times
	 */
	private SimpleDateFormat getSimpleDateFormat() {
		// Gives an abbreviated month, the day, and a 12-hour time with an AM/PM marker, always in
		// Canada/Eastern time whatever the device's own zone.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d - h:mm a", Locale.CANADA);
		TimeZone tz = TimeZone.getTimeZone("Canada/Eastern");
		sdf.setTimeZone(tz);
		return sdf;
	}
	
	
	/**
	 * Sets Animation effect for specified TextView element
	 * @param dateTextView
	 */
	private void setAnimation(TextView dateTextView) {
		final Animation myFadeInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.alpha);
		// Resetting and clearing first makes the fade start from the beginning on this view.
		myFadeInAnimation.reset();
        dateTextView.clearAnimation();
        dateTextView.startAnimation(myFadeInAnimation);
        // Orange marks arrivals within 2 minutes, overriding the colour set by the caller.
        dateTextView.setTextColor(Color.rgb(255, 140, 0));
	}
}
