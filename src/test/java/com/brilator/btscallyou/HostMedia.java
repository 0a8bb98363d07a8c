/*
 * Adds a file to Robolectric's media store with the given name, type and bytes, and returns the
 * row Uri. Tests use that Uri directly or build a documents-provider Uri from its last segment. It
 * also registers the media documents authority as a documents provider, so Uris in the form a
 * documents picker returns are taken as document Uris.
 */
package com.brilator.btscallyou;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Puts a file into the host's media store (Robolectric's), as a device's gallery holds it, with the
 * media documents provider that pickers' document URIs name.
 */
final class HostMedia {
    private HostMedia() {
    }

    static Uri add(Context context, Uri collection, String name, String mimeType, byte[] bytes) throws IOException {
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = "com.android.providers.media.documents";
        // DocumentsContract.isDocumentUri accepts a Uri only when its authority belongs to a
        // provider resolving this intent, so without this entry document-style Uris would be
        // treated as plain content Uris.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // The returned Uri ends in the new row's id. Tests reuse that id in document Uris such as
        // ".../document/video:<id>".
        Uri uri = context.getContentResolver().insert(collection, values);
        // The bytes become the row's content, and try-with-resources closes the stream so the data
        // is written before the Uri is returned.
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(bytes);
        }
        return uri;
    }
}
