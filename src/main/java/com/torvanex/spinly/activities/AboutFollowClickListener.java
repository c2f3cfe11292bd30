/*
 * Handles the about screen's follow button. It logs a ui_action event labelled "Follow IG", then
 * asks the system to view a fixed Instagram profile link, and shows an error message when no
 * installed app can open it.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.utils.ErrorMessages;
import com.google.android.gms.analytics.HitBuilders;

class AboutFollowClickListener implements View.OnClickListener {

    final AboutActivity aboutActivity;

    AboutFollowClickListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("about_buttons")
                .setLabel("Follow IG")
                .build());

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("http://instagram.com/_u/example_account"));
            aboutActivity.startActivity(intent);
        } catch (ActivityNotFoundException exception){
            // startActivity throws ActivityNotFoundException when nothing handles ACTION_VIEW for
            // the link; catching it keeps the tap from crashing the about screen.
            ErrorMessages.showAppLaunchError(aboutActivity);
        }
    }
}
