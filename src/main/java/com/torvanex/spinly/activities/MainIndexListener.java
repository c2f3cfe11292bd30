/*
 * Passes every index change from the view straight to the editor's applyAdjustment, unchanged; no
 * analytics event is logged here.
 */
package com.torvanex.spinly.activities;

import com.torvanex.spinly.ui.views.IndexListener;

class MainIndexListener implements IndexListener {

    final MainActivity mainActivity;

    MainIndexListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onIndexChanged(int index) {
        mainActivity.applyAdjustment(index);
    }
}
