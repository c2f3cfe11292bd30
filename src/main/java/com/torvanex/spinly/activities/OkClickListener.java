package com.torvanex.spinly.activities;

import android.view.View;

/**
 * Keeps the adjustment being edited and returns to the adjustment row.
 */
class OkClickListener implements View.OnClickListener {
    final MainActivity activity;

    OkClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // The kept edit is recorded in the history before the panel changes.
        this.activity.pushEditHistory();
        this.activity.goBackPanel(EditorPanel.ADJUST_SELECTED);
    }
}
