/*
 * Switches the editor into brightness adjustment: logs the choice, sets the hint text, shows the
 * adjust panel, selects the brightness filter and resets the slider position.
 */
package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.objects.FilterType;
import com.google.android.gms.analytics.HitBuilders;

class BrightnessListener implements View.OnClickListener {
    final MainActivity activity;

    BrightnessListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("Adjustments").setLabel("Brightness").build());
        this.activity.setBottomText(R.string.adjust_brightness_text);
        this.activity.switchPanel(EditorPanel.ADJUST_SELECTED);
        this.activity.applyFilter("", FilterType.BRIGHTNESS);
        // The slider starts at 50 here, whereas the shadows and vignette handlers use 0 and
        // highlights uses 100.
        this.activity.setAdjustRangeValue(50);
    }
}
