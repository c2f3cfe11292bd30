package com.torvanex.spinly.activities;

import android.view.View;

/**
 * Drops the previewed filter or overlay and goes back a panel.
 */
class FilterCancelClickListener implements View.OnClickListener {
    final MainActivity activity;

    FilterCancelClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // No edit history is pushed; this goes back from whatever panel mode is current.
        this.activity.goBackPanel(this.activity.panelMode);
    }
}
