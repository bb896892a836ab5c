/*
 * Opens the app's SQLite database at schema version 1 and wraps reads and writes for three tables
 * named in DbConstants: per-doctor chat summaries, single chat messages and the user's own
 * account. Write methods open a writable handle and close it before returning true. Read methods
 * return a Cursor on a readable handle that the caller must close. An upgrade drops all three
 * tables and recreates them, so stored rows are lost.
 */
package com.elrerel.jack.locations.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "dr_ambulance", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file is first created, using the CREATE TABLE strings from
        // DbConstants.
        sqLiteDatabase.execSQL(DbConstants.createDocChatTable);
        sqLiteDatabase.execSQL(DbConstants.createChatTable);
        sqLiteDatabase.execSQL(DbConstants.createMyAccountTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // The tables must be dropped before onCreate, because the CREATE statements have no IF NOT
        // EXISTS and would fail on tables that already exist.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DbConstants.tableDocChat);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DbConstants.tableChat);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DbConstants.tableMyAccount);
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns every summary row. The caller owns the Cursor and must close it.
     */
    public Cursor getDocChats(){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String query = "SELECT * FROM "+ DbConstants.tableDocChat;
        Cursor data = sqLiteDatabase.rawQuery(query, null);
        return  data;
    }

    public boolean insertChat(String docId, String chat, String time, int status){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DbConstants.columnDocId, docId);
        cv.put(DbConstants.columnChat, chat);
        cv.put(DbConstants.columnChatTime, time);
        cv.put(DbConstants.columnStatus, status);
        sqLiteDatabase.insert(DbConstants.tableChat, null, cv);
        sqLiteDatabase.close();
        return true;
    }

    public Cursor getChats(String docId){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // docId is bound as a parameter, so quotes in it need no escaping.
        String query = "SELECT * FROM "+ DbConstants.tableChat + " WHERE "+ DbConstants.columnDocId + " = ?";
        return sqLiteDatabase.rawQuery(query, new String[]{docId});
    }

    /**
     * Keeps one tbl_doc_chat row per doctor: updates its last chat and time, or inserts it.
     */
    public boolean saveDocChat(String docId, String docName, String chat, String time){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DbConstants.columnLastChat, chat);
        cv.put(DbConstants.columnLastTime, time);
        // update returns the number of rows changed, and 0 means this doctor has no row yet. For
        // example, a first message for doctor 7 inserts a new row, and a second one overwrites
        // last_chat and last_tym in place. Spec and hospital get empty strings because those
        // columns are NOT NULL.
        if (sqLiteDatabase.update(DbConstants.tableDocChat, cv, DbConstants.columnDocId + " = ?", new String[]{docId}) == 0) {
            cv.put(DbConstants.columnDocId, docId);
            cv.put(DbConstants.columnDocName, docName);
            cv.put(DbConstants.columnDocSpec, "");
            cv.put(DbConstants.columnDocHosp, "");
            sqLiteDatabase.insert(DbConstants.tableDocChat, null, cv);
        }
        sqLiteDatabase.close();
        return true;
    }

    public boolean insertMyAccount(String name, String tel, String id){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(DbConstants.columnName, name);
        cv.put(DbConstants.columnTel, tel);
        cv.put(DbConstants.columnMyId, id);
        sqLiteDatabase.insert(DbConstants.tableMyAccount, null, cv);
        sqLiteDatabase.close();
        return  true;
    }

    public Cursor getMyAccount(){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Reads only the row whose id is 1, which AUTOINCREMENT gives to the first row inserted.
        // Accounts inserted later are not returned.
        String query = "SELECT * FROM "+ DbConstants.tableMyAccount + " WHERE "+ DbConstants.columnId + " = 1";
        Cursor data = sqLiteDatabase.rawQuery(query, null);
        return  data;
    }
}
