/*
 * Shows a popup list of strings and hands the tapped entry back through a DialogDismissListener
 * before the dialog closes itself. The constructor stores the data and the listener, and onCreate
 * builds the list view from them.
 */
package com.altafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altafen.activity.R;

public class RouteListDialog extends Dialog
{
	private DialogDismissListener dialogDismissListener;
	/**
	 * Static, so each new dialog overwrites the array that onCreate of any instance will show.
	 */
	static String[] listData;
	public RouteListDialog(Context context,String[] listData,DialogDismissListener dialogDissmissListener) 
	{
		super(context);
		this.getWindow().setBackgroundDrawable(
				new ColorDrawable(context.getResources().getColor(android.R.color.secondary_text_light)));
		RouteListDialog.listData = listData;
		this.dialogDismissListener = dialogDissmissListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_view_popup_dialog);

		ListView lv = (ListView) findViewById(R.id.listview);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.route_info_dialog_layout, listData);
		
		lv.setAdapter(adapter);
	    // A transparent cache hint lets the window background show while the list scrolls.
	    lv.setCacheColorHint(Color.TRANSPARENT);
	    
	    
	    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
                String selectedValue = (String) parent.getItemAtPosition(position);
                // The listener runs before dismiss(), so it gets the chosen text while the dialog
                // is still showing.
                dialogDismissListener.dismiss(selectedValue);
                dismiss();
            }
        }); 

	}
	
	/**
	 * Callback for the item chosen in the list; it is called only from a row tap, not when the
	 * dialog is closed in some other way.
	 */
	public interface DialogDismissListener
	{
		public void dismiss(String selectedItem);
	}
	
}
