/*
 * Creates the level schema: tables current_level and max_level, each with an autoincrement id and
 * an integer level, which LevelStore uses as one-row stores.
 */
package com.sollavo.circle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LevelDbHelper extends SQLiteOpenHelper
{
	final LevelStore owner;
	
	public LevelDbHelper(LevelStore owner, Context context, String name)
    {
        // Version 1; onUpgrade does nothing, so a higher version would keep the existing tables as
        // they are.
        super(context, name, null, 1);
        this.owner=owner;
    }

	@Override
	public final void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE current_level(id \tinteger primary key autoincrement,level \tinteger);");
        db.execSQL("CREATE TABLE max_level(id \tinteger primary key autoincrement,level \tinteger);");
    }
    
    @Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion)
    {
		
    }
}
