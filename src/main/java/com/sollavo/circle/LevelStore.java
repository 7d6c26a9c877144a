/*
 * Persists the current and the maximum level, each as one row in its own table created by
 * LevelDbHelper. Every method calls openDatabase first, which opens the database lazily. Getters
 * read the first row and fall back to a default when the table is empty or the query throws.
 * Setters look up that row's id and update it, or insert a first row when the lookup returns -1.
 */
package com.sollavo.circle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LevelStore {
	/**
	 * Kept open between calls; openDatabase reopens it only when it is null or closed.
	 */
	private SQLiteDatabase database;
	private LevelDbHelper helper;

	public LevelStore(Context context) {
		this.helper = new LevelDbHelper(this, context, "zozo");
	}

	private void openDatabase() {
		if (this.database == null || !this.database.isOpen())
			this.database = this.helper.getWritableDatabase();
	}

	/**
	 * Returns the id of the first current_level row, or -1 if there is none or the query throws;
	 * setCurrentLevel treats -1 as the cue to insert rather than update.
	 */
	private int getCurrentLevelId() {
		try {
			this.openDatabase();
			Cursor cursor = this.database.query("current_level",
					new String[] {"id"}, null, null, null, null, null);
			if (cursor.getCount() > 0) {
				cursor.moveToPosition(0);
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				cursor.close();
				return id;
			}
			cursor.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return -1;
	}
	
	private int getMaxLevelId()
	{
    	try
    	{
    		this.openDatabase();
    		Cursor cursor = this.database.query("max_level", new String[] {"id"}, null, null, null, null, null);
    		if (cursor.getCount()>0)
    		{
	    		cursor.moveToPosition(0);
	    		int id = cursor.getInt(cursor.getColumnIndex("id"));
	    		cursor.close();
	    		return id;
    		}
    		cursor.close();
    	}
    	catch (Exception exception)
    	{
    		exception.printStackTrace();
    	}
    	
    	return -1;
	}
	
	/**
	 * Falls back to level 1 when no row exists or reading fails.
	 */
	public final int getCurrentLevel()
	{
    	try
    	{
    		this.openDatabase();
    		Cursor cursor = this.database.query("current_level", new String[] {"level"}, null, null, null, null, null);
    		if (cursor.getCount()>0)
    		{
    			cursor.moveToPosition(0);
    			int level = cursor.getInt(cursor.getColumnIndex("level"));
    			cursor.close();
    			return level;
    		}
    		cursor.close();
    	}
    	catch (Exception exception)
    	{
    		exception.printStackTrace();
    	}

    	return 1;
	}

	public final boolean setCurrentLevel(final int level) {
		boolean result = true;
		ContentValues values = new ContentValues();
		values.put("level", Integer.valueOf(level));
		// Example: the first call inserts a row with id 1, and later calls find id 1 and update
		// with the clause id=1, so the table keeps a single row.
		int id = this.getCurrentLevelId();
		if (id == -1) {
			ContentValues insertValues = new ContentValues();
			insertValues.put("level", Integer.valueOf(level));
			this.openDatabase();
			// insert returns -1 on error, so any non-positive row id counts as failure; update
			// counts as failed when it changes zero rows.
			if (this.database.insert("current_level", null, insertValues) <= 0) {
				result = false;
			}
		} else {
			this.openDatabase();
			if (this.database.update("current_level", values, "id=" + id, null) <= 0)
				result = false;
		}

		return result;
	}	
	
	public final int getMaxLevel()
	{
    	try
    	{
    		this.openDatabase();
    		Cursor cursor = this.database.query("max_level", new String[] {"level"}, null, null, null, null, null);
    		if (cursor.getCount()>0)
    		{
	    		cursor.moveToPosition(0);
	    		int level = cursor.getInt(cursor.getColumnIndex("level"));
	    		cursor.close();
	    		return level;
    		}
    		cursor.close();
    	}
    	catch (Exception exception)
    	{
    		exception.printStackTrace();
    	}
    	
    	// Default maximum used when the table is empty or the read fails.
    	return 79;
	}

	public final boolean setMaxLevel(final int level)
	{
        boolean result=true;
		ContentValues values = new ContentValues();
		values.put("level",Integer.valueOf(level));
		int id = getMaxLevelId();
		if (id==-1)
		{
			ContentValues insertValues = new ContentValues();
			insertValues.put("level", Integer.valueOf(level));
			this.openDatabase();
			if (this.database.insert("max_level", null, insertValues)<=0)
				result=false;
		}
		else
		{
			this.openDatabase();
			if (this.database.update("max_level", values, "id="+id, null)<=0)
				result=false;
		}

		return result;
	}

}
