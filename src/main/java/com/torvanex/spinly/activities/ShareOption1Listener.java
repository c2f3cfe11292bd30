package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image through the first share target, using the activity's shareUri.
 */
class ShareOption1Listener implements View.OnClickListener {
    final ShareActivity activity;

    ShareOption1Listener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareWithOption1(this.activity, this.activity.shareUri);
    }
}
