/*
 * Selects the vignette adjustment: it sends the analytics event, sets the vignette hint, opens the
 * ADJUST_SELECTED panel and applies the vignette filter type.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterType;
import com.google.android.gms.analytics.HitBuilders;

class VignetteListener implements View.OnClickListener {
    final MainActivity activity;

    VignetteListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Vignette").build());
        this.activity.setBottomText(R.string.adjust_vignette_text);
        this.activity.switchPanel(EditorPanel.ADJUST_SELECTED);
        this.activity.applyFilter("", FilterType.VIGNETTE);
        // Vignette starts the slider at 0, as shadows does, rather than the 50 used by brightness
        // or the 100 used by highlights.
        this.activity.setAdjustRangeValue(0);
    }
}
