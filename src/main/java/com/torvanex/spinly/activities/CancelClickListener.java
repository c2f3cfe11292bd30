package com.torvanex.spinly.activities;

import android.view.View;

/**
 * Drops the adjustment being edited and goes back a panel.
 */
class CancelClickListener implements View.OnClickListener {
    final MainActivity activity;

    CancelClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Unlike OkClickListener, no edit history is pushed before leaving the current panel.
        this.activity.goBackPanel(this.activity.panelMode);
    }
}
