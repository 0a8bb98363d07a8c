/*
 * Edits a stored caller's name, number, picture and video. onCreate shows the current values from
 * intent extras. Tapping the picture starts a document pick with request 77, and the video button
 * starts a chooser with request 7. onActivityResult turns a picked image into imagePath, and
 * copies a picked video into outputVideoFile. SaveClickListener checks that name and number are
 * filled in, writes the row at position + 1 through ContactDatabase.updateContact, and opens
 * Seconds_Activity with the saved values.
 */
package com.brilator.btscallyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brilator.btscallyou.R;

import app.main.LoadingDialogFragment;
import app.database.ContactDatabase;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

public class EditActivity extends Activity {
    public static final int defaultCode = 0;
    public Uri imageUri;
    public ImageView backButton;
    public CircleImageView profileImage;
    public Bitmap selectedBitmap;
    public EditText nameInput;
    public EditText numberInput;
    public Button editVideoButton;
    public String callerName;
    public String callerNumber;
    public String videoPath;
    /**
     * Starts as the "path" extra and is replaced by the picked image's URI string once that image
     * has decoded.
     */
    public String imagePath;
    public int position;
    public ContactDatabase contactStore;
    public File sourceVideoFile;
    /**
     * Gates the handling of request 77 in onActivityResult; it starts as true.
     */
    public boolean allowImagePick = true;
    /**
     * Stays null until a picked video has been copied. SaveClickListener uses it to choose between
     * keeping videoPath and storing the copy.
     */
    public File outputVideoFile = null;

    /**
     * An opaque oval is drawn on a transparent canvas, and SRC_IN then keeps the source pixels
     * only where that oval has alpha. The result is the picture clipped to the oval inscribed in
     * its bounds, so a 200x100 bitmap gives an ellipse, not a circle. The input bitmap is
     * recycled, so it cannot be drawn afterwards.
     */
    public final Bitmap makeCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the colour's alpha matters.
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return output;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 77 is the request from PickImageClickListener.
        if (requestCode == 77 && this.allowImagePick && resultCode == RESULT_OK) {
            this.imageUri = data.getData();
            try {
                // If decoding throws IOException, the previous picture and imagePath are kept,
                // because imagePath is assigned only after the decode.
                this.selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), this.imageUri);
                this.profileImage.setImageBitmap(makeCircleBitmap(this.selectedBitmap));
                this.imagePath = this.imageUri.toString();
                // The row keeps this URI, so the read grant must outlast this activity.
                getContentResolver().takePersistableUriPermission(this.imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.profileImage.getDrawingCache(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The picked content URI is turned into a filesystem path through the _data column, so
        // that FileUtils can copy it as a File.
        if (resultCode == RESULT_OK && requestCode == 7) {
            String regexVideoPath = null;
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                String filePath = null;
                String[] projection = {"_data"};
                Cursor cursor = null;
                // Above API 19 a document URI's id after its last ':' is the MediaStore row id, so
                // "video:42" queries _id 42. Any other URI is queried itself.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, selectedImageUri)) {
                    cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_id=?",
                            new String[]{DocumentsContract.getDocumentId(selectedImageUri).replaceFirst(".*:", "")}, null);
                } else {
                    cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                }
                try {
                    // If the query gives no cursor, no row or no path, the exception is swallowed
                    // and filePath stays null.
                    int column_index = cursor.getColumnIndex("_data");
                    cursor.moveToFirst();
                    filePath = cursor.getString(column_index).toString();
                    cursor.close();
                } catch (NullPointerException | CursorIndexOutOfBoundsException e2) {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                regexVideoPath = filePath;
            }
            // With no path for the pick there is nothing to copy, and the video stays as it was.
            if (regexVideoPath == null) {
                return;
            }
            this.sourceVideoFile = new File(regexVideoPath);
            // The copy goes into a "Fake Video Call" folder on external storage under a name like
            // VID_yyyyMMdd_HHmmss.mp4. FileUtils.copyFile creates the folder if it is missing, and
            // two picks in the same second write to the same name.
            String folderPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/Fake Video Call/").toString();
            String outputPath = new StringBuilder(folderPath).append(File.separator).append("VID_").append(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date().getTime())).append(".mp4").toString();
            // outputVideoFile is set only once the copy is there, so a failed copy keeps the video
            // that saving stores.
            File copiedVideoFile = new File(outputPath);
            try {
                FileUtils.copyFile(this.sourceVideoFile, copiedVideoFile);
                this.outputVideoFile = copiedVideoFile;
                Toast.makeText(this, " Video Updated!", Toast.LENGTH_SHORT).show();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        ButterKnife.bind(this);
        this.contactStore = ContactDatabase.getInstance(this);
        new LoadingDialogFragment();
        this.callerName = getIntent().getStringExtra("name");
        this.callerNumber = getIntent().getStringExtra("number");
        this.videoPath = getIntent().getStringExtra("videoPath");
        this.imagePath = getIntent().getStringExtra("path");
        // The position falls back to 0 when the extra is missing.
        this.position = getIntent().getIntExtra("position", 0);
        this.nameInput = (EditText) findViewById(R.id.editNameEdit);
        this.numberInput = (EditText) findViewById(R.id.editNumberEdit);
        this.profileImage = (CircleImageView) findViewById(R.id.editImage);
        Button saveButton = (Button) findViewById(R.id.done);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.editVideoButton = (Button) findViewById(R.id.editVideo);
        // Shows the stored picture by parsing the "path" extra as a URI.
        this.profileImage.setImageURI(Uri.parse(this.imagePath));
        this.nameInput.setText(this.callerName);
        this.numberInput.setText(this.callerNumber);
        new MediaController(this);
        this.backButton.setOnClickListener(new FinishClickListener());
        this.editVideoButton.setOnClickListener(new PickVideoClickListener());
        this.profileImage.setOnClickListener(new PickImageClickListener());
        saveButton.setOnClickListener(new SaveClickListener());
    }

    public class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            EditActivity.this.finish();
        }

    }

    /**
     * Uses a GET_CONTENT chooser for videos. Its result comes back to onActivityResult as request
     * 7.
     */
    public class PickVideoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent pickVideoIntent = new Intent();
            pickVideoIntent.setType("video/*");
            pickVideoIntent.setAction("android.intent.action.GET_CONTENT");
            EditActivity.this.startActivityForResult(Intent.createChooser(pickVideoIntent, "Select Video"), 7);
        }

    }

    /**
     * OPEN_DOCUMENT is used here so that onActivityResult can call takePersistableUriPermission on
     * the returned URI.
     */
    public class PickImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent pickImageIntent = new Intent("android.intent.action.OPEN_DOCUMENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageIntent.setType("image/*");
            EditActivity.this.startActivityForResult(pickImageIntent, 77);
        }

    }

    /**
     * The name is checked before the number, so only the first missing field is reported. Text
     * made only of spaces passes both checks.
     */
    public class SaveClickListener implements View.OnClickListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            String verifyName = EditActivity.this.nameInput.getText().toString();
            String verifyNumber = EditActivity.this.numberInput.getText().toString();
            Intent intent;
            if (verifyName.equalsIgnoreCase("")) {
                Toast.makeText(EditActivity.this, "Please Add Name!", Toast.LENGTH_SHORT).show();
            } else if (verifyNumber.equalsIgnoreCase("")) {
                Toast.makeText(EditActivity.this, "Please Add Number!", Toast.LENGTH_SHORT).show();
            } else if (EditActivity.this.outputVideoFile == null) {
                // The row key is position + 1, so position 0 updates row 1. With no new copy, the
                // existing videoPath is stored again.
                EditActivity.this.contactStore.updateContact(EditActivity.this.position + 1, verifyName, verifyNumber, EditActivity.this.imagePath, EditActivity.this.videoPath);
                intent = new Intent(EditActivity.this, Seconds_Activity.class);
                intent.putExtra("name", verifyName);
                intent.putExtra("number", verifyNumber);
                intent.putExtra("path", EditActivity.this.imagePath);
                intent.putExtra("position", EditActivity.this.position);
                intent.putExtra("videoPath", EditActivity.this.videoPath);
                EditActivity.this.startActivity(intent);
            } else if (EditActivity.this.outputVideoFile != null && EditActivity.this.outputVideoFile != null) {
                // The new copy's path replaces the old video in both the row and the extras passed
                // on to Seconds_Activity.
                EditActivity.this.contactStore.updateContact(EditActivity.this.position + 1, verifyName, verifyNumber, EditActivity.this.imagePath, EditActivity.this.outputVideoFile.toString());
                // The previous video is deleted only once the entry stores the new one.
                new File(EditActivity.this.videoPath).delete();
                intent = new Intent(EditActivity.this, Seconds_Activity.class);
                intent.putExtra("name", verifyName);
                intent.putExtra("number", verifyNumber);
                intent.putExtra("path", EditActivity.this.imagePath);
                intent.putExtra("position", EditActivity.this.position);
                intent.putExtra("videoPath", EditActivity.this.outputVideoFile.toString());
                EditActivity.this.startActivity(intent);
            }
        }

    }
}
