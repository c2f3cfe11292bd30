/*
 * Share-app button handler on the about screen. It logs an analytics event, then offers a system
 * chooser to send a plain-text message made of a string resource followed by the package name.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.utils.ErrorMessages;
import com.google.android.gms.analytics.HitBuilders;

class AboutShareAppListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutShareAppListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("about_buttons").setLabel("Share App").build());
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The package name is appended directly to the share text, with no separator, so the
            // resource text must end where the package name should begin.
            intent.putExtra(Intent.EXTRA_TEXT, this.activity.getResources().getString(R.string.share_app_text) + this.activity.getPackageName());
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.share_text_title)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app can handle the chooser intent.
            ErrorMessages.showAppLaunchError(this.activity);
        }
    }
}
