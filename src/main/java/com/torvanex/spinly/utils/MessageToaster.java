package com.torvanex.spinly.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public class MessageToaster {

    public static void showMessage(Context context, int resId) {
        // Toast needs a thread with a Looper, normally the main one.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
