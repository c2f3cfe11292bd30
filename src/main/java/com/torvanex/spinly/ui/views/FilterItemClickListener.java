/*
 * Works like the other filter click handler: a click on an unselected ThumbnailView goes to the
 * shared FilterScrollView's selectFilter, and a click on the selected one is ignored.
 */
package com.torvanex.spinly.ui.views;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {

    final FilterScrollView scrollView;

    FilterItemClickListener(FilterScrollView filterScrollView) {
        this.scrollView = filterScrollView;
    }

    @Override
    public void onClick(View view) {
        // select this filter
        if (!((ThumbnailView) view).getState()) {
            scrollView.selectFilter(view);
        }
    }

}
