package com.torvanex.spinly.tasks;

import com.torvanex.spinly.ui.views.ThumbnailView;

/**
 * Receives each thumbnail FilterLoadTask builds, with the total count and the item's position.
 */
public interface FilterLoadCallback {
    void onItemChosen(ThumbnailView thumbnailView, int totalFilters, int position);
}
