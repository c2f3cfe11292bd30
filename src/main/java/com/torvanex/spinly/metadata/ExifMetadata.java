/*
 * Keeps the string values of a fixed list of EXIF tags, read from an image by content Uri, so they
 * can be written into a saved JPEG. read fills the map, and getRotation turns the stored
 * orientation into degrees. setTag adds or replaces entries. writeExif either encodes a bitmap or
 * copies a JPEG, then writes every stored entry into the file with ExifInterface.
 */
package com.torvanex.spinly.metadata;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import com.torvanex.spinly.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The EXIF tags of a loaded image, to be written into the saved copy.
 */
public class ExifMetadata {

    /**
     * The saved pixels are already upright, so the orientation is reset.
     */
    public static final String TAG_TO_RESET = ExifInterface.TAG_ORIENTATION;

    /**
     * Only these tags are read, and a tag the image lacks is left out of the map rather than
     * stored as null.
     */
    private static final String[] TAGS = {
            ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL,
            ExifInterface.TAG_DATETIME_DIGITIZED, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF, ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_TIMESTAMP
    };

    /**
     * Tag name to its value as ExifInterface returns it; writeTags writes it back unchanged, in
     * HashMap order.
     */
    private final Map<String, String> tags = new HashMap<>();

    /**
     * Reads the tags of the image at uri; an image without EXIF gives an empty set, and null is
     * returned only when the image cannot be read.
     */
    public static ExifMetadata read(Context context, Uri uri) {
        // Declared outside the try so the finally block can close it on every path, including a
        // failed open.
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            ExifInterface exif = new ExifInterface(in);
            ExifMetadata metadata = new ExifMetadata();
            // A read failure in the stream or in ExifInterface ends in the catch, so read returns
            // null and not a partial set.
            for (String tag : TAGS) {
                if (exif.getAttribute(tag) != null) {
                    metadata.tags.put(tag, exif.getAttribute(tag));
                }
            }
            return metadata;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            AppUtils.closeQuietly(in);
        }
    }

    /**
     * The clockwise turn in degrees that makes the image upright.
     */
    public int getRotation() {
        // getInt gives 0 when no orientation is stored. 0, the normal value and the flipped or
        // transposed values all fall to default and give 0.
        switch (getInt(ExifInterface.TAG_ORIENTATION)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    private int getInt(String tag) {
        String value = tags.get(tag);
        // An absent tag reads as 0. A value that is not a plain integer throws
        // NumberFormatException up through getRotation.
        return value == null ? 0 : Integer.parseInt(value);
    }

    /**
     * Builds the pair in the form setTag takes, element 0 the name and element 1 the value:
     * (orientation, 1) gives {orientation tag, "1"}.
     */
    public String[] buildTag(String tag, int value) {
        return new String[]{tag, String.valueOf(value)};
    }

    public void setTag(String[] tag) {
        // Adds or replaces the entry; the file changes only at a later writeExif.
        tags.put(tag[0], tag[1]);
    }

    /**
     * Encodes the bitmap as JPEG with these tags into output.
     */
    public void writeExif(Bitmap bitmap, int quality, OutputStream output) throws IOException {
        // The JPEG goes to a temporary file first, because ExifInterface saves attributes into a
        // file path. output then receives a copy of the tagged file.
        File temp = File.createTempFile("exif", ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(temp);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                // Closed before writeTags, so the JPEG is complete on disk when ExifInterface
                // opens it.
                out.close();
            }
            writeTags(temp.getAbsolutePath());
            copy(temp.getAbsolutePath(), output);
        } finally {
            // Runs when compressing, tagging or copying fails, as well as on success.
            temp.delete();
        }
    }

    /**
     * Copies the JPEG at srcJpeg to dstJpeg with these tags.
     */
    public void writeExif(String srcJpeg, String dstJpeg) throws IOException {
        FileOutputStream out = new FileOutputStream(dstJpeg);
        try {
            // The copy is finished and closed first, because writeTags rewrites dstJpeg in place;
            // srcJpeg is only read.
            copy(srcJpeg, out);
        } finally {
            out.close();
        }
        writeTags(dstJpeg);
    }

    private void writeTags(String jpeg) throws IOException {
        // Sets each stored entry, then saveAttributes rewrites the file. Tags not in the map keep
        // whatever value the file had.
        ExifInterface exif = new ExifInterface(jpeg);
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            exif.setAttribute(tag.getKey(), tag.getValue());
        }
        exif.saveAttributes();
    }

    /**
     * Streams the file in 8 KiB chunks until read returns -1. output stays open; the caller owns
     * it.
     */
    private static void copy(String path, OutputStream output) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
