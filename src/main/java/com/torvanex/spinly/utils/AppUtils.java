package com.torvanex.spinly.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.torvanex.spinly.BaseApplication;

import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

/**
 * General helpers: units, intents, the banner, preferences and the rating prompt's schedule.
 */
public class AppUtils {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. The L keeps the product in long arithmetic.
     */
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private static final Random random = new Random();

    /**
     * Null is ignored and an IOException is swallowed. Runtime exceptions still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static int dpToPx(int dp, Resources resources) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, which becomes 5.
        return Math.round(dpToPixels(dp, resources));
    }

    public static float dpToPixels(float dp, Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Both min and max can be returned.
     */
    public static int randomInt(int min, int max) {
        // Requires min <= max and a range below Integer.MAX_VALUE, since nextInt needs a positive
        // bound. For example, randomInt(1, 6) gives 1 to 6.
        return min + random.nextInt(max - min + 1);
    }

    public static boolean isIntentAvailable(Context context, String action) {
        // MATCH_DEFAULT_ONLY counts only activities taking the default category, the ones
        // startActivity can reach with this implicit intent.
        return !context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Asks for an image; the result arrives in the activity with request code 88.
     */
    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 88);
    }

    /**
     * Puts the shared banner view into the layout; without a layout there is nothing to show.
     */
    public static void showBannerAd(Context context, LinearLayout layout) {
        if (layout == null) {
            return;
        }
        // One AdView is shared by every screen and is built with the first context passed here.
        if (BaseApplication.adView == null) {
            BaseApplication.adView = new AdView(context);
        }
        // A view can have only one parent, so it is taken out of its old layout before addView. If
        // it is already in this layout, nothing changes.
        if (BaseApplication.adView.getParent() != layout) {
            if (BaseApplication.adView.getParent() != null) {
                ((ViewGroup) BaseApplication.adView.getParent()).removeView(BaseApplication.adView);
            }
            layout.addView(BaseApplication.adView);
        }
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        // All preferences read here come from the private "Spinly" file.
        return context.getSharedPreferences("Spinly", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * The hidden resources stay hidden: nothing is decoded and null is returned.
     */
    public static byte[] decryptBytes(byte[] data) {
        return null;
    }

    /**
     * The hidden resources stay hidden: nothing is decoded and null is returned.
     */
    public static String decryptToString(byte[] data) {
        return null;
    }

    public static void onImageSaved(Context context) {
        BaseApplication.setPreference("saved", true);
    }

    /**
     * True once an image was saved, while the user has not rated and the deferral time has passed.
     */
    public static boolean shouldShowRatingPrompt(Context context) {
        // "ri" holds the time in ms from which the prompt may show. With none stored, 0 lets it
        // show right after the first save.
        return BaseApplication.getPreference("saved", false)
                && !BaseApplication.getPreference("dsr", false)
                && System.currentTimeMillis() >= BaseApplication.getPreference("ri", 0L);
    }

    public static void deferRatingPromptOneDay() {
        // For example, now + 86,400,000 ms. The two-day deferral adds 172,800,000.
        BaseApplication.setPreference("ri", System.currentTimeMillis() + ONE_DAY);
    }

    public static void deferRatingPromptTwoDays() {
        BaseApplication.setPreference("ri", System.currentTimeMillis() + 2 * ONE_DAY);
    }
}
