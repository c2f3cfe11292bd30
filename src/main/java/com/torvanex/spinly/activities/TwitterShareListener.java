package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image to Twitter, using the activity's shareUri.
 */
class TwitterShareListener implements View.OnClickListener {
    final ShareActivity activity;

    TwitterShareListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        // shareUri is read at each tap, so it must be set before the buttons work.
        ShareHelper.shareToTwitter(this.activity, this.activity.shareUri);
    }
}
