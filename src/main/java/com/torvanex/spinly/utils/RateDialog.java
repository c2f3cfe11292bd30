/*
 * Builds and shows a cancelable rating AlertDialog. Its Rate button, Later button and cancel path
 * are handled by three listener classes, and each listener keeps a reference back to this object.
 * The listeners use its context to start the store activity and show errors. sendRateAnalytics
 * sends one analytics event saying where the prompt came from and whether the user rated.
 */
package com.torvanex.spinly.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.R;
import com.google.android.gms.analytics.HitBuilders;

public class RateDialog {
    /**
     * Package-private so the listeners can start activities and show error toasts with it.
     */
    Context context;

    public RateDialog(Context context) {
        this.context = context;
    }

    /**
     * where is passed to both button listeners so their analytics event names the screen or button
     * that opened the prompt.
     */
    public void showRateDialog(final RateAction where) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setCancelable(true)
                .setPositiveButton(R.string.rate, new RateClickListener(this, where))
                .setNegativeButton(R.string.rate_later, new RateLaterListener(this, where));
        AlertDialog alertDialog = builder.create();
        // Back-press or outside taps go through this listener; the Rate button also calls
        // cancel(), so it reaches this listener as well.
        alertDialog.setOnCancelListener(new CancelListener(this));
        alertDialog.show();
    }

    /**
     * Sends one event in category rate_stats, with the action chosen by where and the label
     * "Rated" when isPositive is true, otherwise "Ask Later". For example,
     * MAIN_ACTIVITY_STAR_BUTTON with false sends action Main_Activity_Star with label Ask Later.
     */
    final void sendRateAnalytics(RateAction where, boolean isPositive) {
        // Each of the four RateAction values has its own case; there is no default, so a value
        // without a case sends nothing.
        switch (where) {
            case START_ACTIVITY:
                if (isPositive)
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Start_Activity")
                            .setLabel("Rated")
                            .build());
                else
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Start_Activity")
                            .setLabel("Ask Later")
                            .build());
                break;
            case MAIN_ACTIVITY:
                if (isPositive)
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Main_Activity")
                            .setLabel("Rated")
                            .build());
                else
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Main_Activity")
                            .setLabel("Ask Later")
                            .build());
                break;
            case MAIN_ACTIVITY_STAR_BUTTON:
                if (isPositive)
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Main_Activity_Star")
                            .setLabel("Rated")
                            .build());
                else
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Main_Activity_Star")
                            .setLabel("Ask Later")
                            .build());
                break;
            case START_ACTIVITY_STAR_BUTTON:
                if (isPositive)
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Start_Activity_Star")
                            .setLabel("Rated")
                            .build());
                else
                    BaseApplication.getTracker().send(new HitBuilders.EventBuilder()
                            .setCategory("rate_stats")
                            .setAction("Start_Activity_Star")
                            .setLabel("Ask Later")
                            .build());
                break;
        }
    }
}
