/*
 * Click handler on the start screen that records a home-button event with the analytics tracker,
 * then opens the about screen with a custom open and close animation.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.google.android.gms.analytics.HitBuilders;

class AboutButtonListener implements View.OnClickListener {
    final StartActivity activity;

    AboutButtonListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("home_btns").setLabel("About").build());
            // overridePendingTransition has to follow startActivity to affect this transition. If
            // no activity matches, the exception is caught and the click does nothing.
            this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
            this.activity.overridePendingTransition(R.anim.activity_settings_open_translate, R.anim.activity_close_scale);
        } catch (ActivityNotFoundException e) {
        }
    }
}
