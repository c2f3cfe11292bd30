package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterType;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Opens sharpness adjustment with its slider centred.
 */
class SharpnessListener implements View.OnClickListener {
    final MainActivity activity;

    SharpnessListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        FilterType filterType;
        int i;
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Sharpness").build());
        this.activity.setBottomText(R.string.adjust_sharpness_text);
        this.activity.switchPanel(EditorPanel.ADJUST_SELECTED);
        filterType = FilterType.SHARPEN;
        this.activity.applyFilter("", filterType);
        // Sharpness starts at 50, the middle of the slider.
        i = 50;
        this.activity.setAdjustRangeValue(i);
    }
}
