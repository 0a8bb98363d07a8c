/*
 * Gives one shared access point to the contact table. getInstance creates the object on its first
 * call and returns that same object afterwards, so the context passed to later calls is not used.
 * Writers open a writable handle through helper and store it in the public database field before
 * using it.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Singleton access to the contact database
 */
public class ContactDatabase {
    public static ContactDatabase instance;

    public SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public ContactDatabase(Context context) {

        helper = new DatabaseHelper(context);
    }

    public static ContactDatabase getInstance(Context context) {

        if (instance == null)

            instance = new ContactDatabase(context);

        return instance;
    }

    /**
     * Overwrites all four columns of the row whose _id equals id, and a null argument stores SQL
     * NULL. It returns true even when no row matches, because the count from update is not
     * checked.
     */
    public boolean updateContact(int id, String name, String number, String image ,String video) {

        database = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_NAME_CONTACT_NAME, name);
        values.put(DatabaseHelper.COLUMN_NAME_CONTACT_NUMBER, number);
        values.put(DatabaseHelper.COLUMN_NAME_CONTACT_IMAGE, image);
        values.put(DatabaseHelper.COLUMN_NAME_CONTACT_VIDEO, video);

        database.update(DatabaseHelper.TABLE_NAME, values, DatabaseHelper.COLUMN_NAME_ID + "=" + id, null);

        return true;
    }

}
