/*
 * Shows the given strings in a list dialog with a text box whose every change re-filters the list
 * through the ArrayAdapter's own filter. Tapping a row passes the row's shown string to the
 * listener and then closes the dialog. The listener is called before dismiss(), so it runs while
 * the dialog is still open.
 */
package com.altafen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.altafen.activity.R;

/**
 * Lists the given entries under a text box that narrows the list as the user types.
 */
public class ListViewWithTextboxDialog extends Dialog
{
	private DialogDismissListener dialogDismissListener;
	private String[] listData;

	public ListViewWithTextboxDialog(Context context,String[] listData,DialogDismissListener dialogDissmissListener) 
	{
		super(context);
		this.listData = listData;
		this.dialogDismissListener = dialogDissmissListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.route_info_dialog);

		ListView lv = (ListView) findViewById(R.id.listview);
		// Declared final so the anonymous TextWatcher below can reach it.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.route_info_dialog_layout, listData);
		lv.setAdapter(adapter);

		EditText filterText = (EditText) findViewById(R.id.filterText);
		filterText.addTextChangedListener(new TextWatcher() 
		{
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// ArrayAdapter filters asynchronously. By default it keeps entries whose text, or
				// one of its words, starts with the typed text, ignoring case.
				adapter.getFilter().filter(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
			}

			public void afterTextChanged(Editable s) 
			{
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// getItemAtPosition reads the adapter's filtered items, so the position refers to
				// the row the user sees, not to an index in listData.
				String selectedValue = (String) parent.getItemAtPosition(position);
				dialogDismissListener.dismiss(selectedValue);
				dismiss();
			}
		});
	}

	public interface DialogDismissListener
	{
		public void dismiss(String selectedItem);
	}
}
