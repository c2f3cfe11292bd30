package com.torvanex.spinly.utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.torvanex.spinly.BaseApplication;

class RateClickListener implements DialogInterface.OnClickListener {
    final RateDialog rateDialog;
    final RateAction where;

    RateClickListener(RateDialog rateDialog, RateAction where) {
        this.rateDialog = rateDialog;
        this.where = where;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            rateDialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + rateDialog.context.getPackageName())));
            BaseApplication.setPreference("dsr", true);
            BaseApplication.setPreference("ri", System.currentTimeMillis());
            rateDialog.sendRateAnalytics(where, true);
        } catch (ActivityNotFoundException anfe) {
            ErrorMessages.showGooglePlayError(rateDialog.context);
        }
        // cancel() runs on both paths, so the dialog's cancel listener fires after every Rate
        // click.
        dialog.cancel();
    }
}
