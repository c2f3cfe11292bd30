package com.torvanex.spinly.utils;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public class DeviceUtils {

    /**
     * True only when the primary ABI is exactly armeabi, the ABI NativeUtils' libraries are built
     * for.
     */
    public static boolean isArmeabi() {
        // Calling equals on the literal tolerates a null ABI. "armeabi-v7a" does not match.
        return "armeabi".equals(Build.CPU_ABI);
    }
}
