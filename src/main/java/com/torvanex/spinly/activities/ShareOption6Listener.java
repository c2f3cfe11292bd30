package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image through the sixth share target, using the activity's shareUri.
 */
class ShareOption6Listener implements View.OnClickListener {
    final ShareActivity activity;

    ShareOption6Listener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        ShareHelper.shareWithOption6(this.activity, this.activity.shareUri);
    }
}
