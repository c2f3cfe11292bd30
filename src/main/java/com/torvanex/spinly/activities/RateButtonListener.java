/*
 * Logs a "Rate" event and opens this app's store page through a market: URI, showing an error when
 * no app on the device handles that scheme.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.ErrorMessages;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Opens this app's store page.
 */
class RateButtonListener implements View.OnClickListener {
    final AboutActivity activity;

    RateButtonListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("about_buttons").setLabel("Rate").build());
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app can open market: links.
            ErrorMessages.showGooglePlayError(this.activity);
        }
    }
}
