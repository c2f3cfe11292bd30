package com.torvanex.spinly.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.torvanex.spinly.R;

/**
 * Sends an image to one app by its package, or to any app through a chooser.
 */
public class ShareHelper {

    public static void shareToInstagram(Activity activity, Uri uri) {
        shareWithPackage(activity, uri, "com.instagram.android");
    }

    public static void shareToGooglePlus(Activity activity, Uri uri) {
        shareWithPackage(activity, uri, "com.google.android.apps.plus");
    }

    public static void shareToFacebook(Activity activity, Uri uri) {
        shareWithPackage(activity, uri, "com.facebook.katana");
    }

    public static void shareToTwitter(Activity activity, Uri uri) {
        shareWithPackage(activity, uri, "com.twitter.android");
    }

    public static void shareToTumblr(Activity activity, Uri uri) {
        shareWithPackage(activity, uri, "com.tumblr");
    }

    public static void shareWithChooser(Activity activity, Uri uri) {
        activity.startActivity(Intent.createChooser(imageIntent(uri), activity.getString(R.string.share_text_title)));
    }

    private static void shareWithPackage(Activity activity, Uri uri, String packageName) {
        // Tried rather than looked up: from API 30 package visibility hides other apps from
        // resolveActivity unless the manifest declares them in <queries>.
        try {
            // setPackage limits resolution to that one app. If it is not installed, startActivity
            // throws, and the catch below shows the error.
            activity.startActivity(imageIntent(uri).setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            ErrorMessages.showAppNotFoundError(activity);
        }
    }

    private static Intent imageIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        return intent;
    }
}
