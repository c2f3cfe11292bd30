package com.torvanex.spinly.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.ImageUtils;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Turns the image 90 degrees back, the opposite of RotateListener.
 */
class Rotate90BackClickListener implements View.OnClickListener {
    final MainActivity activity;

    Rotate90BackClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Ignored while a save runs, so the matrix, the flags and the shown image stay in step.
        if (this.activity.isSaving) {
            return;
        }
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Rotate_90_Back").build());
        // The same quarter turn as the shown bitmap, around the centre of imageRect.
        this.activity.rotationMatrix.postRotate(-90.0f, this.activity.imageRect.centerX(), this.activity.imageRect.centerY());
        // A quarter turn swaps the bitmap's width and height.
        Bitmap bitmap = ImageUtils.rotateBitmap(this.activity.imageView.getBitmap(), -90.0f);
        this.activity.imageView.setBitmap(bitmap, true);
        // a quarter turn swaps the flips, so the flags name the flips of the turned picture
        boolean flipHorizontal = this.activity.flipHorizontal;
        this.activity.flipHorizontal = this.activity.flipVertical;
        this.activity.flipVertical = flipHorizontal;
        // 0 turns back to 270
        this.activity.rotationDegrees -= 90;
        if (this.activity.rotationDegrees < 0) {
            this.activity.rotationDegrees = 270;
        }
    }
}
