/*
 * Selects the sharpness adjustment: it logs the event, sets the sharpness hint, shows the
 * ADJUST_SELECTED panel and applies the filter.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterType;
import com.google.android.gms.analytics.HitBuilders;

class SharpnessListener implements View.OnClickListener {
    final MainActivity activity;

    SharpnessListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Sharpness").build());
        this.activity.setBottomText(R.string.adjust_sharpness_text);
        this.activity.switchPanel(EditorPanel.ADJUST_SELECTED);
        // The filter type is SHARPEN, while the analytics label is Sharpness. The slider then
        // starts at 50, the same as brightness and contrast.
        this.activity.applyFilter("", FilterType.SHARPEN);
        this.activity.setAdjustRangeValue(50);
    }
}
