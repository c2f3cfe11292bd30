/*
 * Toolbar button that logs an analytics event and shows the TOOLS panel. It changes no filter or
 * slider value, only the visible panel.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.google.android.gms.analytics.HitBuilders;

class ToolbarToolsListener implements View.OnClickListener {
    final MainActivity activity;

    ToolbarToolsListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Toolbar").setLabel("Tools").build());
        this.activity.switchPanel(EditorPanel.TOOLS);
    }
}
