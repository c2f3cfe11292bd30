package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image to Google+, using the activity's shareUri.
 */
class GooglePlusShareListener implements View.OnClickListener {
    final ShareActivity activity;

    GooglePlusShareListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        // shareUri is read at each tap, so it must be set before the buttons work.
        ShareHelper.shareToGooglePlus(this.activity, this.activity.shareUri);
    }
}
