/*
 * Shows upcoming arrival predictions for a transit stop number that is typed in or passed in the
 * launching intent, and lets the user save or remove that stop as a favourite in shared
 * preferences. findNextBus builds the request URL and runs NextBusAsyncTask, which fetches the
 * prediction list off the UI thread through the service from ServiceLocator and hands it to
 * updateResults on the UI thread. updateResults rebuilds the table, records the last route and
 * direction shown in fields that the save methods read, and schedules the next fetch through the
 * shared handler and runnable. onPause stops that cycle and onResume restarts it at once; the
 * options menu reads the favourites store and isPredictionsAvailable to decide whether its
 * save/remove item is offered.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.altafen.dialog.RouteListDialog;
import com.altafen.service.NextBusService;
import com.altafen.util.ServiceLocator;
import com.altafen.util.TTCUtils;
import com.altafen.xml.bean.Direction;
import com.altafen.xml.bean.NextBusPredictions;
import com.altafen.xml.bean.Prediction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * This activity displays next set of buses for requested stopId
 * 
 */
public class QuickTrackActivity extends Activity {

	/** 
	 * The file name for saving favourite stop number on local device. 
	 */
	public static final String PREFS_NAME = "TTC_TRACKER_SAVED_STOP";
	
	/**
	 * Base request with the agency fixed; findNextBus appends the stop id as typed, without
	 * encoding.
	 */
	String predictionsCommandURL = "http://webservices.nextbus.com/service/publicXMLFeed?command=predictions&a=ttc&stopId=";
 	
	/** 
	 * The parameters to NextBus webservice call. 
	 */
	Object[] params;
	
	/**
	 * Keys have the form "routeTitle (direction)" and each maps to the current stopId;
	 * LinkedHashMap keeps them in display order for the route dialog. It is replaced only when a
	 * non-empty result arrives, so otherwise the previous keys remain.
	 */
	Map<String, String> directionTitleStopIdMap;
	
	/**
	 * Overwritten for each prediction drawn by updateResults, so after a refresh they hold the
	 * values of the last prediction rendered; the save methods and the map button read them later.
	 */
	private String stopId , stopTitle , direction , directionTitle , routeTag , routeTitle;
	
	private EditText stopNameText;
	
	/**
	 * Created with the activity on the main thread, so the posted refresh runnable runs on the UI
	 * thread.
	 */
	private final Handler handler = new Handler();
	private Runnable myRunnable;
	/**
	 * Delay of 0 ms, used by onResume to refresh at once.
	 */
	private final int REFRESH_INSTANT = 0;
	/**
	 * 15000 ms, so a new fetch starts 15 seconds after each result is shown.
	 */
	private final int REFRESH_INTERVAL = 15000;
	
	/**
	 * Set by updateResults and read by onPrepareOptionsMenu to offer saving only when something
	 * was shown.
	 */
	boolean isPredictionsAvailable = false;
	/**
	 * True from onCreate or onResume until onPause; NextBusAsyncTask checks it before showing its
	 * dialog or drawing results.
	 */
	boolean isInFront = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInFront = true;
        setContentView(R.layout.find_nextbus_layout);
        String stopIdValue = getIntent().getStringExtra("stopId");
        Button findNextBusBtn = (Button) findViewById(R.id.find_next_bus);
        stopNameText = (EditText) findViewById(R.id.stop_name);
        /*
         * if stopId passed via intent then hide keyboard and
         * make REST call
         */
        if(stopIdValue != null) {
        	stopId = stopIdValue;
        	stopNameText.setText(stopIdValue);
        	// Moving focus to the button keeps the EditText from taking focus and raising the
        	// keypad. onResume still runs after onCreate and posts an immediate refresh that reads
        	// this same stopId.
        	findNextBusBtn.setFocusableInTouchMode(true);
        	findNextBusBtn.requestFocus();
        	hideSoftKeypad();
        	findNextBus();
        }
        
        findNextBusBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// Read at click time; an empty field makes findNextBus do nothing.
				stopId = stopNameText.getText().toString();
				hideSoftKeypad();
				findNextBus();
			}
		});
        // Shared by doTheAutoRefresh and the removeCallbacks calls, which match pending posts by
        // this same instance.
        myRunnable = new Runnable() {
            @Override
            public void run() {
            	findNextBus();
            }
        };
    }

   private void hideSoftKeypad() {
	   InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	   // Uses the EditText's window token; flag 0 hides the keypad regardless of how it was shown.
	   imm.hideSoftInputFromWindow(stopNameText.getWindowToken(),0);
   }
    
   public void findNextBus() {
	   // When online with an empty or null stopId, no request is made and no refresh is scheduled,
	   // so the cycle stops until the button is pressed or onResume runs.
	   if(isOnline()) {
		   // If the stopID is not empty
		   if(stopId!=null && !"".equals(stopId)) {
			   String URL = predictionsCommandURL + stopId;
			   Object[] param = new Object[1];
			   param[0] = URL;
			   NextBusAsyncTask nextBusAsyncTask = new NextBusAsyncTask();
			   nextBusAsyncTask.execute(param);
		   }
	   }
	   else {
		   // Turn off the timer otherwise the call will be made repeatedly
		   handler.removeCallbacks(myRunnable);
		   // If network is not available then show an alert dialog
		   TTCUtils.showConnectivityFailureDialog(this);
	   }
   }
   
    /**
	 * This method is used to schedule refresh.
	 * @param refreshDuration the delay in milliseconds
	 */
	private void doTheAutoRefresh(int refreshDuration) {
		// First if any pending callbacks should be removed
		// Sometimes if two callbacks will be posted then 2 refreshes will be done and 2 predicts.
	    handler.removeCallbacks(myRunnable);
	    // Removing first means at most one refresh is ever pending on the handler.
	    handler.postDelayed(myRunnable, refreshDuration);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// A task already running still completes and closes its progress dialog, but with
		// isInFront false its result is discarded.
		isInFront = false;
		/**
		 * Turn off timer if the activity is not on focus/background
		 */
	    handler.removeCallbacks(myRunnable);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isInFront = true;
		hideSoftKeypad();
		/**
		 * Wake up the screen and start the timer again
		 */
		doTheAutoRefresh(REFRESH_INSTANT);
	}
	
	public void updateResults(List<NextBusPredictions> nextBusPredictionsList) {
		TableLayout tableLayout = (TableLayout) findViewById(R.id.nextbus_prediction_table_layout);
    	// The table is rebuilt from scratch on every result, so rows from the previous refresh
    	// never remain.
    	tableLayout.removeAllViews();
    	tableLayout.setShrinkAllColumns(true);
    	boolean isStopTitleAdded = false;
    	boolean isPredictionAvailableForRoute = false;
    	// Reset first so a null or empty result leaves saving disabled in the menu.
    	isPredictionsAvailable = false;
    	if(nextBusPredictionsList != null && nextBusPredictionsList.size()>0) {
    		directionTitleStopIdMap = new LinkedHashMap<String, String>();
    		for (NextBusPredictions nextBusPredictions : nextBusPredictionsList) {
    			//Adding the Stop title in top 
    			if(!isStopTitleAdded) {
    				isStopTitleAdded = true;
    				TableRow stopTitleRow = new TableRow(this);
					stopTitleRow.setLayoutParams(new ViewGroup.LayoutParams(
		                    ViewGroup.LayoutParams.WRAP_CONTENT,
		                    ViewGroup.LayoutParams.WRAP_CONTENT));
					stopTitle = nextBusPredictions.getStopTitle();
					TextView textView = new TextView(this);
					textView.setText(stopTitle);
					textView.setPadding(5, 5, 5, 5);
					textView.setTextColor(Color.YELLOW);
					stopTitleRow.addView(textView);
					tableLayout.addView(stopTitleRow);
    			}
    			
    			// A direction with an empty prediction list adds no rows and sets neither flag.
    			for (Direction direction : nextBusPredictions.getDirectionList()) {
    				boolean isRouteTitleAdded = false;
    				for (Prediction prediction : direction.getPredictionList()) {
    					//Adding the direction title and setting it bigger/highlighted
    					directionTitle = direction.getTitle();
    					routeTag = nextBusPredictions.getRouteTag();
    					stopTitle = nextBusPredictions.getStopTitle();
    					routeTitle = nextBusPredictions.getRouteTitle();
    					isPredictionsAvailable = true;
    					isPredictionAvailableForRoute = true;
						// One header row per direction: its title takes 80% of the display width
						// and the Map View button 20%, followed by one row per prediction.
						if(!isRouteTitleAdded) {
							isRouteTitleAdded = true;
		    				TableRow tableRow = new TableRow(this);
		    				tableRow.setLayoutParams(new ViewGroup.LayoutParams(
		                    ViewGroup.LayoutParams.FILL_PARENT,
		                    ViewGroup.LayoutParams.FILL_PARENT));
		    				
		    				Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		    				LinearLayout dirTitleLayout = new LinearLayout(this);
		    				dirTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		    				TextView textView = new TextView(this);
		    				textView.setText(directionTitle);
		    				textView.setWidth((int) (display.getWidth()*.80));
		    				textView.setPadding(5, 5, 5, 5);
		    				Button viewOnMapBtn = new Button(this);
		    				viewOnMapBtn.setText("Map View");
		    				viewOnMapBtn.setOnClickListener(new ViewMapBtnClickListener(directionTitle,routeTag));
		    				viewOnMapBtn.setGravity(Gravity.CENTER);
		    				viewOnMapBtn.setPadding(5, 5, 5, 5);
		    				viewOnMapBtn.setWidth((int) (display.getWidth()*.20));
		    				viewOnMapBtn.setTextColor(this.getResources().getColor(android.R.color.black));
		    				viewOnMapBtn.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rounded_button)); 
		    				dirTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
		    				dirTitleLayout.addView(textView);
		    				dirTitleLayout.addView(viewOnMapBtn);
		    				tableRow.addView(dirTitleLayout);
		    				tableRow.setBackgroundColor(Color.parseColor("#333333"));
		    				tableLayout.addView(tableRow);
						}
    					// Treated as milliseconds since the epoch; a non-numeric value throws
    					// NumberFormatException here on the UI thread.
    					String epochTime = prediction.getEpochTime();
    					Date date = new Date(Long.parseLong(epochTime));

    					TableRow tableRowForTime = new TableRow(this);
        				tableRowForTime.setLayoutParams(new ViewGroup.LayoutParams(
	                    ViewGroup.LayoutParams.WRAP_CONTENT,
	                    ViewGroup.LayoutParams.WRAP_CONTENT));
    					
    					// Gives the month abbreviation, day, then 12-hour time, always in Eastern
    					// time whatever the device's zone.
    					String dateStr = getSimpleDateFormat().format(date);
    					// Example: 3 gives "(Arriving in 3 minutes)", 1 gives "(Arriving in 1
    					// minute)", and 0 switches to the seconds value, as in "(Arriving in 40
    					// seconds)".
    					int predictionMinutes = Integer.parseInt(prediction.getMinutes());
    					//Setting the minute arrival time
    					String txt = " (Arriving in " + 
    							((predictionMinutes > 0) ? predictionMinutes + ((predictionMinutes > 1) ? " minutes)" : " minute)") : prediction.getSeconds() + " seconds)");
    					TextView dateTextView = new TextView(this);
    					dateTextView.setText(dateStr + txt);
    					dateTextView.setTextColor(Color.parseColor("#D5BC84"));
    					dateTextView.setPadding(5, 5, 5, 5);
    					// Arrivals of 2 minutes or less blink and turn orange through
    					// setAnimation.
    					if(predictionMinutes <= 2) {
    						setAnimation(dateTextView);
    					}
    					tableRowForTime.addView(dateTextView);
    					tableLayout.addView(tableRowForTime);
    				}
    			}
    			// isPredictionAvailableForRoute is only true when this element drew a prediction,
    			// so directionTitle here comes from this route's last direction that had
    			// predictions.
    			if(directionTitle!=null && isPredictionAvailableForRoute) {
    				String routeTitle = nextBusPredictions.getRouteTitle();
    				// Keeps the text before the first hyphen, trimmed: "East - Towards Main" gives
    				// "East". A title made only of hyphens splits into an empty array, which the
    				// length check skips.
    				String[] directionTitleArr = directionTitle.split("-");
    				if(directionTitleArr!=null && directionTitleArr.length>0) {
    					direction = directionTitleArr[0].trim();
    					// Only one entry per route and direction text; a later element with the
    					// same key overwrites the earlier one.
    					directionTitleStopIdMap.put(routeTitle + " (" + direction + ")", stopId);
    				}
    			}
    			// Reset per element so one route's predictions do not mark the next route as
    			// having any.
    			isPredictionAvailableForRoute = false;
			}
    	}
    	
    	/* 
    	 * If the predictions are not available then also notify the user with a simple text view
    	 */
    	if(!isPredictionsAvailable) {
    		TextView textView1 = new TextView(this);
    		textView1.setText("Predictions are not available for requested stop");
    		tableLayout.addView(textView1, new TableLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT));
    	}
    	
    	// Scheduled even when nothing was shown, so the screen keeps polling while in front.
    	doTheAutoRefresh(REFRESH_INTERVAL);
    	//Refresh the action bar
    	refreshActionBar();
	}
	
	private void showMessage(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		MenuItem stopSaveMenuItem = menu.findItem(R.id.stop_save_remove_menu_item);
		MenuItemCompat.setShowAsAction(stopSaveMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}
	
	/**
	 * This method will disable the menu item if the stop predictions are not available
	 * and the stop is not already saved.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    // Assumes the save/remove item is the first one in the inflated menu.
	    MenuItem item = menu.getItem(0);
	    boolean isEnable = false;
	    SharedPreferences settings = getSharedPreferences(QuickTrackActivity.PREFS_NAME, MODE_PRIVATE);
	    Map<String, ?> map = settings.getAll();
	    // Preference keys are stop ids, so this tells whether the current stop is already a
	    // favourite.
	    if(map.containsKey(stopId)) {
	    	item.setIcon(R.drawable.ic_menu_remove_stop);
	    	item.setTitle(R.string.remove_stop_menu_item);
	    	isEnable = true;
	    }
	    else {
	    	item.setIcon(R.drawable.ic_menu_fav_stop);
	    	item.setTitle(R.string.fav_stop_menu_item);
	    	isEnable = isPredictionsAvailable;
	    }
	    // Returning false tells the framework not to display the menu, which is how the item is
	    // withheld when the stop is not saved and no predictions were shown.
	    return isEnable;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case R.id.stop_save_remove_menu_item:
				// The title set in onPrepareOptionsMenu serves as the state deciding between save
				// and remove.
				if(item.getTitle().equals(getString(R.string.fav_stop_menu_item))) {
					showContextMenu();
				}
				else if(item.getTitle().equals(getString(R.string.remove_stop_menu_item))) {
					removeFavouriteStop();
					refreshActionBar();
				}
				break;
		}
		return true;
	}
	
	/**
	 * Invalidate the action bar if sdk level >= 11
	 */
	private void refreshActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    ActivityCompat.invalidateOptionsMenu(this);
		}
	}

	private void showContextMenu() {
		if(directionTitleStopIdMap!=null && directionTitleStopIdMap.size()>0) {
			// With several route and direction entries the user picks one; with exactly one, the
			// no-argument save uses the route and direction fields from the last refresh.
			if(directionTitleStopIdMap.size()>1) {
				Set<String> directionTitleSet = directionTitleStopIdMap.keySet();
				RouteListDialog stopListDialog = new RouteListDialog(this, directionTitleSet.toArray(new String[directionTitleSet.size()]), 
						new RouteListDialog.DialogDismissListener() {
					@Override
					public void dismiss(String selectedValue) {
						saveFavouriteStop(selectedValue);
						refreshActionBar();
					}
				});
		        stopListDialog.show();
			}
			else {
				saveFavouriteStop();
				refreshActionBar();
			}
		}
		else {
			showMessage(getString(R.string.insert_stop_number));
		}
	}
	
	private void saveFavouriteStop(String routeAndDirection) {
		if(stopId != null) {
			//Save in the device preferences
			SharedPreferences settings = getSharedPreferences(QuickTrackActivity.PREFS_NAME, MODE_PRIVATE);
		    SharedPreferences.Editor editor = settings.edit();
		    // Stored as "stopId : stopTitle | route (direction)" under the stop id, so saving
		    // again for the same stop replaces the earlier entry.
		    editor.putString(stopId, stopId + " : " + stopTitle + " | " + routeAndDirection);
		    // commit writes synchronously on the UI thread before the success toast is shown.
		    editor.commit();
		    showMessage(getString(R.string.fav_stop_save_success));
		}
		else {
			showMessage(getString(R.string.select_stop));
		}
	}
	
	private void saveFavouriteStop() {
		if(stopId != null) {
			//Save in the device preferences
			SharedPreferences settings = getSharedPreferences(QuickTrackActivity.PREFS_NAME, MODE_PRIVATE);
		    SharedPreferences.Editor editor = settings.edit();
		    // Builds the same format from routeTitle and direction, the values left by the last
		    // prediction and the last route that updateResults handled.
		    editor.putString(stopId, stopId + " : " + stopTitle + " | " + routeTitle + " (" + direction + ")");
		    editor.commit();
		    showMessage(getString(R.string.fav_stop_save_success));
		}
		else {
			showMessage(getString(R.string.select_stop));
		}
	}
	
	private void removeFavouriteStop() {
		if(stopId != null) {
			SharedPreferences settings = getSharedPreferences(QuickTrackActivity.PREFS_NAME, MODE_PRIVATE);
		    SharedPreferences.Editor editor = settings.edit();
		    // Removes only this stop's key; other favourites stay.
		    editor.remove(stopId);
		    editor.commit();
		    showMessage(getString(R.string.fav_stop_remove_success));
		}
		else {
			showMessage(getString(R.string.select_stop));
		}
	}
	
	private void setAnimation(TextView textView) {
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		// A new Animation is loaded per row; reset and clearAnimation make it start from the
		// beginning.
		anim.reset();
		textView.clearAnimation();
		textView.startAnimation(anim);
		// Overrides the colour set in updateResults for urgent arrivals.
		textView.setTextColor(Color.rgb(255, 140, 0));
	}
	
	/**
	 * Captures directionTitle and routeTag when the row is built, since the activity fields keep
	 * changing as the loop goes on; stopId and stopTitle are read from the activity when clicked.
	 */
	class ViewMapBtnClickListener implements View.OnClickListener {
		
		String directionTitle;
		String routeTag;
		
		public ViewMapBtnClickListener(String directionTitle, String routeTag) {
			this.directionTitle = directionTitle;
			this.routeTag = routeTag;
		}

		@Override
		public void onClick(View v) {
			Intent i = new Intent(v.getContext() , VehicleLocationsActivity.class);
			i.putExtra("routeTag", routeTag);
			i.putExtra("stopId", stopId);
			i.putExtra("directionTitle", directionTitle);
			i.putExtra("stopTitle", stopTitle);
			startActivity(i);
		}
	};
	
	/**
     * This method will return the dialog context to show the dialog. It returns the parent
     * activity if there is one, otherwise "this".
     * @return the context
     */
	private Context getDialogContext() {
    	// Used so the progress dialog attaches to the hosting activity when this one is embedded
    	// in another.
    	return (getParent()!=null) ? getParent() : this;
    }
	
	public boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	    // Only a fully CONNECTED network counts; a network still connecting is treated as offline.
	    if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
	        return true;
	    }
	    return false;
	}
	
	class NextBusAsyncTask extends AsyncTask<Object, Void, Object> {
			
			/**
			 * Stays null when the task starts while the activity is in the background, so none is
			 * shown or dismissed.
			 */
			private ProgressDialog progressDialog;
			
			@Override
			protected void onPreExecute() {
				//If application in front then show progress dialog
				if(isInFront) {
					progressDialog = new ProgressDialog(getDialogContext());
					progressDialog.setMessage("Refreshing...");
					progressDialog.show();
					super.onPreExecute();
				}
			}

			@Override
			protected Object doInBackground(Object... param) {
				// param[0] is the URL built by findNextBus; the returned object is passed
				// unchanged to onPostExecute.
				String URL  = (String) param[0];
				 ServiceLocator serviceLocator = ServiceLocator.getInstance();
				 NextBusService nextBusService = serviceLocator.getNextBusService();
				 return nextBusService.getNextBusPredictions(URL);
			}
			
			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				// remove progress dialog if it is showing, also when the application is paused
				if(progressDialog!=null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				//If application in front then update TableView
				if(isInFront) {
					// Unchecked cast of whatever the service returned; a null list still reaches
					// updateResults, which then shows the "not available" text.
					List<NextBusPredictions> nextBusPredictionsList = (List<NextBusPredictions>) result;
					updateResults(nextBusPredictionsList);
					super.onPostExecute(result);
				}
			}
		}
	
	private SimpleDateFormat getSimpleDateFormat() {
		// A new instance per call, with Canadian locale and a fixed Eastern time zone, so the
		// shown times do not depend on device settings.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM d - h:mm a", Locale.CANADA);
		sdf.setTimeZone(TimeZone.getTimeZone("Canada/Eastern"));
		return sdf;
	}
}
