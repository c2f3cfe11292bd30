/*
 * The panels the editor can show; switchPanel takes one of these values.
 */
package com.torvanex.spinly.activities;

enum EditorPanel {
    NONE,
    FILTERS_CAT,
    FILTERS_LIST,
    ADJUSTMENTS,
    ADJUST_SELECTED,
    TOOLS,
    OVERLAY,
    OVERLAY_LEAK_LIST,
    OVERLAY_COLOR_LIST
}
