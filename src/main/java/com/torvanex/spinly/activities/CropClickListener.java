/*
 * Starts the system crop action on the editor's current image URI, grants it read access, and
 * waits for the result under request code 2. Clicks while a save runs are ignored, and a device
 * with no crop handler shows an error instead.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.ErrorMessages;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Hands the image to a crop activity; the cropped image returns with request code 2.
 */
class CropClickListener implements View.OnClickListener {
    final MainActivity activity;

    CropClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The image is left as it is while a save is running.
        if (this.activity.isSaving) {
            return;
        }
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Crop").build());
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(this.activity.imageUri, "image/*");
        // The crop app runs in another process and needs this grant to open the URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        try {
            // Request code 2 lets the activity's result handler tell the crop result apart from
            // other results.
            this.activity.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            ErrorMessages.showAppLaunchError(this.activity);
        }
    }
}
