package com.torvanex.spinly.activities;

import android.view.View;

import com.torvanex.spinly.utils.ShareHelper;

/**
 * Shares the saved image through any app the user picks, using the activity's shareUri.
 */
class MoreShareListener implements View.OnClickListener {
    final ShareActivity activity;

    MoreShareListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        // shareUri is read at each tap; the user then picks the target app from the chooser.
        ShareHelper.shareWithChooser(this.activity, this.activity.shareUri);
    }
}
