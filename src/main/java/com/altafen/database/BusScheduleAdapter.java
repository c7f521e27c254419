/*
 * Wraps the bus_schedule SQLite table for callers. open() must run first to get a writable
 * database through BusScheduleDatabaseHelper. After that, the insert, find and delete methods all
 * work on the shared db field, and close() releases it through the helper. Queries return cursors
 * already moved to their first row, and each delete method reports whether any row was removed.
 */
package com.altafen.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class BusScheduleAdapter 
{
	public static final String KEY_STOPID = "stopid";
	public static final String KEY_STOPNAME = "stopname";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_SERVICECLASS = "serviceclass";
	public static final String KEY_TIME = "time";

   private Context context = null;
   private SQLiteDatabase db;
   private BusScheduleDatabaseHelper busScheduleDatabaseHelper;

   private static final String DB_TABLE = "bus_schedule";

   public BusScheduleAdapter(Context ctx) 
   {
       this.context = ctx;
   }

   /**
    * Must be called before any other data method, since db stays null until then;
    * getWritableDatabase creates the table on first use, or runs an upgrade when the version has
    * changed.
    */
   public BusScheduleAdapter open() throws SQLException 
   {
       busScheduleDatabaseHelper = new BusScheduleDatabaseHelper(context);
       db = busScheduleDatabaseHelper.getWritableDatabase();
       return this;        
   }

   public void close()
   {
       busScheduleDatabaseHelper.close();
   }

   public long insertBusSchedule(String stopId,String stopName,String serviceClass,String time)
   {
       ContentValues initialValues = createContentValues(stopId, stopName, serviceClass,time);
       // Returns the new row id, or -1 if SQLiteDatabase.insert fails; _id is filled in by the
       // table's autoincrement key.
       return db.insert(DB_TABLE, null, initialValues);
   }

   public Cursor findBusScheduleByStopId(String stopId)
   {
       Cursor mCursor = db.query(false, DB_TABLE, new String[] {KEY_ROWID,KEY_STOPID,KEY_STOPNAME,KEY_SERVICECLASS,KEY_TIME},KEY_STOPID+"=?", new String[] { stopId }, null, null, null, null);
       if (mCursor != null) 
       {
           // Leaves the cursor on the first match; when no row matches, moveToFirst returns false
           // and the cursor is empty, so callers should check getCount.
           mCursor.moveToFirst();
       }
       
       return mCursor;
   }
   
   public Cursor findAllBusSchedules()
   {
       Cursor mCursor = db.query(true, DB_TABLE, new String[] {KEY_ROWID,KEY_STOPID,KEY_STOPNAME,KEY_SERVICECLASS,KEY_TIME},null, null, null, null, null, null);
       if (mCursor != null) 
       {
           mCursor.moveToFirst();
       }
       
       return mCursor;
   }
   
   public boolean deleteBusSchedule(long rowId) 
   {
       return db.delete(DB_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
   }

   public boolean deleteBusScheduleByStopTag(String stopTag) 
   {
       return db.delete(DB_TABLE, KEY_STOPID + "=?", new String[]{stopTag}) > 0;
   }

   public boolean deleteBusScheduleByStopTagAndServiceClass(String stopTag,String serviceClass) 
   {
       return db.delete(DB_TABLE, KEY_STOPID + "=? and "+ KEY_SERVICECLASS +"=?", new String[]{stopTag,serviceClass}) > 0;
   }
   
   public boolean deleteAllBusSchedules() 
   {
       return db.delete(DB_TABLE, null, null) > 0;
   }
   
   private ContentValues createContentValues(String stopId,String stopName,String serviceClass,String time)
   {
       ContentValues values = new ContentValues();
       values.put(KEY_STOPID, stopId);
       values.put(KEY_STOPNAME, stopName);
       values.put(KEY_SERVICECLASS, serviceClass);
       values.put(KEY_TIME, time);
       return values;
   }
}
