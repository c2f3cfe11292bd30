package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image to Facebook, using the activity's shareUri.
 */
class FacebookShareListener implements View.OnClickListener {
    final ShareActivity activity;

    FacebookShareListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        // shareUri is read at each tap, so it must be set before the buttons work.
        ShareHelper.shareToFacebook(this.activity, this.activity.shareUri);
    }
}
