/*
 * Confirms the current edit when the apply button is tapped. Unless a save is running, it logs an
 * analytics event, records the edit in the history and closes every editor panel.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.google.android.gms.analytics.HitBuilders;

class ApplyFilterClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    ApplyFilterClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Taps while the activity is saving do nothing at all, not even the analytics event.
        if (!mainActivity.isSaving) {
            BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("ui_action")
                    .setAction("filter_apply")
                    .setLabel("Apply")
                    .build());

            mainActivity.pushEditHistory();
            mainActivity.hideAllPanels();
        }
    }
}
