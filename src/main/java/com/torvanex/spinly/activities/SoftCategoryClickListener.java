/*
 * Opens the soft filter category. It logs the category tap, switches the editor to the filter list
 * panel, empties the thumbnails, and starts a FilterLoadTask over the soft filters whose per-item
 * callback adds each thumbnail.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.data.FilterCatalog;
import com.torvanex.spinly.tasks.FilterLoadTask;
import com.google.android.gms.analytics.HitBuilders;

class SoftCategoryClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    SoftCategoryClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("filter_cat")
                .setLabel("Soft")
                .build());

        mainActivity.switchPanel(EditorPanel.FILTERS_LIST);
        // Every category fills the same filterThumbnails view, so it is cleared first; otherwise
        // an earlier category's thumbnails would stay next to the soft ones.
        mainActivity.filterThumbnails.clearThumbnails();

        FilterLoadTask loadTask = new FilterLoadTask(
                mainActivity,
                mainActivity,
                FilterCatalog.getSoftFilters(),
                new SoftCategoryItemListener(this)
        );
        loadTask.execute();
    }
}
