/*
 * Callback contract that receives a filter's source string together with its FilterType.
 */
package com.torvanex.spinly.ui.views;

import com.torvanex.spinly.objects.FilterType;

public interface FilterListener {

    void onFilterChanged(String source, FilterType type);
}
