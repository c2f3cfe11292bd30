package com.torvanex.spinly.tasks;

import android.graphics.Bitmap;

import com.torvanex.spinly.metadata.ExifMetadata;

/**
 * Receives the result of a BitmapLoadTask.
 */
public interface BitmapLoadCallback {
    /**
     * exifMetadata is null when the tags could not be read. This runs from onPostExecute, on the
     * main thread.
     */
    void onBitmapLoaded(Bitmap bitmap, ExifMetadata exifMetadata);

    /**
     * Called when decode returns null.
     */
    void onLoadFailed();
}
