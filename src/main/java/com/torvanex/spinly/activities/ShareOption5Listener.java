package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image through the fifth share target, using the activity's shareUri.
 */
class ShareOption5Listener implements View.OnClickListener {
    final ShareActivity activity;

    ShareOption5Listener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareWithOption5(this.activity, this.activity.shareUri);
    }
}
