/*
 * Frees a bitmap's pixel memory, skipping null and already recycled bitmaps.
 */
package com.torvanex.spinly.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
