/*
 * Contract for decoding parts of an image. getImageSize reads the full dimensions from a Uri,
 * while decodeRegion takes only a source rectangle and a sample size, so the implementation must
 * already hold its image source.
 */
package com.beldevia.mui.gesture_supported_imageview.factory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;

public interface RegionDecoder {
    Point getImageSize(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
