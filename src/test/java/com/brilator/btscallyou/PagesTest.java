/*
 * Robolectric tests that drive a freshly started home activity through the wallpaper page, the
 * privacy web page, the loading dialog and several helper classes. Each test acts as a user would,
 * idles the main looper so posted work and fragment transactions run, and then checks the visible
 * effects through Robolectric shadows: dialogs, toasts, started intents, the wallpaper bitmap,
 * database rows and shared preferences. The tests share no state, because start resets the app's
 * statics and builds a new activity before every test.
 */
package com.brilator.btscallyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Xml;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.database.ContactDatabase;
import app.home.WallpaperFragment;
import app.main.LoadingDialogFragment;
import app.main.PrefsHelper;
import app.main.core.config.Constants;
import app.util.StringUtils;

import com.brilator.btscallyou.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** Jobs 11, 12, 14 and 15: wallpapers, the privacy page, the loading dialog, the helpers. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private MainActivity main;

    @Before
    public void start() {
        // Reset comes first so that startMain builds the database and Unity listeners for this
        // test's application, not stale ones left by an earlier test.
        Screens.reset();
        main = Screens.startMain();
    }

    @Test
    public void eachWallpaperCardSetsItsOwnWallpaper() throws Exception {
        main.replaceFragment(new WallpaperFragment());
        // Idling runs the fragment transaction, so the wallpaper cards exist before findViewById
        // looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperManager wallpapers = WallpaperManager.getInstance(main);
        // Cards and drawables are looked up by name, with card wpN paired with drawable bpN, so
        // adding a card needs both resources.
        for (int n = 1; n <= 20; n++) {
            int card = main.getResources().getIdentifier("wp" + n, "id", main.getPackageName());
            int drawable = main.getResources().getIdentifier("bp" + n, "drawable", main.getPackageName());
            // The time is taken before the click, so the five-second check below measures from the
            // tap.
            long tapped = System.currentTimeMillis();
            main.findViewById(card).performClick();
            // The cast assumes the click's dialog is the latest one and is a ProgressDialog; any
            // other kind fails here.
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("Set Wallpaper", shadowOf(dialog).getTitle().toString());
            // Polls up to 300 times at 50 ms each, about 15 seconds, and idles the main looper
            // each round so work posted to the main thread, such as the dismissal, can run.
            for (int wait = 0; wait < 300 && dialog.isShowing(); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(dialog.isShowing());
            // The spinner stays up five seconds after the wallpaper is set.
            assertTrue(System.currentTimeMillis() - tapped >= 5000);
            // The shadow records the bitmap set for the home screen, and getCreatedFromResId ties
            // it back to drawable bpN.
            Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertEquals(drawable, shadowOf(set).getCreatedFromResId());
            assertEquals("Wallpaper Changed Successfully", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void privacyPageLoadsHandsOnOtherLinksAndShowsErrors() {
        // setup runs create, start and resume, so the initial load has already happened when it is
        // checked.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(Constants.PRIVACY_POLICY_URL, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An ordinary web link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org/"));
        // A mailto link returns true and is handed to another app as an ACTION_VIEW intent, which
        // is checked below.
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:help@example.org"));
        Intent mail = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:help@example.org", mail.getDataString());
        // A link that no app on the device opens leaves the page as it is.
        shadowOf(web.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so getting true back shows that the client checks for or
        // catches that case.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:5550100"));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the toast must show the description string
        // unchanged.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.org/");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        // With no page history to go back to, back finishes the activity.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void loadingDialogShowsProgressAndCannotBeCancelled() {
        LoadingDialogFragment loading = new LoadingDialogFragment();
        // Idling lets the show transaction commit, so getDialog is non-null below.
        loading.show(main.getSupportFragmentManager(), "loading");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = loading.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Uses two shadows: the window's shadow gives its background drawable, and that drawable's
        // shadow gives the resource it was made from.
        assertEquals(R.drawable.ads_back, shadowOf(shadowOf(dialog.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
        // The progress bar may be nested anywhere in the layout, so the whole view tree is
        // searched.
        assertTrue(containsProgressBar(loading.getView()));
        // A dialog that cannot be cancelled ignores the back press, so it is still showing after
        // the looper runs.
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void helpersDoWhatTheySay() throws Exception {
        // Exact results are asserted, with a zero delta for the float, so any change to a helper's
        // arithmetic or joining fails here.
        assertEquals(16f, StringUtils.scaleValue(3, 0, 2, 10), 0f);
        assertEquals("ab", StringUtils.concat("a", "b"));
        assertEquals("abc", StringUtils.concat3("a", "b", "c"));
        // A null middle part comes out as the text null, as Java string concatenation does.
        assertEquals("xnully", StringUtils.concatWithFragment("x", null, "y"));
        assertEquals("Fragment x", StringUtils.newBuilder("Fragment ").append("x").toString());
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        StringBuilder sb = new StringBuilder("at ");
        // sb is reused because appendParserDescription appends to it in place, so the next
        // expected value starts with this result.
        assertEquals("at " + parser.getPositionDescription() + "/u", StringUtils.appendParserDescription(parser, sb, "/u"));
        RecyclerView recycler = new RecyclerView(main);
        assertEquals("at " + parser.getPositionDescription() + "/u" + recycler, StringUtils.appendViewText(recycler, sb));
        WallpaperFragment fragment = new WallpaperFragment();
        // commitNow attaches the fragment at once, so it already has its activity when showToast
        // runs.
        main.getSupportFragmentManager().beginTransaction().add(fragment, "w").commitNow();
        StringUtils.showToast(fragment, "hello", 0);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        ContactDatabase db = ContactDatabase.getInstance(main);
        // The same object comes back for the activity and for the application context, so the
        // instance is process-wide, which is why Screens.reset clears it.
        assertSame(db, ContactDatabase.getInstance(main.getApplicationContext()));
        db.updateContact(2, "Kim", "555-0000", "caller3", "video3");
        // The row is read straight from SQLite through the helper. The result of moveToFirst is
        // not checked, so a missing row 2 makes getString throw.
        Cursor row = db.helper.getReadableDatabase().rawQuery("SELECT _name, _number, _image, _video FROM fakecalldb WHERE _id = 2", null);
        row.moveToFirst();
        assertEquals("Kim|555-0000|caller3|video3", row.getString(0) + "|" + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3));
        row.close();

        new PrefsHelper(main).saveInt("adcount", 7);
        // The value must land in the preferences file named horo_prefs; mode 0 is MODE_PRIVATE.
        assertEquals(7, main.getSharedPreferences("horo_prefs", 0).getInt("adcount", 0));
    }

    /**
     * Depth-first search that returns true at the first ProgressBar and false for a null view or a
     * tree with none.
     */
    private static boolean containsProgressBar(android.view.View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (containsProgressBar(((android.view.ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
