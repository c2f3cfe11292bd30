/*
 * Keeps process-wide state in statics: a shared banner view slot, one analytics tracker, and the
 * "Spinly" preferences file opened in onCreate. The static getters and setters read and write
 * boolean and long values in that file.
 */
package com.torvanex.spinly;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app-wide analytics tracker, the shared banner view and the "Spinly" preferences, the
 * file that PreferencesFragment edits.
 */
public class BaseApplication extends Application {

    /**
     * Null until some code assigns it; being static, it outlives any single activity.
     */
    public static AdView adView = null;

    private static final Tracker tracker = new Tracker();

    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        // MODE_PRIVATE keeps the file to this app; until this line runs preferences is null, so
        // any getPreference or setPreference call before it throws NullPointerException.
        preferences = getSharedPreferences("Spinly", Context.MODE_PRIVATE);
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public static boolean getPreference(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static long getPreference(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static void setPreference(String key, boolean value) {
        // apply returns at once and writes to disk in the background, while reads in this process
        // see the new value right away.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void setPreference(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
