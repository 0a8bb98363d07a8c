/*
 * Shares the scheduled call's caller between screens through three static fields, which any screen
 * can overwrite and which keep no copy or lock. It also resolves a picked Uri to a filesystem
 * path: file Uris directly, and content Uris through a resolver query.
 */
package app.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Holds the scheduled call's caller between Seconds_Activity, which stores it, and the call
 * screens, which read it; and turns a picked Uri into a file path.
 */
public class ScheduledCaller {
    /** Video path of the scheduled caller: a stored file path or a bare res/raw name. */
    public static String videoPath;
    /** Picture of the scheduled caller as PNG bytes. */
    public static byte[] imageBytes;
    /** Picture path of the scheduled caller: an android.resource path or a content Uri. */
    public static String imagePath;

    /**
     * The file path behind a file Uri, or the "_data" column of a content Uri (null when the
     * provider has no row for it). Other schemes have no file path.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        // The scheme match ignores case, so "FILE" is accepted too, and no resolver query is made
        // for file Uris.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // A null scheme also lands here, because equalsIgnoreCase(null) is false.
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            throw new URISyntaxException(uri.toString(), "no file path for this scheme");
        }
        // Try-with-resources closes the cursor, and it also accepts a null cursor from query.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            // Only the first row is read. If the provider has no "_data" column,
            // getColumnIndexOrThrow throws instead of returning null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        }
    }
}
