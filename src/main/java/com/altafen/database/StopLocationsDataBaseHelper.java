package com.altafen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.altafen.vo.GPointVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Purpose: Gives read access to the stops database that ships in the assets folder.
 */
public class StopLocationsDataBaseHelper 
{
	private static final String DB_NAME = "ttc_stops.db";

	private Context context;
	private SQLiteDatabase db;

	public StopLocationsDataBaseHelper(Context context) 
	{
		this.context = context;
	}

	/**
	 * Copies the bundled database to the app's database path, unless it is there already.
	 */
	public void createDataBase() throws IOException 
	{
		File dbFile = context.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	public void openDataBase() throws SQLException 
	{
		db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Returns the stops inside the box whose edges pass through the points north, east, south and
	 * west of the centre, with the cursor on its first row.
	 */
	public Cursor findNearByStops(GPointVO north, GPointVO east, GPointVO south, GPointVO west) 
	{
		Cursor cursor = db.rawQuery("select _id, name, lat, lon, dir from stops where lat <= ? and lat >= ? and lon <= ? and lon >= ?",
				new String[] { String.valueOf(north.x), String.valueOf(south.x), String.valueOf(east.y), String.valueOf(west.y) });
		cursor.moveToFirst();
		return cursor;
	}
}
