/*
 * Toolbar button that logs an analytics event and shows the ADJUSTMENTS panel. It applies no
 * filter itself; the separate adjust handlers apply filters and switch to ADJUST_SELECTED.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.google.android.gms.analytics.HitBuilders;

class ToolbarAdjustmentsListener implements View.OnClickListener {
    final MainActivity activity;

    ToolbarAdjustmentsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Toolbar").setLabel("Adjustments").build());
        this.activity.switchPanel(EditorPanel.ADJUSTMENTS);
    }
}
