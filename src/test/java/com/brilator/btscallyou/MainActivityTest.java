/*
 * Checks the first screen: the home list of bundled callers and the startup permission request,
 * page switching through the navigation drawer, and the three buttons of the dialog that back
 * opens. Each test starts from Screens.reset() and a fresh MainActivity. Drawer rows are found by
 * their visible title with a recursive view search and clicked as a user would. The main looper is
 * idled after each click so fragment transactions and dialog handlers have run before the
 * assertions.
 */
package com.brilator.btscallyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.home.HomeFragment;
import app.home.WallpaperFragment;

import com.brilator.btscallyou.activity.WebActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Jobs 1 to 3: the first screen, the drawer, the back dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        Screens.reset();
        activity = Screens.startMain();
    }

    @Test
    public void homeListsBundledCallersAndAsksForPermissions() {
        assertEquals("Fake Video Call", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        ListView list = activity.findViewById(R.id.listView1);
        // Only the three bundled callers are listed when nothing has been added.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alex Morgan", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("555-0101", ((TextView) row.findViewById(R.id.number)).getText().toString());
        // The screen asks for permissions with request code 1001, and the camera is among them.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains("android.permission.CAMERA"));
    }

    @Test
    public void drawerOpensEachPageAndChecksIt() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(R.id.nav_home, nav.getCheckedItem().getItemId());
        clickDrawerItem(nav, "Wallpapers");
        assertTrue(frame() instanceof WallpaperFragment);
        assertEquals(R.id.nav_wallpaper, nav.getCheckedItem().getItemId());
        // The privacy policy opens its own screen, and the drawer keeps the previously checked
        // page rather than checking this item.
        clickDrawerItem(nav, "Privacy policy");
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.nav_wallpaper, nav.getCheckedItem().getItemId());
        clickDrawerItem(nav, "Home");
        assertTrue(frame() instanceof HomeFragment);
        assertEquals(R.id.nav_home, nav.getCheckedItem().getItemId());
    }

    @Test
    public void backDialogButtons() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button just closes the dialog and leaves the activity running.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The negative button opens the app's store page with ACTION_VIEW.
        click(DialogInterface.BUTTON_NEGATIVE);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.brilator.btscallyou", rate.getDataString());

        activity.onBackPressed();
        // Only the positive button finishes the activity.
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs anything the click posted, such as dismissing the dialog or starting an
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private androidx.fragment.app.Fragment frame() {
        // Whatever fragment currently sits in the frame container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private void clickDrawerItem(NavigationView nav, String title) {
        // The looper is idled after the click so the fragment swap has committed before frame() is
        // read.
        findByText(nav, title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clickable row of the drawer that shows this title. */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    // Climbs one level per return toward the nearest clickable ancestor. For
                    // example, a plain TextView in a plain layout inside a clickable row gives the
                    // TextView at the layout level, the row at the row level, and the row above
                    // that.
                    return found.isClickable() || !(view.isClickable()) ? found : view;
                }
            }
        }
        // Null when nothing under this view shows the text.
        return null;
    }
}
