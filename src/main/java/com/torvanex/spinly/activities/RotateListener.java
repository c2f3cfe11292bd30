package com.torvanex.spinly.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.ImageUtils;
import com.google.android.gms.analytics.HitBuilders;

class RotateListener implements View.OnClickListener {
    final MainActivity activity;

    RotateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Rotation is ignored while a save is running, so the image cannot change during the save.
        if (this.activity.isSaving) {
            return;
        }
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Rotate_90").build());
        // Rotates the matrix about the crop centre so the crop and the bitmap stay aligned.
        this.activity.rotationMatrix.postRotate(90.0f, this.activity.imageRect.centerX(), this.activity.imageRect.centerY());
        Bitmap bitmap = ImageUtils.rotateBitmap(this.activity.imageView.getBitmap(), 90.0f);
        this.activity.imageView.setBitmap(bitmap, true);
        // a quarter turn swaps the flips, so the flags name the flips of the turned picture
        boolean flipHorizontal = this.activity.flipHorizontal;
        this.activity.flipHorizontal = this.activity.flipVertical;
        this.activity.flipVertical = flipHorizontal;
        // Track the total rotation, wrapping back to 0 after a full turn
        this.activity.rotationDegrees += 90;
        // Four turns add up to 360 and wrap to 0: 0, 90, 180, 270, 0.
        if (this.activity.rotationDegrees >= 360) {
            this.activity.rotationDegrees = 0;
        }
    }
}
