/*
 * Privacy-policy button handler on the about screen. It logs an analytics event and opens a fixed
 * web address in whatever app handles ACTION_VIEW.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.ErrorMessages;
import com.google.android.gms.analytics.HitBuilders;

class PrivacyPolicyListener implements View.OnClickListener {
    final AboutActivity activity;

    PrivacyPolicyListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tracker call sits inside the try, but only an ActivityNotFoundException from
            // startActivity leads to the launch error message.
            BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("about_buttons").setLabel("Privacy Policy").build());
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.editor-vendor.example/privacy-policy/")));
        } catch (ActivityNotFoundException e) {
            ErrorMessages.showAppLaunchError(this.activity);
        }
    }
}
