/*
 * Opens the black-and-white filter category. It logs the category tap, switches the editor to the
 * filter list panel, empties the thumbnails, and starts a FilterLoadTask over the mono filters
 * whose per-item callback adds each thumbnail.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.data.FilterCatalog;
import com.torvanex.spinly.tasks.FilterLoadTask;
import com.google.android.gms.analytics.HitBuilders;

class BwCategoryClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    BwCategoryClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("filter_cat")
                .setLabel("B&W")
                .build());

        mainActivity.switchPanel(EditorPanel.FILTERS_LIST);
        // Every category fills the same filterThumbnails view, so it is cleared first to keep
        // thumbnails from an earlier category out of the new list.
        mainActivity.filterThumbnails.clearThumbnails();

        FilterLoadTask loadTask = new FilterLoadTask(
                mainActivity,
                mainActivity,
                FilterCatalog.getMonoFilters(),
                new BwCategoryItemListener(this)
        );
        loadTask.execute();
    }
}
