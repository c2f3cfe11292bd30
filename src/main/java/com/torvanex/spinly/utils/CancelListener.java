package com.torvanex.spinly.utils;

import android.content.DialogInterface;

/**
 * Runs whenever the dialog is cancelled, including after the Rate button.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final RateDialog rateDialog;

    CancelListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AppUtils.deferRatingPromptOneDay();
    }
}
