/*
 * Selects the highlights adjustment: it logs the event, shows the highlights hint, opens the
 * ADJUST_SELECTED panel and applies the highlights filter.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterType;
import com.google.android.gms.analytics.HitBuilders;

class HighlightsListener implements View.OnClickListener {
    final MainActivity activity;

    HighlightsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Highlights").build());
        this.activity.setBottomText(R.string.adjust_highlights_text);
        this.activity.switchPanel(EditorPanel.ADJUST_SELECTED);
        this.activity.applyFilter("", FilterType.HIGHLIGHTS);
        // Highlights starts the slider at 100, unlike the 50 used for brightness or contrast and
        // the 0 used for shadows and vignette.
        this.activity.setAdjustRangeValue(100);
    }
}
