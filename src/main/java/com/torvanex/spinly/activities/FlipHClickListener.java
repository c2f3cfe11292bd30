/*
 * Mirrors the editor's image left to right and toggles flipHorizontal; clicks while a save runs do
 * nothing.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.ImageUtils;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Mirrors the shown image horizontally and toggles the flag the export reads.
 */
class FlipHClickListener implements View.OnClickListener {
    final MainActivity activity;

    FlipHClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isSaving) {
            return;
        }
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Flip_H").build());
        // true asks flipBitmap for the horizontal mirror; setBitmap's true keeps the preview
        // filter on the new bitmap.
        this.activity.imageView.setBitmap(ImageUtils.flipBitmap(this.activity.imageView.getBitmap(), true), true);
        // Toggling rather than setting lets two flips cancel out: false, true, then false again.
        this.activity.flipHorizontal = !this.activity.flipHorizontal;
    }
}
