/*
 * Starts the home screen under Robolectric and prints what it shows first: the toolbar title, each
 * drawer item with the checked one marked, and each caller row's name and number. It asserts
 * nothing, so the output is only for a person to read.
 */
package com.brilator.btscallyou;

import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: runs MainActivity under Robolectric and prints what its first screen shows.
 * Not part of the default test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity activity = Screens.startMain();
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Every menu item is printed, including hidden ones.
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer: " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (checked)" : ""));
        }
        ListView list = activity.findViewById(R.id.listView1);
        // Rows are built straight from the adapter rather than read from the ListView's children,
        // so every row prints, including rows that would be off screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            System.out.println("Caller: " + ((TextView) row.findViewById(R.id.name)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.number)).getText());
        }
    }
}
