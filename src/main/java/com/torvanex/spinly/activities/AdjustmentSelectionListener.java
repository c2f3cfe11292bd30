/*
 * Reacts to a chosen adjustment in the editor: it shows the strength control, applies the filter
 * by name and type, and then sets a starting strength.
 */
package com.torvanex.spinly.activities;

import com.torvanex.spinly.objects.FilterType;
import com.torvanex.spinly.ui.views.FilterListener;

class AdjustmentSelectionListener implements FilterListener {

    final MainActivity mainActivity;

    AdjustmentSelectionListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFilterChanged(String filterName, FilterType filterType) {
        mainActivity.showStrengthLayer();
        mainActivity.applyFilter(filterName, filterType);

        // Initial strength depends on the kind of the selected adjustment
        switch (mainActivity.editState.getFilterType()) {
            case NONE:
                break;
            case COLOR_OVERLAY:
                mainActivity.setStrengthValue(50);
                break;
            default:
                mainActivity.setStrengthValue(100);
                break;
        }
    }
}
