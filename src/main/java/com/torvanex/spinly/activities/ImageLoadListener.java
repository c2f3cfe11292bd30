package com.torvanex.spinly.activities;

import android.graphics.Bitmap;

import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.tasks.BitmapLoadCallback;

/**
 * Puts a loaded image into the editor; keepEdits keeps the filter shown so far, as after a crop.
 * A failed load shows the error and closes the editor.
 */
class ImageLoadListener implements BitmapLoadCallback {
    final MainActivity activity;
    final boolean keepEdits;

    ImageLoadListener(MainActivity mainActivity, boolean keepEdits) {
        this.activity = mainActivity;
        this.keepEdits = keepEdits;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ExifMetadata exifMetadata) {
        this.activity.imageView.setBitmap(bitmap, this.keepEdits);
        this.activity.imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.activity.filterConfig = exifMetadata;
        this.activity.endProgress();
    }

    @Override
    public void onLoadFailed() {
        this.activity.showLoadError();
        this.activity.closeActivity();
    }
}
