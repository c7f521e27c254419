/*
 * Opens or creates the ttc_tracker_app_data SQLite database at schema version 1 and hands table
 * setup to BusScheduleTable; raising DATABASE_VERSION makes onUpgrade drop and recreate
 * bus_schedule, discarding every stored schedule row.
 */
package com.altafen.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Purpose: This is the DatabaseHelper class
 */
public class BusScheduleDatabaseHelper extends SQLiteOpenHelper 
{

	   private static final String DATABASE_NAME = "ttc_tracker_app_data";
	   private static final int DATABASE_VERSION = 1;

	   public BusScheduleDatabaseHelper(Context context) 
	   {
	       super(context, DATABASE_NAME, null, DATABASE_VERSION);
	   }

	   @Override
	   public void onCreate(SQLiteDatabase db) 
	   {
	       BusScheduleTable.onCreate(db);
	   }

	   @Override
	   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	   {
	       BusScheduleTable.onUpgrade(db, oldVersion, newVersion);
	   }
	}
