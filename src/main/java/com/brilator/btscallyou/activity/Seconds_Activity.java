/*
 * Shows one contact's picture, name and number, taken from the launching intent, and lets the user
 * schedule a broadcast to MyBroadcastReceiver after a chosen delay. Each delay button first writes
 * the static delaySeconds and then calls scheduleCall, which reads it. scheduleCall puts name,
 * number, call flag and position on the intent, and puts the image bytes, image path and video
 * path into static fields of ScheduledCaller. It then sets the alarm and opens the home screen.
 * The screen also hosts a Unity banner, a delete dialog, an edit button that forwards the same
 * extras to EditActivity, and a back button that finishes.
 */
package com.brilator.btscallyou.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilator.btscallyou.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import app.contact.DeleteContactListener;
import app.contact.ScheduledCaller;
import app.contact.SecondsCancelListener;
import app.database.ContactDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Seconds_Activity extends AppCompatActivity {
    @BindView(R.id.call_now)
    @SuppressLint({"NonConstantResourceId"})
    public TextView callnow;
    public BannerView banner;
    public RelativeLayout bannerContainer;
    public String bannerPlacement = "banner_bts";
    /**
     * Every callback in this listener is empty, so banner load results and clicks have no effect
     * here.
     */
    public BannerEventListener bannerListener = new BannerEventListener();
    @BindView(R.id.fifteenmin)
    @SuppressLint({"NonConstantResourceId"})
    public TextView fifteenmin;
    @BindView(R.id.fiftysec)
    @SuppressLint({"NonConstantResourceId"})
    public TextView fiftysec;
    @BindView(R.id.fivemin)
    @SuppressLint({"NonConstantResourceId"})
    public TextView fivemin;
    @BindView(R.id.fortysec)
    @SuppressLint({"NonConstantResourceId"})
    public TextView fortysec;
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    @BindView(R.id.onemin)
    @SuppressLint({"NonConstantResourceId"})
    public TextView onemin;

    @BindView(R.id.tenmin)
    @SuppressLint({"NonConstantResourceId"})
    public TextView tenmin;
    @BindView(R.id.tensec)
    @SuppressLint({"NonConstantResourceId"})
    public TextView tensec;
    @BindView(R.id.thirtysec)
    @SuppressLint({"NonConstantResourceId"})
    public TextView thirtysec;
    @BindView(R.id.twentysec)
    @SuppressLint({"NonConstantResourceId"})
    public TextView twentysec;
    public int position;
    /**
     * Nothing in this class changes it, so the "call" extra is sent as true.
     */
    public boolean callFlag = true;
    /**
     * Static, so it belongs to the class rather than to one screen. Each click handler sets it
     * just before calling scheduleCall, which uses it both for the alarm time and for the toast
     * text.
     */
    public static int delaySeconds = 0;
    public String contactName, contactNumber;
    public ContactDatabase dataHelper;
    @SuppressLint({"NonConstantResourceId"})

    public String imagePath;
    public TextView nameView;
    public TextView numberView;
    public CircleImageView userImage;
    public String videoPath;
    public ImageView backButton ,deleteButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.seconds_activity);
        ButterKnife.bind(this);
        // Resolves the dialog theme into unused alert parameters
        new AlertDialog.Builder(this);

        //Banner
        banner = new BannerView(this, bannerPlacement, new UnityBannerSize(320, 50));
        banner.setListener(bannerListener );
        bannerContainer = findViewById(R.id.bottomBanner);
        bannerContainer.addView(banner);
        banner.load();

        UnityAds.setDebugMode(true);
        UnityAds.initialize(getApplicationContext(), unityGameId, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                System.out.println("Initialization Complete");

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String msg) {
                System.out.println("Initialization Failed:  [" + unityAdsInitializationError + " ]" + msg);
            }
        });

        dataHelper = ContactDatabase.getInstance(this);
        getIntent().getIntExtra("imageid", 20);
        contactName = getIntent().getStringExtra("name");
        contactNumber = getIntent().getStringExtra("number");
        // "path" must be present: the contains check on imagePath further down throws a
        // NullPointerException if this is null.
        imagePath = getIntent().getStringExtra("path");
        // Without a "position" extra this is 0, and that value is passed on to both EditActivity
        // and the broadcast.
        position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("videoPath");

        userImage = findViewById(R.id.user);
        nameView = findViewById(R.id.sname);
        numberView = findViewById(R.id.snumber);
        backButton = findViewById(R.id.back);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Seconds_Activity.this);

                builder.setMessage("Confirm deleted fake video.");
                builder.setCancelable(true);
                // The buttons are crossed: the positive slot carries the cancel handler and the
                // negative slot carries the delete handler. Both handlers are given this activity.
                builder.setPositiveButton("Cancle", new SecondsCancelListener(Seconds_Activity.this));
                builder.setNegativeButton("Delete", new DeleteContactListener(Seconds_Activity.this));
                // create() builds the dialog from what was set above.
                builder.create().show();
            }
        });
        backButton.setOnClickListener(new FinishClickListener());
        // Opens the edit screen with the extras this screen was opened with.
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Seconds_Activity.this, EditActivity.class);
                intent.putExtra("name", contactName);
                intent.putExtra("number", contactNumber);
                intent.putExtra("path", imagePath);
                intent.putExtra("videoPath", videoPath);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // A path containing "resource" names a bundled drawable: the text after the last '.' is
        // its name, so "res.resource.bts1" looks up drawable "bts1". With no '.', lastIndexOf
        // gives -1 and the whole string is used. Any other path is parsed as a URI.
        if (imagePath.contains("resource")) {
            Log.e("TAG", "path seconds " + imagePath);
            Log.e("TAG", "last index" + imagePath.toString().substring(imagePath.toString().lastIndexOf(".") + 1));
            Resources resources = getResources();
            // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
            // Resources.NotFoundException. The cast also needs the drawable to be a bitmap.
            userImage.setImageBitmap(((BitmapDrawable) resources.getDrawable(resources.getIdentifier(imagePath.toString().substring(imagePath.toString().lastIndexOf(".") + 1), "drawable", getPackageName()))).getBitmap());
        } else {
            userImage.setImageURI(Uri.parse(imagePath));
        }
        nameView.setText(contactName);
        numberView.setText(contactNumber);
        callnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Call now" still goes through the alarm, only with a 2 second delay.
                Seconds_Activity.delaySeconds = 2;
                Seconds_Activity.this.scheduleCall();
            }
        });
        // The remaining buttons differ only in the delay they store: 10 to 50 seconds, then 60,
        // 300, 600 and 900 seconds for one, five, ten and fifteen minutes.
        tensec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 10;
                Seconds_Activity.this.scheduleCall();
            }
        });
        twentysec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 20;
                Seconds_Activity.this.scheduleCall();
            }
        });
        thirtysec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 30;
                Seconds_Activity.this.scheduleCall();
            }
        });
        fortysec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 40;
                Seconds_Activity.this.scheduleCall();
            }
        });
        fiftysec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 50;
                Seconds_Activity.this.scheduleCall();
            }
        });
        onemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 60;
                Seconds_Activity.this.scheduleCall();
            }
        });
        fivemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 300;
                Seconds_Activity.this.scheduleCall();
            }
        });
        tenmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 600;
                Seconds_Activity.this.scheduleCall();
            }
        });
        fifteenmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Seconds_Activity.delaySeconds = 900;
                Seconds_Activity.this.scheduleCall();
            }
        });
    }

    /**
     * Builds the broadcast intent and fills ScheduledCaller's static fields. It then schedules one
     * RTC_WAKEUP alarm delaySeconds from now and shows a toast. Finally it opens the home screen,
     * leaving this activity unfinished behind it.
     */
    @SuppressLint("WrongConstant")
    public void scheduleCall() {
        Intent intent = new Intent(this, MyBroadcastReceiver.class);
        intent.putExtra("name", contactName);
        intent.putExtra("number", contactNumber);
        try {
            Log.e("TAG", "image path" + this.imagePath);
            // The image goes into ScheduledCaller.imageBytes as PNG bytes rather than onto the
            // intent. An IOException skips both ScheduledCaller.imageBytes and
            // ScheduledCaller.imagePath, leaving whatever an earlier schedule stored there.
            Bitmap bitmap = null;
            // Uses the same drawable-name rule as onCreate, so a "resource" path resolves to the
            // same picture shown on screen.
            if (this.imagePath.contains("resource")) {
                Resources resources = getResources();
                bitmap = ((BitmapDrawable) resources.getDrawable(resources.getIdentifier(this.imagePath.substring(this.imagePath.lastIndexOf(".") + 1), "drawable", getPackageName()))).getBitmap();
            } else {
                // This reads the image through the content resolver and can throw IOException, for
                // example when the URI cannot be opened. That case lands in the catch below.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(this.imagePath));
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            ScheduledCaller.imageBytes = byteArrayOutputStream.toByteArray();
            ScheduledCaller.imagePath = this.imagePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // These extras and the video path are set after the try block, so they are sent even when
        // reading the image failed.
        intent.putExtra("call", this.callFlag);
        intent.putExtra("position", this.position);
        Log.e("TAG", "video path  seconds" + this.videoPath);
        ScheduledCaller.videoPath = this.videoPath;
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ((long) (delaySeconds * 1000)), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Toast.makeText(this, "Call set in " + delaySeconds + " seconds", Toast.LENGTH_LONG).show();
        // Sends the user to the launcher in a new task instead of finishing this screen.
        Intent intent2 = new Intent("android.intent.action.MAIN");
        intent2.addCategory("android.intent.category.HOME");
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent2);
    }

    public class BannerEventListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {

        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

    /**
     * Used by the back button; finish() closes this screen and returns to the previous one in the
     * back stack.
     */
    public class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
