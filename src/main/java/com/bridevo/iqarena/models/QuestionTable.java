/*
 * Defines the question table, which has an integer id primary key and text columns for the
 * question, six answer options each with a graphic, the correct answer and an explanation. It also
 * inserts, deletes, counts and queries rows. Each operation builds a new DatabaseHelpers, opens a
 * writable database and stores both in instance fields. Delete, add and getCount close the
 * database before returning. getAll and get return a Cursor that is still open, so the caller must
 * close it when done.
 */
package com.bridevo.iqarena.models;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridevo.iqarena.helpers.DatabaseHelpers;

public class QuestionTable {
	// table name
	public static final String tableName = "question";

	// id
	public static final String colID = "id";

	// content
	public static final String colQContent = "q_content";
	// graphic
	public static final String colQGraphic = "q_graphic";

	// answer_option_a
	public static final String colAnswerA = "answer_option_a";

	// answer_graphic_a
	public static final String colGAnswerA = "answer_graphic_a";

	// answer_option_b
	public static final String colAnswerB = "answer_option_b";

	// answer_graphic_b
	public static final String colGAnswerB = "answer_graphic_b";

	// answer_option_c
	public static final String colAnswerC = "answer_option_c";

	// answer_graphic_c
	public static final String colGAnswerC = "answer_graphic_c";

	// answer_option_d
	public static final String colAnswerD = "answer_option_d";

	// answer_graphic_d
	public static final String colGAnswerD = "answer_graphic_d";

	// answer_option_e
	public static final String colAnswerE = "answer_option_e";

	// answer_graphic_e
	public static final String colGAnswerE = "answer_graphic_e";

	// answer_option_f
	public static final String colAnswerF = "answer_option_f";

	// answer_graphic_f
	public static final String colGAnswerF = "answer_graphic_f";

	// correct_answer
	public static final String colCorrectAnswer = "correct_answer";

	// Description
	public static final String colDes = "explanation";

	// query to create table
	public static final String CREATE_TABLE = "CREATE TABLE " + tableName
			+ " (" + colID + " INTEGER , " + colQContent + " TEXT, "
			+ colQGraphic + " TEXT, " + colAnswerA + " TEXT,  " + colGAnswerA
			+ " TEXT, " + colAnswerB + " TEXT,  " + colGAnswerB + " TEXT, "
			+ colAnswerC + " TEXT, " + colGAnswerC + " TEXT, " + colAnswerD
			+ " TEXT, " + colGAnswerD + " TEXT, " + colAnswerE + " TEXT, "
			+ colGAnswerE + " TEXT, " + colAnswerF + " TEXT, " + colGAnswerF
			+ " TEXT, " + colCorrectAnswer + " TEXT, " + colDes + " TEXT, "
			+ "PRIMARY KEY (" + colID + ") );";

	/**
	 * Every method reassigns this field, so it holds only the database opened by the latest call.
	 */
	private SQLiteDatabase db;
	private Context context;
	private DatabaseHelpers dbh;

	public QuestionTable(Context context) {
		this.context = context;
	}

	/** Deletes the question with the given id.
	 * 
	 * @param id
	 */
	public void delete(String id) {
		dbh = new DatabaseHelpers(context);
		db = dbh.getWritableDatabase();
		// The id is bound to the "=?" placeholder. If no row matches, nothing is deleted and no
		// error is raised.
		db.delete(QuestionTable.tableName, QuestionTable.colID + "=?",
				new String[] { (id) });
		db.close();
	}

	/** Deletes all questions.
	 */
	public void deleteAll() {
		dbh = new DatabaseHelpers(context);
		db = dbh.getWritableDatabase();
		// A null where clause removes every row but keeps the table.
		db.delete(QuestionTable.tableName, null, null);
		db.close();
	}

	/** Inserts a question into the database.
	 */
	@SuppressLint("NewApi") public void add(int id, String QContent,
			String QGraphic, String AnswerA, String GAnswerA, String AnswerB,
			String GAnswerB, String AnswerC, String GAnswerC, String AnswerD,
			String GAnswerD, String AnswerE, String GAnswerE, String AnswerF,
			String GAnswerF, String CorrectAnswer, String Desciption,
			int conflict) {
		// conflict is passed to insertWithOnConflict as SQLite's conflict algorithm. For example,
		// CONFLICT_REPLACE overwrites an existing row with the same id, while CONFLICT_IGNORE
		// keeps the old row.
		dbh = new DatabaseHelpers(context);
		db = dbh.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(QuestionTable.colID, id);
		cv.put(QuestionTable.colQContent, QContent);
		cv.put(QuestionTable.colQGraphic, QGraphic);
		cv.put(QuestionTable.colAnswerA, AnswerA);
		cv.put(QuestionTable.colGAnswerA, GAnswerA);
		cv.put(QuestionTable.colAnswerB, AnswerB);
		cv.put(QuestionTable.colGAnswerB, GAnswerB);
		cv.put(QuestionTable.colAnswerC, AnswerC);
		cv.put(QuestionTable.colGAnswerC, GAnswerC);
		cv.put(QuestionTable.colAnswerD, AnswerD);
		cv.put(QuestionTable.colGAnswerD, GAnswerD);
		cv.put(QuestionTable.colAnswerE, AnswerE);
		cv.put(QuestionTable.colGAnswerE, GAnswerE);
		cv.put(QuestionTable.colAnswerF, AnswerF);
		cv.put(QuestionTable.colGAnswerF, GAnswerF);
		cv.put(QuestionTable.colCorrectAnswer, CorrectAnswer);
		cv.put(QuestionTable.colDes, Desciption);
		// colID is given as the nullColumnHack, which only matters for an empty ContentValues.
		// Here cv always holds all seventeen columns.
		db.insertWithOnConflict(QuestionTable.tableName,
				QuestionTable.colID, cv, conflict);
		db.close();
	}

	/** Returns the number of questions.
	 * 
	 * @return count
	 */
	public int getCount() {
		dbh = new DatabaseHelpers(context);
		db = dbh.getWritableDatabase();
		// The count comes from fetching every row and reading the cursor's size.
		Cursor cur = db.rawQuery("Select * from " + QuestionTable.tableName,
				null);
		int x = cur.getCount();
		cur.close();
		db.close();
		return x;
	}

	public Cursor getAll() {
		dbh = new DatabaseHelpers(context);
		db = dbh.getWritableDatabase();
		// RANDOM() ordering gives a fresh shuffle on each call. Any earlier order is not kept.
		Cursor cur = db.query(QuestionTable.tableName, null, null, null, null, null, "RANDOM()");

		return cur;
	}

	/** Returns the question with the given id.
	 * 
	 * @param id
	 * @return cursor
	 */
	public Cursor get(int id) {
		dbh = new DatabaseHelpers(context);
		db = dbh.getWritableDatabase();
		// The id is concatenated as a quoted literal, so 5 becomes "id = '5'". Because the column
		// has INTEGER affinity, SQLite converts '5' to a number before comparing, and row 5
		// matches.
		Cursor cur = db.rawQuery("SELECT * FROM " + QuestionTable.tableName
				+ " WHERE " + QuestionTable.colID + " = '" + id + "'", null);
		return cur;
	}

	/**
	 * Behaves like delete(String) after converting the id with String.valueOf.
	 */
	public void delete(int id) {
		dbh = new DatabaseHelpers(context);
		db = dbh.getWritableDatabase();
		db.delete(QuestionTable.tableName, QuestionTable.colID + "=?",
				new String[] { String.valueOf(id) });
		db.close();
	}

}
