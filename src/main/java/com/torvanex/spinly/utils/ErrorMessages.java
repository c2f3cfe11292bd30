/*
 * Each static method shows one fixed string resource through the inherited
 * MessageToaster.showMessage. Callers get one named entry point per failure: storage, camera,
 * image loading, launching or finding an app, no mail app, and Google Play.
 */
package com.torvanex.spinly.utils;

import android.content.Context;

import com.torvanex.spinly.R;

public class ErrorMessages extends MessageToaster {
    public static void showStorageError(Context context) {
        showMessage(context, R.string.sd_card_not_writable);
    }

    public static void showCameraError(Context context) {
        showMessage(context, R.string.no_camera);
    }

    public static void showImageLoadError(Context context) {
        showMessage(context, R.string.cannot_load_image);
    }

    public static void showAppLaunchError(Context context) {
        showMessage(context, R.string.app_launch_error);
    }

    public static void showAppNotFoundError(Context context) {
        showMessage(context, R.string.app_not_found_error);
    }

    public static void showMailAppError(Context context) {
        showMessage(context, R.string.no_mail_app);
    }

    public static void showGooglePlayError(Context context) {
        showMessage(context, R.string.googleplay_error);
    }
}
