/*
 * Receives the saved image file. With a file, it runs the app's after-save step, ends the progress
 * display and asks the media scanner to index the file, with the result going to
 * ScanCompletedListener. With null, it only ends the progress display.
 */
package com.torvanex.spinly.activities;

import android.media.MediaScannerConnection;

import com.torvanex.spinly.callbacks.FileCallback;
import com.torvanex.spinly.utils.AppUtils;

import java.io.File;

class ImageSavedCallback implements FileCallback {
    final MainActivity activity;

    ImageSavedCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onFileReady(File file) {
        if (file != null) {
            AppUtils.onImageSaved(this.activity);
            this.activity.endProgress();
            MediaScannerConnection.scanFile(this.activity, new String[]{file.toString()}, null, new ScanCompletedListener(this));
            return;
        }
        this.activity.endProgress();
    }
}
