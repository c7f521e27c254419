/*
 * Opens the map screen from the stop-number screen's Map View button for stop 14005 eastbound,
 * then checks the markers, the camera and the refresh button. A second test starts the screen
 * directly while offline. Markers are read back with getMarkers from the map held by the screen's
 * fragment. Calling map.clear before each wait ensures the markers seen were added by that
 * refresh.
 */
package com.altafen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import com.altafen.AppDriver;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VehicleLocationsActivityTest {

	private static final String EAST = "East - 504 King towards Broadview Station";

	@Test
	public void mapViewShowsTheVehiclesOfTheDirectionOnTheirWayToTheStop() {
		LauncherActivity home = AppDriver.start(LauncherActivity.class, new Intent(Intent.ACTION_MAIN));
		home.findViewById(R.id.stop_number_btn).performClick();
		QuickTrackActivity quickTrack = AppDriver.follow(home, QuickTrackActivity.class);
		((EditText) quickTrack.findViewById(R.id.stop_name)).setText("14005");
		quickTrack.findViewById(R.id.find_next_bus).performClick();
		final TableLayout table = (TableLayout) quickTrack.findViewById(R.id.nextbus_prediction_table_layout);
		AppDriver.waitUntil(() -> table.getChildCount() > 1);
		List<String> texts = AppDriver.texts(table);
		assertEquals(EAST, texts.get(1));
		((ViewGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();

		// The map screen was started by the Map View button of row 1, the East header row, clicked
		// just above.
		final VehicleLocationsActivity screen = AppDriver.follow(quickTrack, VehicleLocationsActivity.class);
		final GoogleMap map = ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		AppDriver.waitUntil(() -> !map.getMarkers().isEmpty());

		// Eastbound trips leave Spadina every 10 to 15 minutes and reach Bay 16 minutes later, so one or two are on the way,
		// in the order of their predictions.
		List<MarkerOptions> markers = map.getMarkers();
		assertTrue(markers.size() + " markers", markers.size() <= 2);
		// Minutes must not decrease from one marker to the next; starting at -1 lets the first
		// marker pass.
		int previousMinutes = -1;
		for (MarkerOptions marker : markers) {
			assertEquals(EAST, marker.getTitle());
			assertTrue(marker.getSnippet(), marker.getSnippet().matches("Arriving in (few seconds|\\d+ minutes?) at King St West At Bay St"));
			// "Few seconds" counts as 0; otherwise the snippet's digits are the minutes, since the
			// stop title holds none, so "Arriving in 7 minutes at ..." gives 7.
			int minutes = marker.getSnippet().contains("few seconds") ? 0 : Integer.parseInt(marker.getSnippet().replaceAll("\\D", ""));
			// No vehicle on its way can be more than the 16-minute run away.
			assertTrue(minutes >= previousMinutes && minutes <= 16);
			previousMinutes = minutes;
			// Each position lies in a box whose north and east edges pass through the stop itself.
			assertTrue(marker.getPosition().latitude >= 43.6455 && marker.getPosition().latitude <= 43.6484);
			assertTrue(marker.getPosition().longitude >= -79.3953 && marker.getPosition().longitude <= -79.3808);
			assertEquals(48, marker.getIcon().bitmap.getWidth());
		}
		// The camera centres exactly on the first marker, at zoom 15.
		assertEquals(markers.get(0).getPosition().latitude, map.getCameraPosition().target.latitude, 0);
		assertEquals(markers.get(0).getPosition().longitude, map.getCameraPosition().target.longitude, 0);
		assertEquals(15f, map.getCameraPosition().zoom, 0);

		Button refresh = (Button) screen.findViewById(R.id.btnRefresh);
		refresh.performClick();
		map.clear();
		// The refresh is over when new markers exist and the button text is back to Refresh.
		AppDriver.waitUntil(() -> !map.getMarkers().isEmpty() && "Refresh".equals(refresh.getText().toString()));
		assertEquals(EAST, map.getMarkers().get(0).getTitle());

		// Left while a refresh loads, the map closes its progress dialog; on return it refreshes again.
		refresh.performClick();
		final Dialog refreshing = ShadowDialog.getLatestDialog();
		AppDriver.pause(screen);
		// Pausing during a refresh closes its dialog; clearing the map afterwards shows that the
		// markers seen after resume come from a new refresh.
		AppDriver.waitUntil(() -> !refreshing.isShowing());
		map.clear();
		AppDriver.resume(screen);
		AppDriver.waitUntil(() -> !map.getMarkers().isEmpty());
	}

	@Test
	public void offlineItShowsTheConnectivityDialogAndStartsNothing() {
		AppDriver.goOffline();
		Intent intent = new Intent().putExtra("routeTag", "504").putExtra("stopId", "14005").putExtra("directionTitle", EAST)
				.putExtra("stopTitle", "King St West At Bay St");
		// Started straight from an intent carrying the four extras the route screen sends.
		VehicleLocationsActivity screen = AppDriver.start(VehicleLocationsActivity.class, intent);
		assertEquals("No network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// No map view exists, so nothing was set up beyond the dialog.
		assertNull(screen.findViewById(R.id.map));
	}
}
