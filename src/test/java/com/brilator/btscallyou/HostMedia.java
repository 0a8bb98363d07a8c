package com.brilator.btscallyou;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/** Puts a file into the host's media store (Robolectric's), as a device's gallery holds it. */
final class HostMedia {
    private HostMedia() {
    }

    static Uri add(Context context, Uri collection, String name, String mimeType, byte[] bytes) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        Uri uri = context.getContentResolver().insert(collection, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }
}
