/*
 * Shows on a map the buses of one route that are predicted for one stop and direction, refreshing
 * on a timer. Each refresh runs in two background steps. First, predictions for the stop are
 * fetched and the vehicle IDs and minutes for the matching direction are kept. Then the locations
 * of just those vehicles are fetched and drawn as markers labelled with their minutes. Drawing the
 * markers schedules the next refresh, so only one chain of requests is pending at a time; pausing
 * removes the pending refresh and makes late results be ignored, and resuming starts a new one at
 * once.
 */
package com.altafen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.altafen.service.NextBusService;
import com.altafen.service.VehicleLocationService;
import com.altafen.util.ServiceLocator;
import com.altafen.util.TTCUtils;
import com.altafen.xml.bean.Direction;
import com.altafen.xml.bean.NextBusPredictions;
import com.altafen.xml.bean.Prediction;
import com.altafen.xml.bean.VehicleLocation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VehicleLocationsActivity extends FragmentActivity {
	 
	Button btnRefresh;
	/**
	 * Vehicle IDs from the last prediction that matched directionTitle, in the order the
	 * predictions listed them; kept across refreshes.
	 */
	List<String> vehicle;
	
	//rest of the url is being formed on runtime, basis of user selection it will be appended
	private String vehicleLocationCommandURL = "http://webservices.nextbus.com/service/publicXMLFeed?command=vehicleLocations&a=ttc&t=0&r=";
	private String predictionsCommandURL= "http://webservices.nextbus.com/service/publicXMLFeed?command=predictions&a=ttc";
	String directionTitle , stopTitle;
	/**
	 * Runs myRunnable on the main thread. At most one refresh is left pending, because each
	 * scheduling removes the previous one first.
	 */
	private final Handler handler = new Handler();
	private Runnable myRunnable;
	
	private final int REFRESH_INSTANT = 0;
	private final int REFRESH_INTERVAL = 15000; // every 15 secs refresh;
	
	/**
	 * Minutes per vehicle ID, read when drawing markers; entries are added or replaced on each
	 * refresh and never removed.
	 */
	Map<String, String> vehicleIdMinutes = new HashMap<String, String>();
	
	Object[] params;
	LocationManager locManager;
	Location location;
	private GoogleMap mapView;
	/**
	 * Static, so every instance of this activity shares it; async results are applied only while
	 * it is true.
	 */
	private static boolean isInFront;
	
	/**
	 * Screen density used to scale the marker text; it stays 1 until onCreate reads the real
	 * value.
	 */
	private float scale = 1;
	private final int ZOOM_LEVEL = 15;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a connection the map and the refresh timer are never set up; only the failure
		// dialog is shown.
		if (isOnline()) {
			 setContentView(R.layout.vehicle_locations_layout);
			 
			 SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
			 mapView =  supportMapFragment.getMap();
			 mapView.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			 
			 Intent intent = getIntent();
			 String routeTag = intent.getStringExtra("routeTag");
			 String stopId = intent.getStringExtra("stopId");
			 directionTitle = intent.getStringExtra("directionTitle");
			 stopTitle = intent.getStringExtra("stopTitle");
			 
			 // The extras are appended to the URL fields, which happens once per instance because
			 // onCreate runs once.
			 vehicleLocationCommandURL +=routeTag;
			 predictionsCommandURL += "&stopId="+stopId+"&routeTag="+routeTag;
			 
			 myRunnable = new Runnable() {
			      public void run() {
			    	  refreshVehicleLocation();
			      }
			  };
				
			 btnRefresh = (Button)findViewById(R.id.btnRefresh);
			 btnRefresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshVehicleLocation();
				}
			 });
				
		  	scale = getResources().getDisplayMetrics().density;
		  	 
		  	// onResume follows right after and schedules again, but removing the pending callback
		  	// first keeps this to a single run.
		  	doTheAutoRefresh(REFRESH_INSTANT);
		  	isInFront = true;
		}else{
			TTCUtils.showConnectivityFailureDialog(this);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(myRunnable);
		isInFront = false;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
        doTheAutoRefresh(REFRESH_INSTANT);
    }
	
    /**
     * Replaces any pending refresh with one due after refreshDuration milliseconds: 0 for now,
     * 15000 for the polling interval.
     */
    private void doTheAutoRefresh(int refreshDuration) {
         
    	handler.removeCallbacks(myRunnable);
    	handler.postDelayed(myRunnable, refreshDuration);
    	
    }
	
	/**
	 * Starts a refresh from the timer or the button. If the connection is lost, polling stops
	 * until onResume.
	 */
	private void refreshVehicleLocation() {
		 if(isOnline()){
			 try {
				 PredictionsAsyncTask predictionTask = new PredictionsAsyncTask();
				 predictionTask.execute(predictionsCommandURL);	
			 } catch (Exception e) {
			 }
		 }else{
			 handler.removeCallbacks(myRunnable);
			 TTCUtils.showConnectivityFailureDialog(this);
		 }
	}
	
	/**
	 * Keeps the vehicles predicted for this screen's direction and hands them to the location
	 * request.
	 */
	private void updatePredictionList(List<NextBusPredictions> nextBusPredictionsList){
		List<Prediction> predictionList;
		List<Direction> directionList;
		if(nextBusPredictionsList !=null && nextBusPredictionsList.size()>0){
			for (NextBusPredictions nextBusPredictions : nextBusPredictionsList) {
				directionList = nextBusPredictions.getDirectionList();
				for (Direction direction : directionList) {
					predictionList = direction.getPredictionList();
					if(predictionList!=null && predictionList.size()>0){
						if(directionTitle!=null && directionTitle.equals(direction.getTitle()) ){
							vehicle = new LinkedList<String>();
							int size = predictionList.size();
							// Walking backwards and then reversing leaves vehicle in the
							// predictions' own order. The map ends with the earliest entry for a
							// vehicle listed twice: if bus 7 is at index 0 with 3 minutes and at
							// index 2 with 20, the map keeps 3.
							for (int i = size-1; i>=0; i--) {
								Prediction prediction = predictionList.get(i);
								vehicle.add(prediction.getVehicle());
								vehicleIdMinutes.put(prediction.getVehicle(), prediction.getMinutes());
							}
							
							Collections.reverse(vehicle);
						}
					}
				}
			}
		}
		// When no direction matched, vehicle still holds the previous refresh's list, so those
		// vehicles are requested again. With no vehicles at all, no location task runs and the
		// next refresh is scheduled here.
		if(vehicle!=null && vehicle.size()>0){
			// The location task takes the URL and the ID array in one Object array, which
			// doInBackground unpacks from the same positions.
			params = new Object[2];
			params[0] = vehicleLocationCommandURL;
			params[1] = vehicle.toArray(new String[vehicle.size()]);
			
			// The button shows progress until updateUI restores its label.
			btnRefresh.setText("Refreshing...");
		    VehicleLocationsAsyncTask vehicleLocationAsyncTask = new VehicleLocationsAsyncTask();
			vehicleLocationAsyncTask.execute(params);
		}else{
			doTheAutoRefresh(REFRESH_INTERVAL);
		}
	}
	
	public class VehicleLocationsAsyncTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params){
			String URL = (String) params[0];
			String[] filterVehicleIdArr = (String[])params[1];
			// The IDs are passed to the service as a filter on the route's locations.
			List<String> filterVehicleId = Arrays.asList(filterVehicleIdArr);
			
			ServiceLocator serviceLocator = ServiceLocator.getInstance();
			VehicleLocationService vehicleLocationService = serviceLocator.getVehicleLocationService();
			return vehicleLocationService.getVehicleLocationFromService(URL, filterVehicleId);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Results that arrive after onPause are dropped, which also ends the polling chain
			// until onResume.
			if(isInFront){
				List<VehicleLocation> vehicleLocationList = (List<VehicleLocation>) result;
				updateUI(vehicleLocationList);
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Time tracking data of all the vehicles will be populated to the user
	 * @param vehicleLocationList
	 */
	public void updateUI(List<VehicleLocation> vehicleLocationList) {

		// With a null list the map is left as it is and no next refresh is scheduled here.
		if (vehicleLocationList != null) {
			double currentLatitude;
			double currentLongitude;

			boolean isNextBus = true;
			String lat,lon,vehicleId;
			Bitmap drawable;

			// Old markers are cleared so that each refresh shows only current positions.
			mapView.clear();

			MarkerOptions mo;
			for (VehicleLocation vehicleLocation : vehicleLocationList) {
				if(vehicleLocation!=null){
					lat = vehicleLocation.getLat();
					lon = vehicleLocation.getLon();
					currentLatitude = Double.parseDouble(lat);
					currentLongitude = Double.parseDouble(lon);
					vehicleId = vehicleLocation.getId();

					//Move the maps to the current location of next bus
					if(isNextBus){
						CameraPosition cameraPosition = new CameraPosition.Builder()
															.target(new LatLng(currentLatitude, currentLongitude))      // Sets the center of the map to the next bus
															.zoom(ZOOM_LEVEL)                   // Sets the zoom
															.build();
						// Animate the change in camera view
						mapView.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

						isNextBus = false;
					}

					// The icon shows the vehicle's minutes taken from the predictions.
					drawable = writeOnDrawable(R.drawable.ttcorange, vehicleIdMinutes.get(vehicleId));

					mo = new MarkerOptions()
							.position(new LatLng(currentLatitude, currentLongitude))
							.title(directionTitle)
							.snippet(getCustomMessage(vehicleIdMinutes.get(vehicleId)))
							.icon(BitmapDescriptorFactory.fromBitmap(drawable));

					mapView.addMarker(mo);

				}
			}
			// The next automatic refresh is scheduled here, after locations have arrived.
			doTheAutoRefresh(REFRESH_INTERVAL);
			btnRefresh.setText("Refresh");
		}
	}
	
	public Bitmap writeOnDrawable(int drawableId, String text){

        // Decoded resources are immutable, so a mutable ARGB_8888 copy is made for the Canvas to
        // draw on.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setTextAlign(Paint.Align.CENTER);

        Canvas canvas = new Canvas(bm);

        //Under a minute away, the icon shows "<1" instead of "0"
        paint.setTextSize(16*scale);
        // Text is centred horizontally, and its size scales with density, so at density 2 the
        // number is 32 pixels and "min" is 20. On a 100-pixel-high icon the number's baseline sits
        // at about 52.6 and that of "min" at about 74.1.
        canvas.drawText("0".equals(text) ? "<1" : text, bm.getWidth()/2, (float) (bm.getHeight()/1.9), paint);
        
        paint.setTextSize(10*scale);
        canvas.drawText("min", bm.getWidth()/2, (float) (bm.getHeight()/1.35), paint);
        
        return bm;
    }
	
	/**
	 * Method to get the snippet message for tooltip on click of marker/balloon
	 * @param minutes - minutes for the bus to reach the stop
	 * @return - snippet message for tooltip
	 */
	private String getCustomMessage(String minutes){
		// A null or non-numeric value makes parseInt throw, which leaves the default text.
		// Otherwise "0" gives the few-seconds text, "1" the singular form, and "3" gives "Arriving
		// in 3 minutes at" followed by stopTitle.
		int min;
		String arrivingText = "Prediction data not available";
		try{
			min = Integer.parseInt(minutes);
			if(min <1){
				arrivingText = "Arriving in few seconds at "+stopTitle;
			}else if(min == 1){
				arrivingText = "Arriving in "+min+" minute at "+stopTitle;
			}else {
				arrivingText = "Arriving in "+min+" minutes at "+stopTitle;
			}
		}catch(NumberFormatException e){
		}
		return arrivingText;
	}
	
	/**
	 * True only when an active network exists and is connected.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
	}

	class PredictionsAsyncTask extends AsyncTask<Object, Void, Object> {

		/**
		 * The progress dialog needs the activity as its context.
		 */
		private Context context = VehicleLocationsActivity.this;

		private ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			// The dialog appears only while this screen is in front and not finishing, so a
			// background refresh shows none.
			if(isInFront){
				if(!VehicleLocationsActivity.this.isFinishing() && !isCancelled()){
					progressDialog = new ProgressDialog(context);
					progressDialog.setMessage("Refreshing...");
					progressDialog.show();

	               super.onPreExecute();
	            }
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			String URL = (String) params[0];
			ServiceLocator serviceLocator = ServiceLocator.getInstance();
			NextBusService nextBusService = serviceLocator.getNextBusService();
			return nextBusService.getNextBusPredictions(URL);
		}

		@Override
		protected void onPostExecute(Object result) {
			if(!VehicleLocationsActivity.this.isFinishing() && !isCancelled()){
				// The dialog is dismissed before the results start the location request, and also
				// while the screen is paused.
				if(progressDialog!=null && progressDialog.isShowing()){
		        	progressDialog.dismiss();
		        	progressDialog = null;
		        }
			}
			// Predictions go on to the location request only while this screen is in front.
			if(isInFront){
				List<NextBusPredictions> nextBusPredictionsList = (List<NextBusPredictions>) result;
				updatePredictionList(nextBusPredictionsList);
				super.onPostExecute(result);
			}
		}
	}

}
