/*
 * Reads an image's EXIF on a background thread, then decodes it with a power-of-two sample size
 * near the needed scale. One Matrix does the turn upright and the exact final scale. The result
 * goes to the callback on the main thread. doInBackground stores exifMetadata before onPostExecute
 * reads it, and decode can also be called directly with both a width and a height limit.
 */
package com.torvanex.spinly.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads an image upright by its EXIF orientation, no wider than maxWidth unless fullSize, with its
 * EXIF metadata.
 */
public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {

    private final int maxWidth;
    private final Context context;
    private final boolean fullSize;
    private final BitmapLoadCallback listener;
    private ExifMetadata exifMetadata;

    public BitmapLoadTask(int maxWidth, Context context, boolean fullSize, BitmapLoadCallback listener) {
        this.maxWidth = maxWidth;
        // The application context is kept, so the running task holds no Activity.
        this.context = context.getApplicationContext();
        this.fullSize = fullSize;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        // May be null when the EXIF cannot be read; decode then uses a rotation of 0.
        exifMetadata = ExifMetadata.read(context, uris[0]);
        // A maxWidth of 0 means no limit, so fullSize loads at native size; height is never
        // limited from here.
        return decode(context, uris[0], fullSize ? 0 : maxWidth, 0, exifMetadata);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null bitmap means the image could not be read; on success exifMetadata may still be
        // null.
        if (bitmap != null) {
            listener.onBitmapLoaded(bitmap, exifMetadata);
        } else {
            listener.onLoadFailed();
        }
    }

    /**
     * Decodes the image at uri, turned upright by the metadata's orientation and scaled down to fit
     * maxWidth and maxHeight (0 for no limit). Returns null when the image cannot be read.
     */
    public static Bitmap decode(Context context, Uri uri, int maxWidth, int maxHeight, ExifMetadata exifMetadata) {
        int rotation = exifMetadata == null ? 0 : exifMetadata.getRotation();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeBitmap(context, uri, options);
        // A failed bounds-only pass leaves outWidth not positive.
        if (options.outWidth <= 0) {
            return null;
        }
        // A 90 or 270 turn swaps the sides, so the limits are checked against the upright size.
        int width = rotation % 180 == 0 ? options.outWidth : options.outHeight;
        int height = rotation % 180 == 0 ? options.outHeight : options.outWidth;
        float scale = 1f;
        if (maxWidth > 0 && width > maxWidth) {
            scale = (float) maxWidth / width;
        }
        // Compares the already scaled height, so it can only shrink scale further. Example:
        // upright 4000x3000 with maxWidth 1000 gives scale 0.25 and height 750.
        if (maxHeight > 0 && height * scale > maxHeight) {
            scale = (float) maxHeight / height;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles while the sample stays at or above the target size. With scale 0.25 the loop
        // goes 1, 2, 4 and stops, since 8 * 0.25 = 2 > 1.
        while (options.inSampleSize * 2 * scale <= 1f) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decodeBitmap(context, uri, options);
        if (bitmap == null) {
            return null;
        }
        // The shrink the matrix must still do, never above 1. In the example 0.25 * 4 = 1, so no
        // scaling follows.
        float remaining = scale * options.inSampleSize;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (remaining < 1f) {
            matrix.postScale(remaining, remaining);
        }
        // With no turn and no scaling the decoded bitmap is returned without a copy.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Serves both passes with the same options. A missing or refused Uri gives null, which the
     * bounds pass sees through outWidth.
     */
    private static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            AppUtils.closeQuietly(in);
        }
    }
}
