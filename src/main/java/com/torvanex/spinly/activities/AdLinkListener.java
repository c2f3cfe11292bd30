/*
 * Opens a fixed web link in whatever app handles ACTION_VIEW and records in a preference that it
 * was opened. Unlike the other handlers, it sends no analytics event.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvanex.spinly.BaseApplication;

class AdLinkListener implements View.OnClickListener {
    final StartActivity activity;

    AdLinkListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The preference is written only after startActivity returns, so a failed launch
            // leaves it unset and shows the user nothing.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ad.apps.fm/7ESWRd-52_mjPHmCmPI9_q5px440Px0vtrw1ww5B54w-Y4pCcjzMN59dgWub9dhB6ZBQIi5jrh9M_bugQpOZyQ")));
            // Remember that the link was opened
            BaseApplication.setPreference("dsr", true);
        } catch (ActivityNotFoundException e) {
        }
    }
}
