/*
 * Feedback button handler on the about screen. After logging an analytics event, it builds a
 * mailto intent addressed to a string resource, adds a subject from another resource and offers
 * the intent through a chooser titled from a third.
 */
package com.torvanex.spinly.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.torvanex.spinly.utils.ErrorMessages;
import com.google.android.gms.analytics.HitBuilders;

class FeedbackButtonListener implements View.OnClickListener {
    final AboutActivity activity;

    FeedbackButtonListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        BaseApplication.getTracker().send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("about_buttons").setLabel("Send Feedback").build());
        // ACTION_SENDTO with a mailto URI limits the matching apps to email clients. The null
        // fragment leaves the URI holding just the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", this.activity.getString(R.string.email_receiver), null));
        intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.email_subject));
        try {
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.send_via)));
        } catch (ActivityNotFoundException e) {
            ErrorMessages.showMailAppError(this.activity);
        }
    }
}
