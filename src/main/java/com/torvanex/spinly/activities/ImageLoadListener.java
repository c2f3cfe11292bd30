package com.torvanex.spinly.activities;

import android.graphics.Bitmap;

import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.tasks.BitmapLoadCallback;
import com.torvanex.spinly.tasks.SaveImageTask;

/**
 * Puts a loaded image into the editor; keepEdits keeps the edits made so far, as after a crop.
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
        // imageRect holds the loaded size; the rotation listeners turn around its centre.
        this.activity.imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (this.keepEdits) {
            // the edits made so far, as the save applies them; only the edits are read here
            this.activity.prepareExport(0, null, false);
            bitmap = SaveImageTask.applyEdits(bitmap, this.activity.exportParams);
        }
        // With keepEdits the preview filter stays on the new bitmap; otherwise it is dropped.
        this.activity.imageView.setBitmap(bitmap, this.keepEdits);
        this.activity.exifMetadata = exifMetadata;
        // Called last, once the bitmap and its metadata are both in place.
        this.activity.endProgress();
    }

    @Override
    public void onLoadFailed() {
        this.activity.showLoadError();
        // Without an image there is nothing to edit, so the editor closes.
        this.activity.closeActivity();
    }
}
