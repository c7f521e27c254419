package com.altafen.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Purpose: This class has CONSTANTS for the database tables. Also has methods to create and update. 
 */
public class BusScheduleTable 
{
	// Database creation sql statement
	private static final String TABLE_CREATE = "create table bus_schedule (_id integer primary key autoincrement, "
			+ "stopid text not null, stopname text not null, serviceclass text not null,time text not null);";

	/**
	 * Runs only when the database file is first created. Column names must match the KEY_
	 * constants in BusScheduleAdapter.
	 */
	public static void onCreate(SQLiteDatabase database) 
	{
		database.execSQL(TABLE_CREATE);
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion,int newVersion) 
	{
		Log.w(BusScheduleTable.class.getName(), "Upgrading database from version " + oldVersion + " to "+ newVersion + ", which will destroy all old data");
		// oldVersion is ignored, so any upgrade deletes all rows before the table is recreated.
		database.execSQL("DROP TABLE IF EXISTS bus_schedule");
		onCreate(database);
	}
}
