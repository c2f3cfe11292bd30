package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image through the fourth share target, using the activity's shareUri.
 */
class ShareOption4Listener implements View.OnClickListener {
    final ShareActivity activity;

    ShareOption4Listener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareWithOption4(this.activity, this.activity.shareUri);
    }
}
