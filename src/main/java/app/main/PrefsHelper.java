/*
 * Writes int values into the horo_prefs preferences file, the same file that HomeFragment reads
 * adcount from.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("horo_prefs", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();
    }
}
