/*
 * Covers adding, opening, editing and deleting callers through the real screens. It exercises the
 * home list's row taps, the add and edit forms with their validation toasts, and the delete
 * dialog. Picker results are answered by hand through Robolectric's activity-result shadow with
 * request code 7 for video and 77 for pictures. Picked media sit in the host media store via
 * HostMedia, and copied videos land in a temporary folder set as external storage, so the tests
 * compare copied bytes. Row taps alternate with an interstitial whose counter lives in the
 * "horo_prefs" preferences, and the tap tests follow it across screens.
 */
package com.brilator.btscallyou;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.contact.Contact;
import app.database.ContactDatabase;
import app.home.HomeFragment;
import app.home.WallpaperFragment;

import com.brilator.btscallyou.activity.Add_Person_Activity;
import com.brilator.btscallyou.activity.EditActivity;
import com.brilator.btscallyou.activity.Seconds_Activity;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 4, 5, 9 and 10: add, open, edit and delete a caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallersTest {
    /**
     * Each test gets a new folder to serve as the external storage root, so copied videos never
     * mix between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() {
        Screens.reset();
    }

    @Test
    public void addCallerChecksEachFieldThenSavesIt() throws Exception {
        // The storage/emulated/0 layout matches a device's external storage, and copied videos go
        // in a folder beneath it.
        File storage = tmp.newFolder("storage", "emulated", "0");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        MainActivity main = Screens.startMain();
        main.findViewById(R.id.add).performClick();
        Add_Person_Activity add = Robolectric.buildActivity(Add_Person_Activity.class, next(main)).setup().get();
        // Submitting the empty form checks the fields in order: name, then number, then video,
        // then picture, with one toast per missing field.
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Name!", ShadowToast.getTextOfLatestToast());
        add.nameInput.setText("Robin Hale");
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Number!", ShadowToast.getTextOfLatestToast());
        add.phoneInput.setText("555-0142");
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Video!", ShadowToast.getTextOfLatestToast());

        // The picked video is found through the media store and copied into external storage.
        Uri video = HostMedia.add(add, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "picked.mp4", "video/mp4", new byte[]{1, 2, 3});
        // The bytes of a bundled PNG are used so the picture decodes into a real drawable.
        Uri image = HostMedia.add(add, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "face.png", "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/caller1.png")));
        // The document id is "video:" plus the media store row id, the form a documents picker
        // returns, so the form must map it back to that row.
        pickVideo(add, R.id.videoImageView, Uri.parse("content://com.android.providers.media.documents/document/video%3A" + video.getLastPathSegment()));
        assertEquals("New Video Added..", ShadowToast.getTextOfLatestToast());
        // The copy gets a VID_ name inside the app's folder under the storage root set above.
        assertTrue(add.videoFile.getPath().startsWith(storage + "/Blackpink call you/VID_"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(add.videoFile.toPath()));
        add.findViewById(R.id.done).performClick();
        // A video alone is not enough: submit still asks for a picture.
        assertEquals("Please Add Image!", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.pic).performClick();
        ShadowActivity.IntentForResult imagePick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(77, imagePick.requestCode);
        shadowOf(add).receiveResult(imagePick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertNotNull(add.profileImage.getDrawable());
        // The form takes a persisted permission on the picked picture Uri, and that Uri is later
        // stored as the caller's image.
        assertEquals(image, add.getContentResolver().getPersistedUriPermissions().get(0).getUri());

        add.findViewById(R.id.done).performClick();
        // Submitting starts MainActivity, so a fresh home screen is built from that intent to read
        // the saved list.
        MainActivity after = Robolectric.buildActivity(MainActivity.class, next(add)).setup().get();
        // The list is filled after a main-looper pass, so the looper is idled before counting
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = after.findViewById(R.id.listView1);
        // Three bundled callers plus the new one make 4 rows, and the new caller sits at index 3.
        assertEquals(4, list.getCount());
        Contact added = (Contact) list.getAdapter().getItem(3);
        assertEquals("Robin Hale", added.name);
        // The row keeps the picture as its content Uri string and the video as the copied file's
        // path.
        assertEquals(image.toString(), added.image);
        assertEquals(add.videoFile.getPath(), added.video);
        // The row view must load its picture from the stored content Uri.
        assertNotNull(((CircleImageView) list.getAdapter().getView(3, null, list).findViewById(R.id.pic)).getDrawable());
    }

    @Test
    public void tapsAlternateWithTheInterstitialWhichOpensTheTappedCaller() {
        MainActivity main = Screens.startMain();
        // The counter reads 1, 2, 1, 2 after successive taps, so it wraps after 2, and every tap
        // still opens the caller with all its extras.
        int[] adcounts = {1, 2, 1, 2};
        for (int adcount : adcounts) {
            Intent opened = Screens.tap(main, 0);
            assertEquals(Seconds_Activity.class.getName(), opened.getComponent().getClassName());
            assertEquals("Alex Morgan", opened.getStringExtra("name"));
            assertEquals("555-0101", opened.getStringExtra("number"));
            assertEquals("android.resource://com.brilator.btscallyou/R.drawable.caller1", opened.getStringExtra("path"));
            assertEquals("video1", opened.getStringExtra("videoPath"));
            assertEquals(0, opened.getIntExtra("position", -1));
            assertEquals(adcount, main.getSharedPreferences("horo_prefs", 0).getInt("adcount", 0));
        }
        // The next ad tap is on another row: the ad opens that row.
        assertEquals("Jordan Reyes", Screens.tap(main, 2).getStringExtra("name"));
        // A further tap on a different row opens that row's caller, not the earlier one.
        assertEquals("Sam Lee", Screens.tap(main, 1).getStringExtra("name"));
    }

    @Test
    public void videoPicksTakeAnyUriAndAFailedPickLeavesNoMissingVideo() throws Exception {
        File storage = tmp.newFolder("storage", "emulated", "0");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // Built with no intent, since the add form needs none.
        Add_Person_Activity add = Robolectric.buildActivity(Add_Person_Activity.class).setup().get();
        Uri video = HostMedia.add(add, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "plain.mp4", "video/mp4", new byte[]{7});
        // A plain media store URI, as the get-content chooser gives, is copied too.
        pickVideo(add, R.id.videoImageView, video);
        assertEquals("New Video Added..", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(add.videoFile.toPath()));
        // A document that the media store does not hold leaves the copied video as it was.
        File copied = add.videoFile;
        // Id 999 has no row in the media store, so the pick is ignored and the earlier copy stays
        // as it was.
        pickVideo(add, R.id.videoImageView, Uri.parse("content://com.android.providers.media.documents/document/video%3A999"));
        assertEquals(copied, add.videoFile);
        // A copy that fails keeps no video, so submit asks for one again.
        ShadowEnvironment.setExternalStorageDirectory(tmp.newFile("not-a-folder").toPath());
        pickVideo(add, R.id.videoImageView, video);
        add.nameInput.setText("Robin Hale");
        add.phoneInput.setText("555-0142");
        // After the failed copy, submit with name and number filled asks for a video, showing that
        // the earlier video was dropped.
        add.findViewById(R.id.done).performClick();
        assertEquals("Please Add Video!", ShadowToast.getTextOfLatestToast());

        // The real storage folder is restored so the edit screen's copy can succeed.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // This file stands for the caller's current video, so it can be checked that it survives.
        File stored = tmp.newFile("stored.mp4");
        // The extras mirror what the caller screen passes when opening the editor.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("name", "Sam Lee")
                .putExtra("number", "555-0102").putExtra("path", "android.resource://com.brilator.btscallyou/R.drawable.caller2")
                .putExtra("videoPath", stored.getPath()).putExtra("position", 1)).setup().get();
        pickVideo(edit, R.id.editVideo, Uri.parse("content://com.android.providers.media.documents/document/video%3A999"));
        // An unknown document leaves outputVideoFile null, since nothing has been copied yet on
        // this screen.
        assertNull(edit.outputVideoFile);
        pickVideo(edit, R.id.editVideo, video);
        // The toast text starts with a space, and the assertion keeps it exactly.
        assertEquals(" Video Updated!", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(edit.outputVideoFile.toPath()));
        // Leaving without saving keeps the caller's stored video.
        edit.findViewById(R.id.back).performClick();
        // Leaving through back must not delete the caller's existing video file.
        assertTrue(stored.exists());
    }

    @Test
    public void theInterstitialOpensACallerOnlyForATapOnceEvenWhenNotReady() {
        MainActivity main = Screens.startMain();
        // One tap moves the counter, so the next tap is the interstitial's turn.
        Screens.tap(main, 0);
        // An ad error that no tap asked for opens nothing.
        UnityAds.listeners.get(0).onUnityAdsError(UnityAds.UnityAdsError.NOT_INITIALIZED, "no network");
        assertNull(shadowOf(main).getNextStartedActivity());
        // Home rebuilt through the drawer: the ad tap opens its caller, once.
        main.replaceFragment(new WallpaperFragment());
        main.replaceFragment(new HomeFragment());
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 1 then row 2 makes the second tap the ad's, and that tap must open row 2's
        // caller.
        Screens.tap(main, 1);
        assertEquals("Jordan Reyes", Screens.tap(main, 2).getStringExtra("name"));
        // Nothing further starts, so the ad opens its caller only once.
        assertNull(shadowOf(main).getNextStartedActivity());
        // An interstitial that has not loaded yet does not hold the caller back.
        Screens.tap(main, 0);
        // Marking ads uninitialized means the interstitial is not ready when the next tap comes.
        UnityAds.initialized = false;
        // The tap still opens the caller at once instead of waiting on the ad.
        assertEquals("Sam Lee", Screens.tap(main, 1).getStringExtra("name"));
        // The counter reads 1 after these last two taps.
        assertEquals(1, main.getSharedPreferences("horo_prefs", 0).getInt("adcount", 0));
    }

    @Test
    public void theInterstitialOpensTheCallerOfTheHomeScreenWhereItWasTapped() {
        MainActivity below = Screens.startMain();
        // Two taps on the lower screen move the shared counter so the next tap, on either screen,
        // is the ad's.
        Screens.tap(below, 0);
        Screens.tap(below, 1);
        ContentValues row = new ContentValues();
        row.put("_name", "Priya Nair");
        row.put("_number", "555-7788");
        row.put("_image", "caller3");
        row.put("_video", "video3");
        // The new row becomes index 3, which only a home screen built after this insert lists.
        ContactDatabase.getInstance(below).helper.getWritableDatabase().insert("fakecalldb", null, row);
        // A newer home screen lists the new row; the one below it, still alive, does not.
        MainActivity main = Screens.startMain();
        // The ad tap on the newer screen opens that screen's row 3.
        assertEquals("Priya Nair", Screens.tap(main, 3).getStringExtra("name"));
        // The older screen, still alive, starts nothing, so the ad result goes only to the screen
        // where it was tapped.
        assertNull(shadowOf(below).getNextStartedActivity());
    }

    @Test
    public void editUpdatesTheCallerAndReopensIt() throws Exception {
        // Row 1's caller screen shows the stored name, number and picture.
        Seconds_Activity seconds = Screens.openCaller(1);
        assertEquals("Sam Lee", ((TextView) seconds.findViewById(R.id.sname)).getText().toString());
        assertEquals("555-0102", ((TextView) seconds.findViewById(R.id.snumber)).getText().toString());
        assertNotNull(seconds.userImage.getDrawable());
        seconds.findViewById(R.id.edit).performClick();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, next(seconds)).setup().get();
        assertEquals("Sam Lee", edit.nameInput.getText().toString());
        // Edit checks the name before the number, with one toast each.
        edit.nameInput.setText("");
        edit.findViewById(R.id.done).performClick();
        assertEquals("Please Add Name!", ShadowToast.getTextOfLatestToast());
        edit.nameInput.setText("Sam Leigh");
        edit.numberInput.setText("");
        edit.findViewById(R.id.done).performClick();
        assertEquals("Please Add Number!", ShadowToast.getTextOfLatestToast());
        edit.numberInput.setText("555-0199");
        // Saving reopens the caller screen with the new fields. The video stays "video2" because
        // no new video was picked.
        edit.findViewById(R.id.done).performClick();
        Intent reopened = next(edit);
        assertEquals(Seconds_Activity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("Sam Leigh", reopened.getStringExtra("name"));
        assertEquals("555-0199", reopened.getStringExtra("number"));
        assertEquals("video2", reopened.getStringExtra("videoPath"));
        // A fresh home screen reads the updated row at index 1, showing the change reached the
        // database.
        Contact row = (Contact) ((ListView) Screens.startMain().findViewById(R.id.listView1)).getAdapter().getItem(1);
        assertEquals("Sam Leigh", row.name);
        assertEquals("555-0199", row.number);

        // A new picture and video replace the old ones; the video is copied into external storage.
        File storage = tmp.newFolder("storage", "emulated", "0");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Uri video = HostMedia.add(edit, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "new.mp4", "video/mp4", new byte[]{4, 5});
        Uri image = HostMedia.add(edit, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "face.png", "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/caller3.png")));
        // The edit form also accepts a documents-picker Uri and maps its id to the media store
        // row.
        pickVideo(edit, R.id.editVideo, Uri.parse("content://com.android.providers.media.documents/document/video%3A" + video.getLastPathSegment()));
        assertEquals(" Video Updated!", ShadowToast.getTextOfLatestToast());
        // The picture is picked through request code 77, as on the add form.
        edit.findViewById(R.id.editImage).performClick();
        ShadowActivity.IntentForResult imagePick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(77, imagePick.requestCode);
        shadowOf(edit).receiveResult(imagePick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // Saving now writes the copied video and the new picture Uri together.
        edit.findViewById(R.id.done).performClick();
        reopened = next(edit);
        // The edit form copies into a different folder under the storage root than the add form
        // does.
        assertTrue(reopened.getStringExtra("videoPath").startsWith(storage + "/Fake Video Call/"));
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(Paths.get(reopened.getStringExtra("videoPath"))));
        assertEquals(image.toString(), reopened.getStringExtra("path"));
        row = (Contact) ((ListView) Screens.startMain().findViewById(R.id.listView1)).getAdapter().getItem(1);
        // The database row now holds the same copied path and picture Uri that the reopened screen
        // got.
        assertEquals(reopened.getStringExtra("videoPath"), row.video);
        assertEquals(image.toString(), row.image);
    }

    @Test
    public void deleteAsksThenRemovesTheCaller() {
        Seconds_Activity seconds = Screens.openCaller(0);
        // Delete opens a confirmation dialog instead of removing the row at once.
        seconds.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the one that cancels, so clicking it must leave all 3 rows.
        assertEquals("Cancle", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ListView) Screens.startMain().findViewById(R.id.listView1)).getCount());

        seconds.findViewById(R.id.delete).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the one that deletes.
        assertEquals("Delete", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting starts MainActivity, which is built here and idled so its list loads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(seconds)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.listView1);
        // One row is gone, and the former row 1 now sits at index 0.
        assertEquals(2, list.getCount());
        assertEquals("Sam Lee", ((Contact) list.getAdapter().getItem(0)).name);
    }

    /** Taps the screen's video button and answers the chooser with this pick. */
    private static void pickVideo(Activity activity, int button, Uri picked) {
        // The click must start the chooser for result with request code 7 before the pick can be
        // answered.
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * Takes the next intent that was started, as recorded by the activity's shadow.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
