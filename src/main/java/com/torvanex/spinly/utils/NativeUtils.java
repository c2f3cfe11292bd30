/*
 * Hands JPEG encoding to native code. processImage makes sure the pixels are ARGB_8888, then
 * passes them with the quality and a destination path to the native processBitmap, which writes
 * the file. The native libraries are loaded once, when the class is initialised.
 */
package com.torvanex.spinly.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.torvanex.spinly.BaseApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class NativeUtils {
    static {
        // A load failure is reported as a non-fatal tracker exception instead of being thrown. The
        // class still initialises, and the failure only surfaces when processBitmap is called.
        try {
            System.loadLibrary("proc");
            System.loadLibrary("spinlyini");
        } catch (Throwable t) {
            Tracker tracker = BaseApplication.getTracker();
            tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("NativeUtils:NativeLibCrash")
                    .setFatal(false)
                    .build());
        }
    }

    public static void processImage(Bitmap src, int jpegQuality, String dest, boolean addSignatureAndHideExif) {
        if (src.getConfig() != Bitmap.Config.ARGB_8888) {
            // The native code expects ARGB_8888 pixels, so draw the source into a converted copy first
            Bitmap proxy = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(proxy);
            canvas.drawBitmap(src, null, new Rect(0, 0, src.getWidth(), src.getHeight()), null);
            runNativeProcessing(proxy, jpegQuality, dest, addSignatureAndHideExif);
            // Only the converted copy is recycled; the caller's src bitmap is left as it was.
            proxy.recycle();
        } else {
            runNativeProcessing(src, jpegQuality, dest, addSignatureAndHideExif);
        }
    }

    private static void runNativeProcessing(Bitmap src, int jpegQuality, String dest, boolean addSignatureAndHideExif) {
        processBitmap(src, src.getWidth(), src.getHeight(), jpegQuality, dest.getBytes(), addSignatureAndHideExif);
    }

    private static native String  processBitmap(Bitmap bitmap, int w, int h, int jpegQuality, byte[] dest, boolean addSignatureAndHideExif);
}
