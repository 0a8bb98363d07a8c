/*
 * Opens the fakecalldb.db database through SQLiteAssetHelper, a library that ships a ready-made
 * database inside the app's assets rather than creating tables in code. The table and column name
 * constants are shared with ContactDatabase, which builds its update from them.
 */
package app.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Open helper for the fakecalldb.db database
 */
public class DatabaseHelper extends SQLiteAssetHelper {

    private final static String DATABASE_NAME = "fakecalldb.db";
    final static String TABLE_NAME = "fakecalldb";
    private final static int DATABASE_VERSION = 1;
    public final static String COLUMN_NAME_ID = "_id";
    final static String COLUMN_NAME_CONTACT_NAME = "_name";
    final static String COLUMN_NAME_CONTACT_NUMBER = "_number";
    final static String COLUMN_NAME_CONTACT_IMAGE = "_image";
    final static String COLUMN_NAME_CONTACT_VIDEO = "_video";



    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
