/*
 * Shows the bus and streetcar stops near the device's current location, sorted by distance, and
 * opens live tracking for a tapped stop. Creation shows a waiting dialog, opens the stop database,
 * then subscribes to network-provider location updates. Each fix, whether the last known one or a
 * new update, hides that dialog and starts a background task. The task derives four compass points
 * around the fix, queries the database with them, and keeps only the rows inside the radius
 * circle. Its result is then sorted and bound to the list. Updates are dropped in onPause and
 * requested again in onResume.
 */
package com.altafen.activity;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altafen.bean.Stop;
import com.altafen.database.StopLocationsDataBaseHelper;
import com.altafen.util.DistanceCalculator;
import com.altafen.util.TTCUtils;
import com.altafen.vo.GPointVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearbyStopsActivity extends ListActivity implements LocationListener {

    /**
     * Opened in onCreate and read later from the background task's doInBackground, so it must be
     * ready before any location fix arrives.
     */
    private StopLocationsDataBaseHelper myDbHelper = null;
    /**
     * Passed to DistanceCalculator both for the four derived points and for the circle test that
     * filters the query rows.
     */
    private final int RADIUS = 500;
    /**
     * Set only once, in setupLocationManager, so onResume re-registers for updates only if the
     * provider was on when the activity was created.
     */
    private  boolean isNetworkProviderEnabled = false;
    private String locationProvider = LocationManager.NETWORK_PROVIDER;
    private final float MIN_DISTANCE_DELTA =0;
    private final long MIN_TIME_DELTA =0;
    private LocationManager locationManager = null;
    /**
     * Milliseconds the location dialog may stay up before it is replaced by a failure dialog.
     */
    private final long TIME_OUT_LOCATION_PROGRESS_DIALOG = 30000;
    /**
     * Set to null once hidden, so a later hide call does nothing.
     */
    private ProgressDialog locationSetupProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the location setup, because that setup may hide it at once,
        // either after a last known fix or when the provider is off.
        showLocationSetupProgressDialog();
        // The database is opened before location setup because a last known fix starts a task that
        // queries it right away.
        setupDatabase();
        setupLocationManager();
    }

    private void showLocationSetupProgressDialog() {
        if(!isFinishing()) {
            locationSetupProgressDialog = new ProgressDialog(NearbyStopsActivity.this);
            locationSetupProgressDialog.setMessage("Retrieving your location...");
            locationSetupProgressDialog.show();
            timerDelayRemoveDialog(TIME_OUT_LOCATION_PROGRESS_DIALOG, locationSetupProgressDialog);
        }

    }
   
    private void hideLocationSetupProgressDialog() {
        // Dismissing here also stops the timeout runnable from reporting a failure, since it
        // checks isShowing on the same dialog.
        if( !isFinishing() && locationSetupProgressDialog!=null && locationSetupProgressDialog.isShowing() ){
            locationSetupProgressDialog.dismiss();
            locationSetupProgressDialog = null;
        }
    }
    
    public void timerDelayRemoveDialog(long time, final ProgressDialog  d){
        // The runnable keeps its own reference to the dialog, so nulling the field does not affect
        // it. If the dialog is still showing after the delay, no fix arrived in time.
        new Handler().postDelayed(new Runnable() {
           public void run() {
               if( d!=null && d.isShowing() ){
	                d.dismiss();
	                TTCUtils.showLocationRetriveFailureDialog(NearbyStopsActivity.this);
                }
           }
        }, time); 
     }

    private void setupLocationManager() {
        locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
        isNetworkProviderEnabled = locationManager.isProviderEnabled(locationProvider);
        if (isNetworkProviderEnabled) {
            locationManager.requestLocationUpdates(locationProvider, MIN_TIME_DELTA , MIN_DISTANCE_DELTA, this);
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // Without a last known fix the dialog keeps waiting for the first update, until its
            // timeout.
            if (location != null) {
                updateLocationResults(location);
            }
        } else {
        	hideLocationSetupProgressDialog();
           TTCUtils.showLocationProviderUnavailableDialog(NearbyStopsActivity.this);
        }
    }

    private void setupDatabase() {

        myDbHelper = new StopLocationsDataBaseHelper(this);
        try {
            myDbHelper.createDataBase();
        } catch ( IOException ioe ) {
            // Database creation failure becomes an Error, which ends onCreate before location
            // setup.
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper.openDataBase();
        }catch( SQLException sqle ){
            throw sqle;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isNetworkProviderEnabled){
            // register events for location updates.
            locationManager.requestLocationUpdates(locationProvider, MIN_TIME_DELTA, MIN_DISTANCE_DELTA, this);
        }
    }

    @Override
    protected void onPause() {
        // Stop listening for location updates
        locationManager.removeUpdates(this);
        super.onPause();
    }


    public boolean isOnline() {
        ConnectivityManager cm =
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns false when there is no active network at all (netInfo is null), and also when
        // the active network is in any state other than CONNECTED.
        if (netInfo != null && netInfo.getState()==NetworkInfo.State.CONNECTED)
            return true;
        return false;
    }

    public void showAddress(Location loc){
        Geocoder coder = new Geocoder(this);

        System.out.println(loc.getLatitude() + " " + loc.getLongitude());
        try {
            List<Address> l = coder.getFromLocation(
                    loc.getLatitude(), loc.getLongitude(), 1);

            if (l.size() > 0) {
                Address a = l.get(0);
                StringBuilder lookup1 = new StringBuilder();
                int j = a.getMaxAddressLineIndex();
                // getMaxAddressLineIndex returns the last valid index, so it is included
                for (int i = 0; i <= j; i++) {
                    lookup1.append(a.getAddressLine(i)).append(" ");
                }
                System.out.println(lookup1.toString());
                Address a1 = coder.getFromLocationName(lookup1.toString(),
                        1).get(0);
                System.out.println(a1.getLatitude() + " " + a1.getLongitude());
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    public void updateLocationResults(Location location){
    	// With zero minimum time and distance, every update starts a new NearByStopsAsyncTask, and
    	// each finished task replaces the list.
    	hideLocationSetupProgressDialog();
        if (location != null) {
        	Object[] param = {location};
        	NearByStopsAsyncTask nearByStopsAsyncTask = new NearByStopsAsyncTask(this);
        	nearByStopsAsyncTask.execute(param);
        }else{
            TTCUtils.showLocationProviderUnavailableDialog(NearbyStopsActivity.this);
        }
    }
    
    
    public void updateResults(final List<Stop> nearByStopList) {
    	// The layout is set even when the list is null or empty, so the screen then shows no
    	// adapter rows.
    	setContentView(R.layout.nearby_stops_layout);
        if( nearByStopList!=null && nearByStopList.size()>0){
        	// Ascending by distance. For stops at 120 and 45, compare gives a positive value, so
        	// 45 comes first.
        	Collections.sort(nearByStopList, new DistanceComparator());
        	ListView nearByStopListView = getListView();
			ArrayAdapter<Stop> adapter = new ArrayAdapter<Stop>(this,R.layout.nearby_stops_custom_row_view,R.id.nearby_stop_row,nearByStopList);
			nearByStopListView.setAdapter(adapter);
			nearByStopListView.setOnItemClickListener(new NearByStopListItemClickListener());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    	updateLocationResults(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    
    
    class DistanceComparator implements Comparator<Stop>{
    	@Override
    	public int compare(Stop stop1, Stop stop2) {
    		// Distances are whole numbers because doInBackground truncates them to int.
    		return Integer.valueOf(stop1.getDistance()).compareTo(stop2.getDistance());
    	}
    	
    }
    
    
    /**
     * onPreExecute and onPostExecute run on the UI thread and handle the progress dialog.
     * doInBackground runs the database query off the UI thread.
     */
    class NearByStopsAsyncTask extends AsyncTask<Object, Void, Object>{
    	private ProgressDialog progressDialog;
    	private Context context;
    	
    	NearByStopsAsyncTask(Context context){
    		this.context= context;
    	}
    	
		@Override
		protected void onPreExecute() {
			if( !NearbyStopsActivity.this.isFinishing() && !isCancelled() ){
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Retrieving nearby stops...");
				progressDialog.show();
				super.onPreExecute();
			}
		}
    	
		@Override
		protected Object doInBackground(Object... params) {
			
	        Location tmpLocation = (Location)params[0];
	        if (tmpLocation != null) {
	            //set the values and calculate the north, south, east, west points of the circle.
	            GPointVO gPointVO = new GPointVO(tmpLocation.getLatitude(), tmpLocation.getLongitude());
	            // Bearings 0, 90, 180 and 270 give the north, east, south and west points at
	            // RADIUS from the fix.
	            GPointVO northPoint = DistanceCalculator.calculateDerivedPosition(gPointVO, RADIUS, 0);
	            GPointVO eastPoint = DistanceCalculator.calculateDerivedPosition(gPointVO, RADIUS, 90);
	            GPointVO southPoint = DistanceCalculator.calculateDerivedPosition(gPointVO, RADIUS, 180);
	            GPointVO westPoint = DistanceCalculator.calculateDerivedPosition(gPointVO, RADIUS, 270);

	            Cursor cursor =  myDbHelper.findNearByStops(northPoint, eastPoint, southPoint, westPoint);
	            // Returns null when the location is null or the query has no rows, and
	            // updateResults then shows an empty screen.
	            if( cursor!=null && cursor.getCount()!=0 ) {
	            	List<Stop> nearByStopList = new ArrayList<Stop>();
	            	do{
	            		Stop tmpStop = new Stop();
	            		tmpStop.setId(cursor.getString(cursor.getColumnIndex("_id"))); 
	            		tmpStop.setName(cursor.getString(cursor.getColumnIndex("name")));
	                	GPointVO stopLocation = new GPointVO(cursor.getDouble(cursor.getColumnIndex("lat")) , cursor.getDouble(cursor.getColumnIndex("lon")) );
	                	// Rows returned for the four points are checked again against the true
	                	// circle. Only the rows inside it get a direction and a distance.
	                	if( DistanceCalculator.pointIsInCircle(stopLocation, gPointVO, NearbyStopsActivity.this.RADIUS ) ){  //check whether the point lies within the radius
	                		tmpStop.setDirection(cursor.getString(cursor.getColumnIndex("dir")));
	                		// The cast truncates, so a distance of 123.9 is stored as 123.
	                		tmpStop.setDistance((int)DistanceCalculator.getDistanceBetweenTwoPoints(stopLocation, gPointVO));
	                		nearByStopList.add(tmpStop);
	                	}
	            	}while(cursor.moveToNext());
	            	cursor.close();
	            	return nearByStopList;
	            } else if( cursor!=null ){
	            	cursor.close();
	            }
	        }
			return null;
		}
    	
		@Override
		protected void onPostExecute(Object result) {
			if( !NearbyStopsActivity.this.isFinishing() && !isCancelled() ){
	        	if( progressDialog!=null && progressDialog.isShowing() ){
	        		progressDialog.dismiss();
	        		progressDialog = null;
	        	}
	        	List<Stop> nearByStops = (List<Stop>)result;
	        	NearbyStopsActivity.this.updateResults(nearByStops);
				super.onPostExecute(result);
			}
		}

		
    	
    }
    
    
    
	
	class NearByStopListItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            // Connectivity is checked first, because the tracking screen needs the network. When
            // offline, a failure dialog is shown instead.
            if(NearbyStopsActivity.this.isOnline()) {
            	Stop stop = (Stop)parent.getItemAtPosition(position);
            	String stopId = stop.getId();
                // Rows with a null or empty id are ignored, and nothing is launched for them.
                if( stopId!=null && stopId.length()>0){
                     Intent intent = new Intent(view.getContext(), QuickTrackActivity.class);
                     intent.putExtra("stopId", stopId);
                     startActivity(intent);
                }
            }else{
               TTCUtils.showConnectivityFailureDialog(view.getContext());
            }
		}
		
	}
	
	
}
