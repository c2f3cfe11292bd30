/*
 * Handles the Later button by postponing the next prompt through AppUtils.deferRatingPromptTwoDays
 * and sending an "Ask Later" event for where.
 */
package com.torvanex.spinly.utils;

import android.content.DialogInterface;

class RateLaterListener implements DialogInterface.OnClickListener {
    final RateDialog rateDialog;
    final RateAction where;

    RateLaterListener(RateDialog rateDialog, RateAction where) {
        this.rateDialog = rateDialog;
        this.where = where;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.deferRatingPromptTwoDays();
        rateDialog.sendRateAnalytics(where, false);
    }
}
