/*
 * Drives the scheduled call end to end under Robolectric. A caller's screen sets an alarm, and
 * firing that alarm makes the receiver start the ringing screen. Answering opens the video screen,
 * while reject or back leads to the home screen. Each test starts from Screens.reset() and a music
 * volume of 3, so the ringing screen's raise to maximum and its restore can both be checked.
 * ring() always presses call-now so exactly one alarm is pending. The preview helpers call the
 * surface callbacks by hand because the host never creates a real surface.
 */
package com.brilator.btscallyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.VideoView;

import app.contact.ScheduledCaller;
import app.database.ContactDatabase;

import com.brilator.btscallyou.activity.CallActivity;
import com.brilator.btscallyou.activity.CameraActivity;
import com.brilator.btscallyou.activity.MyBroadcastReceiver;
import com.brilator.btscallyou.activity.Seconds_Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 6 to 8: schedule the call, ring, answer, the caller's video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallFlowTest {
    /**
     * Paired by index with DELAYS: clicking BUTTONS[i] must schedule the alarm DELAYS[i] seconds
     * ahead, so both arrays must keep the same length and order.
     */
    private static final int[] BUTTONS = {R.id.call_now, R.id.tensec, R.id.twentysec, R.id.thirtysec, R.id.fortysec,
            R.id.fiftysec, R.id.onemin, R.id.fivemin, R.id.tenmin, R.id.fifteenmin};
    /**
     * Call-now waits 2 seconds, not 0. For index 7, 300 seconds means the trigger must fall
     * between before + 300000 and before + 300999 ms.
     */
    private static final int[] DELAYS = {2, 10, 20, 30, 40, 50, 60, 300, 600, 900};

    /**
     * Gives each test its own folder, used here only to build a stored video path outside the
     * app's resources.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private AudioManager audio;

    @Before
    public void reset() {
        Screens.reset();
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Fixes a known starting volume of 3, so tests can see the ringing screen raise it to the
        // maximum and later put it back.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // Every media source reports a 3000 ms duration and a 0 ms preparation delay, so the
        // ringing player can prepare and play without real audio data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void eachButtonSetsOneAlarmForTheReceiver() {
        Seconds_Activity seconds = Screens.openCaller(0);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The same screen is clicked for every button in turn, which also checks that repeated
        // scheduling works.
        for (int i = 0; i < BUTTONS.length; i++) {
            // The time is taken before the click, so the real trigger can only be later. The 1000
            // ms upper margin allows for time passing during the click.
            long before = System.currentTimeMillis();
            seconds.findViewById(BUTTONS[i]).performClick();
            // The count stays at one after every click, so each new alarm replaces the pending one
            // instead of adding to it.
            assertEquals(1, alarms.getScheduledAlarms().size());
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
            long delay = alarm.triggerAtTime - before;
            assertTrue(delay >= DELAYS[i] * 1000L && delay < DELAYS[i] * 1000L + 1000);
            // The PendingIntent's saved intent is what the receiver gets when the alarm fires, so
            // its target and name extra are checked here.
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(MyBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
            assertEquals("Alex Morgan", fired.getStringExtra("name"));
            assertEquals("Call set in " + DELAYS[i] + " seconds", ShadowToast.getTextOfLatestToast());
            // Every button also sends the user to the home screen, shown by the started intent's
            // CATEGORY_HOME.
            assertTrue(shadowOf(seconds).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        }
        // After the loop, the shared ScheduledCaller fields hold row 0's bundled video name,
        // drawable path and non-empty picture bytes.
        assertEquals("video1", ScheduledCaller.videoPath);
        assertEquals("android.resource://com.brilator.btscallyou/R.drawable.caller1", ScheduledCaller.imagePath);
        assertTrue(ScheduledCaller.imageBytes.length > 0);
    }

    @Test
    public void bundledCallerRingsAnswersAndPlaysItsVideo() {
        ActivityController<CallActivity> ringing = ring(Screens.openCaller(0));
        CallActivity call = ringing.get();
        assertEquals("Alex Morgan", ((TextView) call.findViewById(R.id.caller_name)).getText().toString());
        assertNotNull(call.callerImage.getDrawable());
        assertNotNull(call.gifReject);
        assertTrue(call.ringPlayer.isPlaying());
        // While ringing, the music stream is raised to its own maximum rather than to a fixed
        // number.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A Supplier is passed because call.camera is only set once the surface is created, so the
        // field must be read after surfaceCreated, not now.
        previewCycle(call.findViewById(R.id.surfaceView1), () -> call.camera);

        call.findViewById(R.id.gif_answer).performClick();
        Intent answered = shadowOf(call).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), answered.getComponent().getClassName());
        // The flags must be exactly new-task plus clear-task, so answering leaves no earlier
        // screen behind.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, answered.getFlags());
        ringing.pause().stop();
        // Pausing and stopping the ringing screen puts the volume back to the 3 set in reset().
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, answered).setup().get();
        VideoView video = camera.findViewById(R.id.video);
        // A bare name such as "video1" becomes an android.resource raw Uri for the VideoView.
        assertEquals("android.resource://com.brilator.btscallyou/raw/video1", shadowOf(video).getVideoURIString());
        // The prepared listener is called by hand with a null player, so the screen's listener
        // must not need the player to start playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        previewCycle(camera.findViewById(R.id.surfaceView1), () -> camera.camera);
        // Ending the call starts MainActivity and finishes the video screen.
        camera.findViewById(R.id.end).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void addedCallerRingsWithItsPictureAndPlaysItsStoredVideo() throws Exception {
        // The file is never created. The test only checks that the stored path reaches the
        // VideoView unchanged.
        String video = tmp.getRoot() + "/storage/emulated/0/Blackpink call you/VID_20260101_120000.mp4";
        Uri picture = HostMedia.add(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "face.png", "image/png",
                Files.readAllBytes(Paths.get("src/main/res/drawable/caller2.png")));
        ContentValues row = new ContentValues();
        row.put("_name", "Robin Hale");
        row.put("_number", "555-0142");
        row.put("_image", picture.toString());
        row.put("_video", video);
        // The row is written straight into the "fakecalldb" table. After the three bundled callers
        // it becomes list index 3, which is why openCaller(3) follows.
        ContactDatabase.getInstance(app).helper.getWritableDatabase().insert("fakecalldb", null, row);
        Seconds_Activity seconds = Screens.openCaller(3);
        CallActivity call = ring(seconds).get();
        assertEquals("Robin Hale", ((TextView) call.findViewById(R.id.caller_name)).getText().toString());
        // A content Uri picture is stored as its Uri string, not turned into a resource path.
        assertEquals(picture.toString(), ScheduledCaller.imagePath);
        assertNotNull(call.callerImage.getDrawable());

        call.findViewById(R.id.gif_answer).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
        // A stored file path is handed to the VideoView as is, unlike bare names, which become raw
        // resource Uris.
        assertEquals(video, shadowOf((VideoView) camera.findViewById(R.id.video)).getVideoURIString());
        // Back on the video screen also returns to MainActivity, like the end button.
        camera.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAFrontCameraTheCallRingsAndPlaysWithNoPreview() {
        // The camera list is emptied and only a back camera is added, so no front camera exists
        // for either screen.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        CallActivity call = ring(Screens.openCaller(2)).get();
        // The surface callbacks must run to the end without any front camera to open.
        noPreviewCycle(call.findViewById(R.id.surfaceView1));
        assertTrue(call.ringPlayer.isPlaying());
        call.findViewById(R.id.gif_answer).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
        noPreviewCycle(camera.findViewById(R.id.surfaceView1));
        assertEquals("android.resource://com.brilator.btscallyou/raw/video3", shadowOf((VideoView) camera.findViewById(R.id.video)).getVideoURIString());
    }

    @Test
    public void rejectAndBackStopTheRingAndGoHome() {
        // Each pass opens a fresh ringing screen, so the reject button and back are checked
        // separately.
        for (boolean reject : new boolean[]{true, false}) {
            CallActivity call = ring(Screens.openCaller(1)).get();
            if (reject) {
                call.findViewById(R.id.gif_reject).performClick();
            } else {
                call.onBackPressed();
            }
            // Either exit must stop the ring player before leaving.
            assertFalse(call.ringPlayer.isPlaying());
            assertEquals(MainActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
            assertTrue(call.isFinishing());
        }
    }

    /** Call now, then the alarm fires and the receiver opens the call screen. */
    private ActivityController<CallActivity> ring(Seconds_Activity seconds) {
        // Call-now is used because its 2-second alarm is the only one the test needs to fire.
        seconds.findViewById(R.id.call_now).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is fired directly rather than by advancing the clock, so the test does not
        // wait for the delay.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper lets the receiver run and start the call screen before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent incoming = shadowOf(app).getNextStartedActivity();
        // Started intents are taken in order until one targets CallActivity, skipping others such
        // as the home-screen intent the click starts.
        while (incoming != null && !CallActivity.class.getName().equals(incoming.getComponent().getClassName())) {
            incoming = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(incoming);
        // The call intent must carry the same name that the caller screen shows in contactName.
        assertEquals(seconds.contactName, incoming.getStringExtra("name"));
        return Robolectric.buildActivity(CallActivity.class, incoming).setup();
    }

    /** The preview's surface comes and goes with no camera opened. */
    private static void noPreviewCycle(SurfaceView view) {
        // The first registered callback is taken as the screen's preview callback. The sizes 480
        // by 640 stand for a portrait surface.
        SurfaceHolder.Callback callback = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
        callback.surfaceCreated(view.getHolder());
        callback.surfaceChanged(view.getHolder(), 0, 480, 640);
        callback.surfaceDestroyed(view.getHolder());
    }

    /** The preview opens the front camera, turns it for the display, and releases it. */
    private static void previewCycle(SurfaceView view, java.util.function.Supplier<Camera> camera) {
        // The host's cameras: a back one, and a front one mounted at 270 degrees.
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Back camera at id 0 and front camera at id 1. Each call re-adds both, so the ids are the
        // same every time.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
        SurfaceHolder holder = view.getHolder();
        SurfaceHolder.Callback callback = shadowOf(view).getFakeSurfaceHolder().getCallbacks().iterator().next();
        callback.surfaceCreated(holder);
        // Creating the surface must open the front camera, id 1, not the first camera listed.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Read only now, after surfaceCreated has set the screen's camera field.
        Camera opened = camera.get();
        callback.surfaceChanged(holder, 0, 480, 640);
        assertTrue(shadowOf(opened).isPreviewing());
        // The expected 90 is the mirrored turn for a 270-degree front sensor at rotation 0: (360 -
        // (270 + 0) % 360) % 360 = 90.
        assertEquals(90, shadowOf(opened).getDisplayOrientation());
        callback.surfaceDestroyed(holder);
        // Destroying the surface must release the camera, so the next screen can open it again.
        assertTrue(shadowOf(opened).isReleased());
    }
}
