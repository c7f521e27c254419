/*
 * Shows the titles of a list of stops in a list dialog. On a tap, it passes that stop's title and
 * id to the listener, then closes. Rows are built from stopList in index order, so a row's
 * position is also the index of its Stop.
 */
package com.altafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altafen.activity.R;
import com.altafen.xml.bean.Stop;

import java.util.LinkedList;

/**
 * Lists the titles of the given stops in their order; a tap hands the stop's title and id on.
 */
public class RouteStopInfoDialog extends Dialog
{
	private RouteStopInfoDialogDismissListener dialogDismissListener;
	private LinkedList<Stop> stopList;

	public RouteStopInfoDialog(Context context,LinkedList<Stop> stopList,RouteStopInfoDialogDismissListener dialogDissmissListener) 
	{
		super(context);
		this.stopList = stopList;
		this.dialogDismissListener = dialogDissmissListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_view_popup_dialog);

		// Titles are copied into an array because ArrayAdapter shows each item's toString(), which
		// this Stop class does not override.
		String[] stopTitles = new String[stopList.size()];
		for (int i = 0; i < stopTitles.length; i++) {
			stopTitles[i] = stopList.get(i).getTitle();
		}
		ListView lv = (ListView) findViewById(R.id.listview);
		lv.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.route_info_dialog_layout, stopTitles));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// No filter is attached, so the clicked position indexes stopList directly. An
				// empty list shows no rows, so this code is never reached.
				Stop stop = stopList.get(position);
				dialogDismissListener.dismiss(stop.getTitle(), stop.getStopId());
				dismiss();
			}
		});
	}

	public interface RouteStopInfoDialogDismissListener
	{
		public void dismiss(String selectedStopTitle, String selectedStopId);
	}
}
