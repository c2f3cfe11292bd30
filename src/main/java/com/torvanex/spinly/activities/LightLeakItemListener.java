/*
 * Receives each thumbnail from the light leak load and adds it to the editor's thumbnail list with
 * the total count and its position.
 */
package com.torvanex.spinly.activities;

import com.torvanex.spinly.tasks.FilterLoadCallback;
import com.torvanex.spinly.ui.views.ThumbnailView;

class LightLeakItemListener implements FilterLoadCallback {

    final LightLeakClickListener categoryClickListener;

    LightLeakItemListener(LightLeakClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onItemChosen(ThumbnailView thumbnailView, int totalFilters, int position) {
        // The activity is reached through the click listener that built this callback.
        categoryClickListener.mainActivity.filterThumbnails.addThumbnail(thumbnailView, totalFilters, position);
    }
}
