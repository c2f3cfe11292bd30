/*
 * Settings button handler on the start screen. It logs a home-button event, opens the preferences
 * screen and applies the same animation pair as the about button.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.google.android.gms.analytics.HitBuilders;

class SettingsButtonListener implements View.OnClickListener {
    final StartActivity activity;

    SettingsButtonListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("home_btns").setLabel("Settings").build());
            this.activity.startActivity(new Intent(this.activity, PreferencesActivity.class));
            // A missing activity is caught and ignored, so the click then does nothing and shows
            // no error.
            this.activity.overridePendingTransition(R.anim.activity_settings_open_translate, R.anim.activity_close_scale);
        } catch (ActivityNotFoundException e) {
        }
    }
}
