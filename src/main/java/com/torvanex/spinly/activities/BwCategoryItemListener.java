/*
 * Receives each thumbnail from the black-and-white filter load and adds it to the editor's
 * thumbnail list, along with the total count and its position.
 */
package com.torvanex.spinly.activities;

import com.torvanex.spinly.tasks.FilterLoadCallback;
import com.torvanex.spinly.ui.views.ThumbnailView;

class BwCategoryItemListener implements FilterLoadCallback {

    final BwCategoryClickListener categoryClickListener;

    BwCategoryItemListener(BwCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public void onItemChosen(ThumbnailView thumbnailView, int totalFilters, int position) {
        // The activity is reached through the click listener that created this callback.
        this.categoryClickListener.mainActivity.filterThumbnails.addThumbnail(thumbnailView, totalFilters, position);
    }
}
