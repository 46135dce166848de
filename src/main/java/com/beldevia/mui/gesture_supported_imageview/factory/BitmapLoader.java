/*
 * Contract for decoding a whole image at a content Uri into a Bitmap, with lookup and read
 * failures raised as the declared checked exceptions.
 */
package com.beldevia.mui.gesture_supported_imageview.factory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * <p>An interface to decoder that loads bitmaps.</p>
 */
public interface BitmapLoader {
    Bitmap loadBitmap(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;
}
