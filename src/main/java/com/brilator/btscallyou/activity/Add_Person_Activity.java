/*
 * Collects a name, phone number, profile image and video, and stores them as one row in the
 * fakecalldb table. The image comes from a document pick (request 77); it is circle-cropped for
 * display and kept as its URI string with a persisted read grant. The video comes from a chooser
 * (request 7); it is resolved to a file path and copied under external storage with a timestamped
 * name, and that copy becomes videoFile. Submit checks the fields in a fixed order, writes only
 * when all are present, then returns to MainActivity. onCreate also adds a Unity banner at the
 * bottom and starts Unity Ads.
 */
package com.brilator.btscallyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.contact.ScheduledCaller;
import app.database.ContactDatabase;
import app.main.LoadingDialogFragment;
import app.util.StringUtils;

import butterknife.ButterKnife;

import com.brilator.btscallyou.MainActivity;
import com.brilator.btscallyou.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class Add_Person_Activity extends Activity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView backButton;
    public Bitmap bitmap;
    public BannerView banner;
    public RelativeLayout bottomBannerLayout;
    /**
     * Placement name that the BannerView in onCreate loads.
     */
    public String bannerPlacementId = "banner_bts";
    public BannerListener bannerListener = new BannerListener();
    public Button doneButton;
    public ContactDatabase dbHelper;
    /**
     * Game id handed to UnityAds.initialize in onCreate.
     */
    public String gameId = "YOUR_UNITY_GAME_ID";
    /**
     * Gates the image branch of onActivityResult; when false, a picked image is dropped and
     * imagePath is left as it was.
     */
    public boolean imagePickEnabled = true;
    /**
     * URI string of the chosen image, null until an image result succeeds; submit refuses to save
     * while it is null.
     */
    public String imagePath;
    public Uri imageUri;
    public EditText nameInput;
    public EditText phoneInput;
    public CircleImageView profileImage;
    /**
     * Destination of the copied video, null until a copy succeeds and reset to null when a copy
     * fails; its string form is stored in the row.
     */
    public File videoFile;
    public ImageView videoImage;

    /**
     * Receives the banner's callbacks and ignores all four, so a failed load simply leaves the
     * banner view empty in the layout.
     */
    public class BannerListener implements BannerView.IListener {
        private BannerListener() {
        }

        public void onBannerLoaded(BannerView bannerView) {
        }

        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        }

        public void onBannerLeftApplication(BannerView bannerView) {
        }

        public void onBannerClick(BannerView bannerView) {
        }
    }

    public class OpenImageClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // OPEN_DOCUMENT is used so that onActivityResult can take a persistable read grant on
            // the returned URI; code 77 routes the result to the image branch.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            Add_Person_Activity activity = Add_Person_Activity.this;
            activity.startActivityForResult(intent, 77);
        }
    }

    public class PickVideoClickListener implements View.OnClickListener {
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            // The GET_CONTENT request is wrapped in a chooser, and code 7 routes its result to the
            // video branch.
            Add_Person_Activity.this.startActivityForResult(Intent.createChooser(intent, "Select Video"), 7);
        }
    }

    public class SubmitClickListener implements View.OnClickListener {
        public SubmitClickListener() {
        }

        @SuppressLint({"WrongConstant"})
        public void onClick(View view) {
            String ed = Add_Person_Activity.this.nameInput.getText().toString();
            String ph = Add_Person_Activity.this.phoneInput.getText().toString();
            if (ed.equalsIgnoreCase("")) {
                Toast.makeText(Add_Person_Activity.this, "Please Add Name!", 2000).show();
            } else if (ph.equalsIgnoreCase("")) {
                Toast.makeText(Add_Person_Activity.this, "Please Add Number!", 2000).show();
            } else {
                Add_Person_Activity activity = Add_Person_Activity.this;
                if (activity.videoFile == null) {
                    Toast.makeText(Add_Person_Activity.this, "Please Add Video!", 2000).show();
                } else if (Add_Person_Activity.this.imagePath == null) {
                    Toast.makeText(Add_Person_Activity.this, "Please Add Image!", 2000).show();
                } else if (Add_Person_Activity.this.videoImage == null) {
                    Toast.makeText(Add_Person_Activity.this, "Please Add Video!", 2000).show();
                } else {
                    Log.e("TAG", "on Result values of db insert data name " + Add_Person_Activity.this.nameInput + " number " + Add_Person_Activity.this.phoneInput + " image " + Add_Person_Activity.this.imagePath + " video " + Add_Person_Activity.this.videoFile);
                    ContactDatabase db = Add_Person_Activity.this.dbHelper;
                    String _name = Add_Person_Activity.this.nameInput.getText().toString();
                    String _number = Add_Person_Activity.this.phoneInput.getText().toString();
                    Add_Person_Activity activity2 = Add_Person_Activity.this;
                    String _image = activity2.imagePath;
                    String _video = activity2.videoFile.toString();
                    // A writable database is opened on the shared helper for this one insert and
                    // closed right after it.
                    db.database = db.helper.getWritableDatabase();
                    Log.e("TAG", "Insert Values " + _name + ", " + _number + ", " + _image + ", " + _video);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_name", _name);
                    contentValues.put("_number", _number);
                    contentValues.put("_image", _image);
                    contentValues.put("_video", _video);
                    db.database.insert("fakecalldb", null, contentValues);
                    db.database.close();
                    // Starts a new MainActivity and finishes this one, so Back does not return to
                    // the filled-in form.
                    Add_Person_Activity.this.startActivity(new Intent(Add_Person_Activity.this, MainActivity.class));
                    Add_Person_Activity.this.finish();
                }
            }
        }
    }

    /**
     * Draws an anti-aliased oval that fills the bitmap's bounds, then draws the source with
     * SRC_IN, so source pixels survive only inside the oval and the rest stays transparent. A
     * 200x100 source gives an ellipse, not a circle, because the oval spans the full width and
     * height. The input is recycled, so it cannot be drawn after this returns.
     */
    public final Bitmap circleCrop(Bitmap bitmap2) {
        Bitmap output = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent, so the corners outside the oval stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the oval's alpha matters under SRC_IN, so this red never shows in the result.
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap2, rect, rect, paint);
        bitmap2.recycle();
        return output;
    }

    @SuppressLint({"NewApi"})
    public final String getPathFromUri(Uri uri) {
        String result = null;
        if (uri == null) {
            return null;
        }
        String[] proj = {"_data"};
        Cursor cursor;
        int i = Build.VERSION.SDK_INT;
        // On API 24 and above, a document URI is mapped by its numeric id into the video media
        // table; any other URI is queried directly.
        if (i > Build.VERSION_CODES.M && DocumentsContract.isDocumentUri(this, uri)) {
            // The part of the document ID after its last ':' becomes the _id, so "video:42" gives
            // "42"; an ID without ':' is taken whole.
            String id = DocumentsContract.getDocumentId(uri).replaceFirst(".*:", "");
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, "_id=?", new String[]{id}, null);
        } else {
            cursor = getContentResolver().query(uri, proj, null, null, null);
        }
        try {
            int column_index = cursor.getColumnIndex("_data");
            cursor.moveToFirst();
            result = cursor.getString(column_index).toString();
            cursor.close();
            return result;
        } catch (NullPointerException | CursorIndexOutOfBoundsException ignored) {
            if (cursor != null) {
                cursor.close();
            }
            return result;
        }
    }

    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Source of the video copy; each path that reaches the copy sets it first.
        File file = null;
        // Cancelled picks are ignored.
        if (resultCode == RESULT_OK && requestCode == 77) {
            if (this.imagePickEnabled) {
                // The picked image's URI, also the value saved as the image column.
                this.imageUri = data.getData();
                try {
                    // Decodes the full image; circleCrop then recycles it after drawing the
                    // cropped copy.
                    Bitmap pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.imageUri);
                    this.bitmap = pickedBitmap;
                    this.profileImage.setImageBitmap(circleCrop(pickedBitmap));
                    this.imagePath = this.imageUri.toString();
                    // The row keeps this URI, so the read grant must outlast this activity.
                    getContentResolver().takePersistableUriPermission(this.imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Log.e("TAG", "on Result values of imagepath" + this.imagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 7) {
            // Video branch: the source path is found differently below and from API 26.
            StringBuilder append = StringUtils.newBuilder("get path ");
            append.append(data.getData());
            Log.e("TAG", append.toString());
            Uri uri = data.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The part of the URI path after its last ':', or the whole path without one.
                File file2 = new File(uri.getPath());
                String[] split = file2.getPath().split(":");
                String str = split[split.length - 1];
                File file3 = new File(str);
                StringBuilder append2 = StringUtils.newBuilder(" value split ");
                append2.append(split[split.length - 1]);
                Log.e("TAG", append2.toString());
                Uri uri2 = data.getData();
                StringBuilder newStringBuilder = StringUtils.newBuilder("content://");
                newStringBuilder.append(getPathFromUri(uri2));
                File file4 = new File(newStringBuilder.toString());
                StringBuilder append3 = StringUtils.newBuilder(" value get path ");
                append3.append(getPathFromUri(uri));
                Log.e("TAG", append3.toString());
                // With no path for the pick there is nothing to copy, and videoFile stays as it was.
                String pickedPath = getPathFromUri(uri);
                if (pickedPath == null) {
                    return;
                }
                // The source is the media's _data path found through getPathFromUri.
                file = new File(pickedPath);
            } else {
                try {
                    // Below API 26 the source path comes from ScheduledCaller.getFilePath; if it
                    // throws URISyntaxException, handling ends with videoFile unchanged.
                    String realPath = ScheduledCaller.getFilePath(this, data.getData());
                    // As above, a pick with no path has nothing to copy.
                    if (realPath == null) {
                        return;
                    }
                    file = new File(realPath);
                    this.videoFile = new File(uri.toString());
                } catch (URISyntaxException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            File sourceFile2 = new File(data.getData().toString());
            // Destination folder under the external storage root; FileUtils.copyFile creates
            // missing parent folders of its target.
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Blackpink call you/");
            // The yyyyMMdd_HHmmss stamp is 15 characters, so two picks in the same second get the
            // same name and the second copy overwrites the first.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Long.valueOf(new Date().getTime()));
            StringBuilder append4 = new StringBuilder(String.valueOf(root));
            append4.append(File.separator);
            append4.append("VID_");
            append4.append(timeStamp);
            append4.append(".mp4");
            // videoFile points at the destination before the copy runs. A failed copy clears it,
            // so submit asks for a video again.
            this.videoFile = new File(append4.toString());
            try {
                FileUtils.copyFile(file, this.videoFile);
                Toast.makeText(this, "New Video Added..", 2000).show();
            } catch (IOException e3) {
                e3.printStackTrace();
                this.videoFile = null;
            }
        }
    }

    /**
     * Sets up the banner and the ad SDK first, then binds the views and listeners. dbHelper is
     * assigned here, and submit relies on it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_person_activity);
        ButterKnife.bind(this);
        LoadingDialogFragment loadingDialogFragment = new LoadingDialogFragment();
        new AlertDialog.Builder(this);
        // 320x50 is the standard banner size; the banner is added to the bottomBanner layout
        // before load is called.
        this.banner = new BannerView(this, this.bannerPlacementId, new UnityBannerSize(320, 50));
        this.banner.setListener(this.bannerListener);
        this.bottomBannerLayout = (RelativeLayout) findViewById(R.id.bottomBanner);
        this.bottomBannerLayout.addView(this.banner);
        this.banner.load();
        UnityAds.setDebugMode(true);
        // The third argument is the test-mode flag, here false; the listener only prints the
        // outcome.
        UnityAds.initialize(getApplicationContext(), this.gameId, false, new IUnityAdsInitializationListener() {
            public void onInitializationComplete() {
                System.out.println("Initialization Complete");
            }

            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String errorMsg) {
                System.out.println("Initialization Failed:  [" + unityAdsInitializationError + " ]" + errorMsg);
            }
        });
        this.profileImage = (CircleImageView) findViewById(R.id.pic);
        this.videoImage = (ImageView) findViewById(R.id.videoImageView);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.doneButton = (Button) findViewById(R.id.done);
        BitmapFactory.decodeResource(getResources(), R.drawable.user);
        this.nameInput = (EditText) findViewById(R.id.nameEdit);
        this.phoneInput = (EditText) findViewById(R.id.phoneEdit);
        // Single shared database instance, used by the submit listener to insert the row.
        this.dbHelper = ContactDatabase.getInstance(this);
        this.videoImage.setOnClickListener(new PickVideoClickListener());
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Starts MainActivity without finishing this screen, unlike submit, so this form
                // stays in the task beneath it.
                Add_Person_Activity.this.startActivity(new Intent(Add_Person_Activity.this, MainActivity.class));
            }
        });
        this.doneButton.setOnClickListener(new SubmitClickListener());
        this.profileImage.setOnClickListener(new OpenImageClickListener());
    }

    public void onResume() {
        super.onResume();
    }
}
