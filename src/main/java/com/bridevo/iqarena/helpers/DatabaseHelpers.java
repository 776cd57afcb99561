/*
 * Opens the SQLite database "iqarena" at schema version 33 and creates the question table from
 * QuestionTable.CREATE_TABLE when the database is first created. onUpgrade leaves existing tables
 * as they are.
 */
package com.bridevo.iqarena.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridevo.iqarena.models.QuestionTable;

public class DatabaseHelpers extends SQLiteOpenHelper{
	public static final String dbName = "iqarena";
	
	public DatabaseHelpers(Context context) {
		super(context, DatabaseHelpers.dbName, null, 33);
		
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL(QuestionTable.CREATE_TABLE);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
