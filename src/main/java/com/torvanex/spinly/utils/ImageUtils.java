package com.torvanex.spinly.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Rotation and mirroring of images.
 */
public class ImageUtils {

    /**
     * The angle in degrees of the matrix, counted the other way from postRotate: a matrix made by
     * postRotate(90) gives -90. A half turn gives 180, never -180 (prepareExport's flip terms
     * expect it; two turns of 90 leave a skew of -0).
     */
    public static float getRotationAngle(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // For a pure rotation by t, MSCALE_X is cos t and MSKEW_X is -sin t. After postRotate(90)
        // this gives atan2(-1, 0) = -90. A flip or scale in the matrix also changes the result.
        float angle = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
        return angle == -180f ? 180f : angle;
    }

    /**
     * A new bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 or 270 degrees the width and height swap: 40x20 becomes 20x40.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A new bitmap mirrored left to right when horizontal, else top to bottom.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean horizontal) {
        Matrix matrix = new Matrix();
        // createBitmap moves the mirrored result back to the origin, so no translate is needed.
        matrix.postScale(horizontal ? -1 : 1, horizontal ? 1 : -1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
