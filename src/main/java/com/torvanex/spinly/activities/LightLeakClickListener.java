/*
 * Opens the light leak category. It logs an overlay_cat event, shows the strength control,
 * switches to the overlay list panel, empties the thumbnails, and starts a FilterLoadTask over the
 * light leak filters whose callback adds each thumbnail.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.data.FilterCatalog;
import com.torvanex.spinly.tasks.FilterLoadTask;
import com.google.android.gms.analytics.HitBuilders;

class LightLeakClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    LightLeakClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("overlay_cat")
                .setLabel("Light Leak")
                .build());

        mainActivity.showStrengthLayer();
        mainActivity.switchPanel(EditorPanel.OVERLAY_LEAK_LIST);
        // The color overlay category shares this panel and the filterThumbnails view, so the list
        // is cleared before the light leak thumbnails arrive.
        mainActivity.filterThumbnails.clearThumbnails();

        FilterLoadTask loadTask = new FilterLoadTask(
                mainActivity,
                mainActivity,
                FilterCatalog.getLightLeakFilters(),
                new LightLeakItemListener(this)
        );
        loadTask.execute();
    }
}
