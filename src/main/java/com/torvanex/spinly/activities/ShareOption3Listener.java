package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image through the third share target, using the activity's shareUri.
 */
class ShareOption3Listener implements View.OnClickListener {
    final ShareActivity activity;

    ShareOption3Listener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareWithOption3(this.activity, this.activity.shareUri);
    }
}
