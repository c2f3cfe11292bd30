/*
 * Handles the toolbar's filters button: it logs a Toolbar event labelled Filters and switches the
 * editor to the FILTERS_CAT panel. No filter list is loaded at this step.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.google.android.gms.analytics.HitBuilders;

class FiltersToolbarClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    FiltersToolbarClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("Toolbar")
                .setLabel("Filters")
                .build());

        mainActivity.switchPanel(EditorPanel.FILTERS_CAT);
    }
}
