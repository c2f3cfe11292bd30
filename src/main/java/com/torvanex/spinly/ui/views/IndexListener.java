/*
 * Callback contract that receives a single int index through onIndexChanged.
 */
package com.torvanex.spinly.ui.views;

public interface IndexListener {
    void onIndexChanged(int index);
}
