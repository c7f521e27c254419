/*
 * Shows simple one-button alert dialogs. Four helpers supply fixed titles and messages for
 * network, prediction and location failures, and all of them go through showDialog, which callers
 * can also use directly with their own text.
 */
package com.altafen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

//The following class will be used to display information dialog.
public class TTCUtils {

	public static void showConnectivityFailureDialog(Context ctx){
		showDialog(ctx,"No network connection","Please check internet connectivity. You can only access saved schedules during offline mode.");
	}
	
	public static void showPredictionUnavailableDialog(Context ctx){
		showDialog(ctx,"Preditions unavailable","Arrival times are not available for selected stop. This may happen for the last stop of the route. Try selecting previous stop of the selected stop to see predictions.");
	}
	
	public static void showLocationProviderUnavailableDialog(Context ctx){
		showDialog(ctx,"No active location provider","Unable to retrieve your current location, please check your internet connectivity.");
	}
	
	public static void showLocationRetriveFailureDialog(Context ctx){
		showDialog(ctx,"Connection failed","Unable to retrieve your current location.");
	}
	
	/**
	 * The single Ok button only dismisses the dialog, and show is called at once, so callers get
	 * no handle they could use to close or change the dialog later.
	 */
	public static void showDialog(Context ctx,String title,String message){
		AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();		
			}
		});
		dialog.show();
	}
}
