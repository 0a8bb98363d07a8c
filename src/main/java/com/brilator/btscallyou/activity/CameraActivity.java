/*
 * Serves as the answered-call screen: it plays the caller's video and draws a front-camera preview
 * on top of it. onCreate reads ScheduledCaller.videoPath and turns it into either a file URI or a
 * raw-resource URI. VideoPreparedListener starts playback once the VideoView is ready.
 * CameraSurfaceCallback opens the camera when the surface is created, starts and rotates the
 * preview when it changes, and releases the camera when it is destroyed. The end button and the
 * back key both open MainActivity and finish.
 */
package com.brilator.btscallyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.VideoView;

import app.contact.ScheduledCaller;

import com.brilator.btscallyou.MainActivity;
import com.brilator.btscallyou.R;

public class CameraActivity extends Activity {
    public static final int defaultIndex = 0;
    public VideoView videoView;
    public SurfaceHolder previewHolder;
    public ProgressDialog loadingDialog;
    public SurfaceView previewSurfaceView;
    public Camera camera;
    public boolean previewRunning;
    /**
     * Index of the camera opened in surfaceCreated, which surfaceChanged uses to compute the
     * preview rotation. It stays 0 when no front camera opens.
     */
    public int cameraId = 0;
    public String videoPath;

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        // These flags let the screen wake and show this activity above the keyguard, and keep the
        // screen on during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        ProgressDialog progressDialog = new ProgressDialog(this);
        this.loadingDialog = progressDialog;
        progressDialog.setMessage("Loading.....");
        this.loadingDialog.setCancelable(false);
        getIntent().getStringExtra("name");
        getIntent().getIntExtra("position", 0);
        // The video to play comes from ScheduledCaller's static field, not from the intent.
        this.videoPath = ScheduledCaller.videoPath;
        this.previewSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        this.previewHolder = this.previewSurfaceView.getHolder();
        this.previewHolder.addCallback(new CameraSurfaceCallback());
        // Push buffers are needed for camera preview on older platform levels.
        this.previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Unlike CallActivity, the preview surface is placed above the window, so it draws over
        // the video view.
        this.previewSurfaceView.setZOrderOnTop(true);
        this.videoView = (VideoView) findViewById(R.id.video);
        ImageView endButton = (ImageView) findViewById(R.id.end);
        try {
            this.videoView.setMediaController(null);
            if (this.videoPath.contains("storage")) {
                this.videoView.setVideoURI(Uri.parse(this.videoPath));
            } else {
                Log.e("TAG", "video path camera" + this.videoPath);
                this.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/" + this.videoPath));
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        // Playback starts only after preparation, through this listener, rather than directly
        // after setVideoURI.
        this.videoView.setOnPreparedListener(new VideoPreparedListener());
        endButton.setOnClickListener(new BackClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            CameraActivity.this.videoView.requestFocus();
            CameraActivity.this.videoView.start();
        }

    }

    /**
     * Sends the end button through onBackPressed, so both exits open MainActivity and finish in
     * the same way.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            CameraActivity.this.onBackPressed();
        }

    }

    /**
     * Follows the same surface lifecycle as CallActivity's preview callback: surfaceCreated opens
     * the camera, surfaceChanged starts and rotates the preview, and surfaceDestroyed releases the
     * camera.
     */
    public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
        public CameraSurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // A running preview is stopped before the new surface is attached. If no camera was
            // opened, the null camera throws, and the catch logs it.
            if (CameraActivity.this.previewRunning) {
                CameraActivity.this.camera.stopPreview();
                CameraActivity.this.previewRunning = false;
            }
            try {
                CameraActivity.this.camera.setPreviewDisplay(holder);
                CameraActivity.this.camera.startPreview();
                CameraActivity.this.previewRunning = true;
                // Turn the preview to match the display rotation and how the camera is mounted
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(CameraActivity.this.cameraId, cameraInfo);
                int degrees = 0;
                switch (CameraActivity.this.getWindowManager().getDefaultDisplay().getRotation()) {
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
                // A front camera with orientation 270 on a display rotated 180 gives (270+180)%360
                // = 90, and then (360-90)%360 = 270. A back camera with orientation 90 at rotation
                // 90 gives (90-90+360)%360 = 0.
                int displayOrientation;
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    displayOrientation = (360 - (cameraInfo.orientation + degrees) % 360) % 360;
                } else {
                    displayOrientation = (cameraInfo.orientation - degrees + 360) % 360;
                }
                CameraActivity.this.camera.setDisplayOrientation(displayOrientation);
            } catch (Exception e) {
                Log.e("CAMERA ACTIVITY", new StringBuilder("Camera preview failed: ").append(e.getLocalizedMessage()).toString());
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Each front-facing camera is opened in turn, and the last one that opens is kept
            // along with its index. If none opens, camera stays null and surfaceDestroyed returns
            // early.
            Camera mCamera = null;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        mCamera = Camera.open(i);
                        CameraActivity.this.cameraId = i;
                    } catch (RuntimeException e) {
                        Log.e("CAMERA ACTIVITY", new StringBuilder("Camera failed to open: ").append(e.getLocalizedMessage()).toString());
                    }
                }
            }
            CameraActivity.this.camera = mCamera;
            if (mCamera == null) {
                return;
            }
            CameraActivity.this.camera.getParameters().getSupportedFocusModes().contains("auto");
        }

        /**
         * Releasing the camera frees it for other users. Clearing previewRunning stops the next
         * surfaceChanged from calling stopPreview on a released camera.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (CameraActivity.this.camera == null) {
                return;
            }
            CameraActivity.this.camera.stopPreview();
            CameraActivity.this.camera.release();
            CameraActivity.this.camera = null;
            CameraActivity.this.previewRunning = false;
        }
    }
}
