/*
 * Shows an incoming-call screen that can appear over the lock screen, with a front-camera preview
 * running behind the caller's name and picture. onCreate reads the caller from intent extras and
 * the picture path from ScheduledCaller. PreviewSurfaceCallback opens, previews and releases the
 * camera as the surface comes and goes. onStart plays ring.mp3 at full music-stream volume through
 * playRingtone, which saves the previous level in savedVolume; onStop and VolumeRestoreListener
 * put that level back. Answering hands the caller to CameraActivity in a new task, while
 * rejecting, ending or going back opens MainActivity and finishes.
 */
package com.brilator.btscallyou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.contact.ScheduledCaller;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilator.btscallyou.MainActivity;
import com.brilator.btscallyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallActivity extends AppCompatActivity {

    /**
     * These static fields are filled in onCreate and read again by reciveCall. Being static, they
     * are shared by every instance, so a newer CallActivity overwrites them.
     */
    public static String callerName;
    public static String callerNumber;
    public static String callerImagePath;
    public static int callerPosition;
    /**
     * True from a successful startPreview in surfaceChanged until the preview is stopped.
     * surfaceChanged checks it so that it stops a running preview before restarting it.
     */
    public boolean previewRunning;
    public ProgressDialog loadingDialog;
    public Camera camera;
    /**
     * This is the only view filled by ButterKnife.bind, through CallActivity_ViewBinding. The
     * other views are looked up with findViewById in onCreate.
     */
    @BindView(R.id.gif_reject)
    public ImageView gifReject;
    public AudioManager audioManager;
    public SurfaceHolder previewHolder;
    public SurfaceView previewSurfaceView;
    public ImageView gifAnswer;
    public CircleImageView callerImage;
    public TextView callerNameView;
    public TextView callerNumberView;
    public RelativeLayout callingLayout;
    public Ringtone ringtone;
    public MediaPlayer ringPlayer;
    /**
     * Holds the music-stream level that playRingtone reads before raising the stream to maximum.
     * It starts at 0, and that is what onStop writes back if playRingtone never stored a level.
     */
    public int savedVolume;
    /**
     * Index of the camera that surfaceCreated opened. surfaceChanged reads that camera's
     * CameraInfo to work out the preview rotation. It stays 0 when no front camera opens.
     */
    public int cameraId = 0;

    /**
     * Takes a View so the layout can wire it as a click handler. The ringing is stopped by onStop
     * once this activity finishes.
     */
    public void endCall(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * The player is stopped here before finishing; onStop later releases it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        this.ringPlayer.stop();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These flags wake the screen and show the activity above the keyguard, so the call
        // appears on a locked device and the screen stays on while it rings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_call);
        // The dialog is built as non-cancelable but is not shown anywhere in this class.
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.loadingDialog = progressDialog;
        progressDialog.setMessage("Loading.....");
        this.loadingDialog.setCancelable(false);
        // Binding comes after setContentView so that R.id.gif_reject already exists in the
        // inflated layout.
        ButterKnife.bind(this);
        callerName = getIntent().getStringExtra("name");
        callerNumber = getIntent().getStringExtra("number");
        // The picture path is taken from ScheduledCaller's static field, not from the intent.
        callerImagePath = ScheduledCaller.imagePath;
        // The position falls back to 0 when the extra is missing.
        callerPosition = getIntent().getIntExtra("position", 0);
        getPackageName();
        this.callingLayout = (RelativeLayout) findViewById(R.id.calling);
        this.callerImage = (CircleImageView) findViewById(R.id.caller_image);
        this.callerNameView = (TextView) findViewById(R.id.caller_name);
        this.callerNumberView = (TextView) findViewById(R.id.caller_number);
        this.gifAnswer = (ImageView) findViewById(R.id.gif_answer);
        this.previewSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        SurfaceHolder holder = this.previewSurfaceView.getHolder();
        this.previewHolder = holder;
        holder.addCallback(new PreviewSurfaceCallback());
        // Camera preview needs push buffers on older platform levels.
        this.previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface stays below the window. The bringToFront calls then raise the caller details
        // and the answer and reject images above it inside their parents.
        this.previewSurfaceView.setZOrderOnTop(false);
        this.previewSurfaceView.setVisibility(View.VISIBLE);
        this.callerImage.bringToFront();
        this.callerNameView.bringToFront();
        this.callerNumberView.bringToFront();
        this.gifAnswer.bringToFront();
        this.gifReject.bringToFront();
        this.callingLayout.bringToFront();
        // A path containing "resource" names a bundled drawable, and the text after its last '.'
        // becomes the resource name. For example, a path ending ".caller1" resolves drawable
        // "caller1". Any other path is parsed as a URI.
        if (callerImagePath.contains("resource")) {
            Log.e("TAG", new StringBuilder("path seconds ").append(callerImagePath).toString());
            Log.e("TAG", "last index" + callerImagePath.toString().substring(callerImagePath.toString().lastIndexOf(".") + 1));
            Resources resources = getResources();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) resources.getDrawable(resources.getIdentifier(callerImagePath.toString().substring(callerImagePath.toString().lastIndexOf(".") + 1), "drawable", getPackageName()));
            this.callerImage.setImageBitmap(bitmapDrawable.getBitmap());
        } else {
            this.callerImage.setImageURI(Uri.parse(callerImagePath));
        }
        this.callerNameView.setText(callerName);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The ring starts each time the activity becomes visible. Exceptions are only printed, so the
     * call screen still shows without sound. ringPath is only logged, because playRingtone opens
     * ring.mp3 from the assets.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            String ringPath = "android.resource://" + getPackageName() + "/raw/ring.mp3";
            if (ringPath.equals("")) {
                this.ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                this.ringtone.play();
            } else {
                Log.e("TAG", "path" + ringPath);
                playRingtone(ringPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player. The IllegalStateException catch covers a player whose state
     * does not allow isPlaying or stop. The music volume is restored afterwards whether or not a
     * player existed.
     */
    @Override
    public void onStop() {
        super.onStop();
        String ringPath = new StringBuilder("android.resource://").append(getPackageName()).append("/R.raw.ring").toString();
        if (this.ringtone != null && ringPath.equals("")) {
            this.ringtone.stop();
        }
        MediaPlayer mediaPlayer = this.ringPlayer;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    this.ringPlayer.stop();
                }
                this.ringPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // This restores the music-stream level saved in playRingtone.
        this.audioManager = (AudioManager) getSystemService("audio");
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
    }

    /**
     * The extras are copied from the static fields that onCreate filled. The ringing stops through
     * onStop once the camera screen covers this one.
     */
    public void reciveCall(View view) {
        Intent intent = new Intent(this, CameraActivity.class);
        // The camera screen starts in a fresh task that replaces this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", callerName);
        intent.putExtra("number", callerNumber);
        intent.putExtra("position", callerPosition);
        startActivity(intent);
    }

    /**
     * This behaves like onBackPressed: it stops the player, opens MainActivity and finishes.
     */
    public void rejectCall(View view) {
        startActivity(new Intent(this, MainActivity.class));
        this.ringPlayer.stop();
        finish();
    }

    /**
     * The previous music level is saved before the stream is raised to maximum, and the stream
     * type is set before setDataSource and prepare. The asset is read through a descriptor with
     * its offset and length because it sits inside the package file. The descriptor can be closed
     * as soon as setDataSource returns. prepare runs synchronously before start. If any step
     * throws, the exception is printed and ringPlayer is left as an unprepared player.
     */
    public void playRingtone(String path) {
        this.ringPlayer = new MediaPlayer();
        try {
            this.audioManager = (AudioManager) getSystemService("audio");
            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            this.ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor afd = getAssets().openFd("ring.mp3");
            this.ringPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            this.ringPlayer.prepare();
            this.ringPlayer.start();
            this.ringPlayer.setOnCompletionListener(new VolumeRestoreListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the ring finishes playing, this sets the music stream back to savedVolume.
     */
    public class VolumeRestoreListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            CallActivity.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, CallActivity.this.savedVolume, 0);
        }

    }

    public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        public PreviewSurfaceCallback() {
        }

        /**
         * A running preview is stopped first so that setPreviewDisplay can attach the resized
         * surface. If no camera was opened, the null camera throws here, and the catch below logs
         * it.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (CallActivity.this.previewRunning) {
                CallActivity.this.camera.stopPreview();
                CallActivity.this.previewRunning = false;
            }
            try {
                CallActivity.this.camera.setPreviewDisplay(holder);
                CallActivity.this.camera.startPreview();
                CallActivity.this.previewRunning = true;
                // Turn the preview to match the display rotation and how the camera is mounted
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(CallActivity.this.cameraId, info);
                int degrees = 0;
                switch (CallActivity.this.getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                // For a front camera the mirrored view is compensated. With orientation 270 and
                // display rotation 90, (270+90)%360 is 0, and (360-0)%360 gives 0. For a back
                // camera with orientation 90 and rotation 0, (90-0+360)%360 gives 90.
                int displayOrientation;
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
                } else {
                    displayOrientation = (info.orientation - degrees + 360) % 360;
                }
                CallActivity.this.camera.setDisplayOrientation(displayOrientation);
            } catch (Exception e) {
                Log.e("TAG", new StringBuilder("Camera preview failed: ").append(e.getLocalizedMessage()).toString());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Every camera is checked, and each front-facing one is opened in turn. The last one
            // that opens ends up in camera and cameraId. If none opens, camera stays null and
            // surfaceDestroyed later returns early.
            Camera camera = null;
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        camera = Camera.open(i);
                        CallActivity.this.cameraId = i;
                    } catch (RuntimeException e) {
                        Log.e("TAG", new StringBuilder("Camera failed to open: ").append(e.getLocalizedMessage()).toString());
                    }
                }
            }
            CallActivity.this.camera = camera;
            if (camera == null) {
                return;
            }
            CallActivity.this.camera.getParameters().getSupportedFocusModes().contains("auto");
        }

        /**
         * The camera is released so it can be opened again, for example by CameraActivity.
         * previewRunning is reset so the next surfaceChanged does not call stopPreview on a
         * released camera.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (CallActivity.this.camera == null) {
                return;
            }
            CallActivity.this.camera.stopPreview();
            CallActivity.this.camera.release();
            CallActivity.this.camera = null;
            CallActivity.this.previewRunning = false;
        }
    }
}
