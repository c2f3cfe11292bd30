/*
 * Gallery button handler on the start screen. It logs an analytics event and hands the picking to
 * AppUtils.openGallery with the activity.
 */
package com.torvanex.spinly.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.AppUtils;
import com.google.android.gms.analytics.HitBuilders;

class GalleryButtonListener implements View.OnClickListener {
    final StartActivity activity;

    GalleryButtonListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View view) {
        // @TargetApi only silences KitKat API lint checks for this method; it adds no runtime
        // version check.
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("home_btns").setLabel("Gallery").build());
        AppUtils.openGallery(this.activity);
    }
}
