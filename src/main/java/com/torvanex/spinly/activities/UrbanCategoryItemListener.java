/*
 * Receives each thumbnail from the urban category load and adds it to the editor's thumbnail list
 * with the total count and its position.
 */
package com.torvanex.spinly.activities;

import com.torvanex.spinly.tasks.FilterLoadCallback;
import com.torvanex.spinly.ui.views.ThumbnailView;

class UrbanCategoryItemListener implements FilterLoadCallback {

    final UrbanCategoryClickListener categoryClickListener;

    UrbanCategoryItemListener(UrbanCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onItemChosen(ThumbnailView thumbnailView, int totalFilters, int position) {
        // The activity is reached through the click listener that created this callback.
        categoryClickListener.mainActivity.filterThumbnails.addThumbnail(thumbnailView, totalFilters, position);
    }
}
