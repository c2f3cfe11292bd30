/*
 * Opens the open-source licenses screen from the about screen. It logs an analytics event first
 * and shows a launch error if the activity cannot be started.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.utils.ErrorMessages;
import com.google.android.gms.analytics.HitBuilders;

class LicensesListener implements View.OnClickListener {
    final AboutActivity activity;

    LicensesListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("about_buttons").setLabel("Open Source Licenses").build());
            this.activity.startActivity(new Intent(this.activity, LicensesActivity.class));
            // This uses activity_open_translate, whereas the about and settings buttons on the
            // start screen use activity_settings_open_translate; all of them close with
            // activity_close_scale.
            this.activity.overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        } catch (ActivityNotFoundException e) {
            ErrorMessages.showAppLaunchError(this.activity);
        }
    }
}
