/*
 * Opens a file from the app's assets, decodes it to a bitmap and puts it into an ImageView. A
 * missing or unreadable asset is logged as a warning rather than thrown.
 */
package com.ixlerel.dev300203.app831370;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the viewer's photos from the app's assets into image views.
 */
public class PhotoLoader {
    private final Context context;

    private PhotoLoader(Context context) {
        // Keeps the application context, not the caller's, so a loader held by a fragment holds no
        // reference to an activity.
        this.context = context.getApplicationContext();
    }

    public static PhotoLoader from(Context context) {
        return new PhotoLoader(context);
    }

    public void load(String assetPath, ImageView imageView) {
        // Try-with-resources closes the asset stream on success and on failure; if the bytes are
        // not a decodable image, decodeStream returns null and the view is cleared.
        try (InputStream in = context.getAssets().open(assetPath)) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.w("PhotoLoader", "Cannot read " + assetPath, e);
        }
    }
}
