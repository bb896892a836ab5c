/*
 * Holds the table and column names shared by DatabaseHelper and its callers, the three CREATE
 * TABLE statements built from them, and the base URLs that the network tasks append endpoint names
 * to.
 */
package com.elrerel.jack.locations.database;

public class DbConstants {
    /**
     * These names are non-final statics. The CREATE strings below take their values when the class
     * loads, so a later write to a name does not change them.
     */
    public static String tableDocChat = "tbl_doc_chat";
    public static String tableChat = "tbl_chat";
    public static String tableMyAccount = "tbl_my_acc";

    public static String columnId = "id";
    public static String columnDocId = "doc_id";
    public static String columnDocName = "doc_name";
    public static String columnDocSpec = "doc_spec";
    public static String columnDocHosp = "doc_hosp";
    public static String columnLastChat = "last_chat";
    public static String columnLastTime = "last_tym";
    public static String columnStatus = "status";

    public static String columnName = "name";
    public static String columnTel = "tel";
    public static String columnMyId = "my_id";

    public static String columnChat = "chat";
    public static String columnChatTime = "chat_tym";

    /**
     * Every table gets an auto-incrementing integer id and a status column that defaults to 0. All
     * text columns are NOT NULL, so an insert must supply each of them.
     */
    static final String createDocChatTable = "CREATE TABLE " + tableDocChat
            + " (" + columnId + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ columnDocId + " TEXT NOT NULL ," + columnDocName + " TEXT NOT NULL ,"+
            columnDocSpec +" TEXT NOT NULL, "+ columnDocHosp +  "  TEXT NOT NULL , " + columnLastChat + " TEXT NOT NULL, " +
            columnLastTime + " TEXT NOT NULL, " + columnStatus +
            " INTEGER NOT NULL DEFAULT 0" + ")";

    static final String createChatTable = "CREATE TABLE " + tableChat
            + " (" + columnId + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ columnDocId + " TEXT NOT NULL ,"+columnChat + " TEXT NOT NULL ,"+columnChatTime + " TEXT NOT NULL, " + columnStatus +
            " INTEGER NOT NULL DEFAULT 0" + ")";

    static final String createMyAccountTable = "CREATE TABLE " + tableMyAccount
            + " (" + columnId + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ columnName + " TEXT NOT NULL ,"+
            columnTel+ " TEXT NOT NULL ," + columnMyId+ " TEXT NOT NULL, " + columnStatus +
            " INTEGER NOT NULL DEFAULT 0" + ")";
    public static String baseUrl = "http://backend.example";
    /**
     * Endpoints are built as apiUrl plus a script name, and the fragments append query strings to
     * that.
     */
    public static String apiUrl = DbConstants.baseUrl + "/dams/app/";
}
