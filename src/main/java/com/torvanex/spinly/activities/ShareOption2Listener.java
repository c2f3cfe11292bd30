package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image through the second share target, using the activity's shareUri.
 */
class ShareOption2Listener implements View.OnClickListener {
    final ShareActivity activity;

    ShareOption2Listener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareWithOption2(this.activity, this.activity.shareUri);
    }
}
