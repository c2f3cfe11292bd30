/*
 * Click handler that passes a clicked filter thumbnail to its FilterScrollView's selectFilter, but
 * only when that ThumbnailView is not already selected.
 */
package com.torvanex.spinly.ui.views;

import android.view.View;

class FilterClickListener implements View.OnClickListener {

    final FilterScrollView scrollView;

    FilterClickListener(FilterScrollView filterScrollView) {
        scrollView = filterScrollView;
    }

    @Override
    public void onClick(View view) {
        if (!((ThumbnailView) view).getState()) {
            scrollView.selectFilter(view);
        }
    }
}
