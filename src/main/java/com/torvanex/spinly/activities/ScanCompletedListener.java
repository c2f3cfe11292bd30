/*
 * Handles the media scanner's result for a saved image. With a content URI, it opens the share
 * screen carrying that URI under shareUri and closes the editor; without one, it ends the progress
 * display a second time.
 */
package com.torvanex.spinly.activities;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageSavedCallback parent;

    ScanCompletedListener(ImageSavedCallback imageSavedCallback) {
        this.parent = imageSavedCallback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            Intent intent = new Intent(this.parent.activity, ShareActivity.class);
            intent.putExtra("shareUri", uri);
            this.parent.activity.startActivity(intent);
            this.parent.activity.closeActivity();
            return;
        }
        this.parent.activity.endProgress();
    }
}
