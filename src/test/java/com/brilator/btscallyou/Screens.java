/*
 * Test helpers that start the app's screens the way a user reaches them. reset clears process-wide
 * statics and is meant to run before startMain. tap and openCaller build on startMain, which
 * clears the started-activity list, so the intent a tap returns is only the one that tap caused.
 */
package com.brilator.btscallyou;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.database.ContactDatabase;

import com.brilator.btscallyou.activity.Seconds_Activity;
import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;

/** Starts the app's screens as a user reaches them, on state fresh for each test. */
final class Screens {
    private Screens() {
    }

    /** Drops what the app keeps in static fields, which outlive a test's application. */
    static void reset() {
        // The next getInstance call builds a database for the current test's context.
        ContactDatabase.instance = null;
        // Without this, listeners added by activities from earlier tests would still get callbacks
        // from UnityAds.show.
        UnityAds.listeners.clear();
    }

    /** The home screen, with what its start asked for already taken off the started list. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during startup before the started list is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // Anything the launch itself started is discarded here.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Taps a row of the home screen's list; gives what the tap started. */
    static Intent tap(MainActivity main, int row) {
        ListView list = main.findViewById(R.id.listView1);
        // Builds the row's view from the adapter and passes row as both position and id, so the
        // list's item-click listener runs.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the row on a new home screen and opens the caller it hands on. */
    static Seconds_Activity openCaller(int row) {
        // The tap's intent becomes the launch intent of Seconds_Activity, so the caller starts
        // exactly as the row would start it.
        return Robolectric.buildActivity(Seconds_Activity.class, tap(startMain(), row)).setup().get();
    }
}
