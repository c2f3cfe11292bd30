/*
 * Toolbar button that logs an analytics event and shows the OVERLAY panel. It applies no filter
 * itself, unlike the adjust handlers, which also switch panels.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.google.android.gms.analytics.HitBuilders;

class ToolbarOverlaysListener implements View.OnClickListener {
    final MainActivity activity;

    ToolbarOverlaysListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Toolbar").setLabel("Overlays").build());
        this.activity.switchPanel(EditorPanel.OVERLAY);
    }
}
