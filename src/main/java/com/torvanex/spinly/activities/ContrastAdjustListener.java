/*
 * Puts the editor into contrast adjustment by logging the event, setting the bottom hint, opening
 * the ADJUST_SELECTED panel and applying the contrast filter type.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterType;
import com.google.android.gms.analytics.HitBuilders;

class ContrastAdjustListener implements View.OnClickListener {
    final MainActivity activity;

    ContrastAdjustListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Contrast").build());
        this.activity.setBottomText(R.string.adjust_contrast_text);
        this.activity.switchPanel(EditorPanel.ADJUST_SELECTED);
        // Every adjust handler here passes the same empty first argument, and only the FilterType
        // differs between them; after this call the slider starts at 50.
        this.activity.applyFilter("", FilterType.CONTRAST);
        this.activity.setAdjustRangeValue(50);
    }
}
