/*
 * Static file helpers for the app: working out an image MIME type from a Uri, choosing cache and
 * public picture directories, copying a Uri's content into a file, deleting files, and encoding a
 * Bitmap to disk. copyUriToFile does the copying, and saveCroppedImage and saveToPicturesDirectory
 * wrap it with their own target directory and file name. Bitmap output goes through saveBitmap,
 * which picks Bitmap.compress, the NativeUtils encoder or ExifMetadata depending on the format,
 * the "exifinfo" preference and DeviceUtils.isArmeabi. Copy and save failures are logged and come
 * back as false or null.
 */
package com.torvanex.spinly.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.torvanex.spinly.BaseApplication;
import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.objects.ExportParams;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class FileUtils {

    public static String getMimeType(Context context, Uri uri) {
        String mime = context.getContentResolver().getType(uri);

        if (mime == null) {
            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                mime = getMimeTypeFromPath(uri.getPath());
            } else {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                if (extension != null) {
                    mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (mime == null) {
                        mime = "image/unsupported";
                    }
                } else {
                    mime = "image/unsupported";
                }
            }
        }
        return mime;
    }

    public static String getMimeTypeFromPath(String path) {
        try {
            // getFileExtensionFromUrl finds no extension when the name holds characters outside
            // the set it accepts, such as spaces, so the path is URL-encoded first. URLEncoder
            // writes spaces as '+', which is put back as %20. "/sdcard/My Photo.JPG" becomes
            // "%2Fsdcard%2FMy%20Photo.JPG", whose extension "JPG" lowercases to "jpg" and maps to
            // image/jpeg. If encoding throws, the raw path is used.
            path = URLEncoder.encode(path, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            //we should have utf-8 ...
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase(Locale.US);

        String mime = "image/unsupported";

        if ("jpeg".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)) {
            mime = "image/jpeg";
        } else if ("png".equalsIgnoreCase(extension)) {
            mime = "image/png";
        }

        return mime;
    }

    /**
     * Prefers the app's external cache directory and falls back to internal cache when it is
     * unavailable. The result always ends in "/", so callers can append a file name directly.
     */
    public static String getCacheDirPath(Context context) {
        String dirPath;
        if (context.getExternalCacheDir() != null)
            dirPath = context.getExternalCacheDir() + "/";
        else
            dirPath = context.getCacheDir().getAbsolutePath() + "/";
        return dirPath;
    }

    /**
     * Only MEDIA_MOUNTED counts as writable; read-only and every other state return false.
     */
    public static boolean isExternalStorageWritable() {
        boolean mExternalStorageAvailable;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }

        return mExternalStorageAvailable;
    }

    /**
     * Files go in a "Spinly" subfolder of the public directory of the given type, with a trailing
     * slash.
     */
    public static String getPublicDirectoryPath(String type) {
        String directory;
        File file = Environment.getExternalStoragePublicDirectory(type);
        directory = file.getAbsolutePath() + "/Spinly/";
        return directory;
    }

    public static Uri getCacheFileUri(Context context, String fileName) {
        Uri uri = null;
        String path = getCacheDirPath(context);

        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            uri = Uri.parse("file://" + path + fileName);
        }

        return uri;
    }

    public static boolean deleteUri(Uri uri) {
        return deleteFile(uri.getPath());
    }

    /**
     * Returns false for a null path, a missing file or a failed delete, so true means a file was
     * actually removed.
     */
    public static boolean deleteFile(String path) {
        boolean result = false;
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                if (f.delete())
                    result = true;
            }
        }
        return result;
    }

    /**
     * Reads in 8 KiB chunks until end of stream and buffers everything in memory.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 8 * 1024;
        byte[] buf = new byte[bufLen];
        int readLen = 0;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        while ((readLen = inputStream.read(buf)) != -1)
            outputStream.write(buf, 0, readLen);

        // The input stream is closed here, so callers hand it over and must not use it afterwards.
        inputStream.close();
        outputStream.flush();
        outputStream.close();

        return outputStream.toByteArray();
    }

    /**
     * Copies the source into the cache directory as "cropped_picture.jpeg", overwriting any
     * earlier copy. The source is deleted only after the copy succeeds, and the deletion goes
     * through the Uri's path, so only URIs whose path is a real file are removed.
     */
    public static boolean saveCroppedImage(Context context, Uri source) {
        boolean result = false;
        if (source != null && context != null) {
            String path = FileUtils.getCacheDirPath(context);
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (FileUtils.copyUriToFile(context, source, path, "cropped_picture.jpeg")) {
                result = true;
                FileUtils.deleteUri(source);
            }
        }

        return result;
    }

    /**
     * Returns the new file in the public Pictures/Spinly folder. It returns null when external
     * storage isn't mounted writable or the copy fails.
     */
    public static File saveToPicturesDirectory(Context context, Uri source, String fileName) {
        File outFile = null;
        if (isExternalStorageWritable()) {
            String directory = getPublicDirectoryPath(Environment.DIRECTORY_PICTURES);

            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (copyUriToFile(context, source, directory, fileName))
                outFile = new File(directory, fileName);

        }
        return outFile;
    }


    @SuppressWarnings("ConstantConditions")
    public static boolean copyUriToFile(Context context, Uri source, String destPath, String destFileName) {
        boolean result = false;
        // Any null argument returns false without touching storage.
        if (source != null && context != null && destPath != null && destFileName != null) {
            InputStream in = null;
            OutputStream out = null;

            try {
                in = context.getContentResolver().openInputStream(source);

                File file = new File(destPath, destFileName);
                out = new FileOutputStream(file);

                byte[] buffer = new byte[8 * 1024];

                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
                out.close();
                // result only becomes true once every byte has been written and the output flushed
                // and closed.
                result = true;
                in.close();

            } catch (SecurityException e) {
                Log.e("FileUtils", "SecurityException for " + source, e);
            } catch (FileNotFoundException e) {
                Log.e("FileUtils", "FileNotFoundException for " + source, e);
            } catch (IOException e) {
                Log.e("FileUtils", "IOException for " + source, e);
            } finally {
                // These close calls cover the paths where an exception skipped the explicit
                // close() calls above.
                AppUtils.closeQuietly(out);
                AppUtils.closeQuietly(in);
            }
        }

        return result;
    }

    public static File saveProcessedBitmap(Context context, Bitmap bitmap, ExportParams exportParams) {
        String dirPath = getCacheDirPath(context);
        // The name is fixed apart from the extension, so each export replaces the previous
        // temporary file.
        String fileName = "temp_processed" + exportParams.getExtension();
        return saveBitmap(dirPath, fileName, bitmap, exportParams.getExif(), exportParams.getFormat(), exportParams.getQuality());
    }

    /**
     * Writes the bitmap to dirPath/fileName and returns that File, or null after logging and
     * reporting a non-fatal exception to the analytics tracker. EXIF is written only for JPEG
     * output when the "exifinfo" preference (default true) is on and metadata is given. On success
     * the bitmap is recycled, so callers must not use it afterwards.
     */
    public static File saveBitmap(String dirPath, String fileName, Bitmap image, ExifMetadata exifMetadata, Bitmap.CompressFormat format, int quality) {
        boolean exifInfo = BaseApplication.getPreference("exifinfo", true);
        boolean isJpeg = (format == Bitmap.CompressFormat.JPEG);
        FileOutputStream output = null;
        try {
            File dir = new File(dirPath);

            if (!dir.exists())
                dir.mkdirs();

            File file = new File(dir, fileName);
            output = new FileOutputStream(file);

            if (exifInfo && exifMetadata != null && isJpeg) {
                // On armeabi devices the JPEG is encoded natively into exifTemp.jpg. writeExif
                // then produces the target file from that temp file plus the metadata, and the
                // temp file is deleted.
                if (DeviceUtils.isArmeabi()) {
                    // Encode natively into a temporary file, then copy it to the target with the EXIF data
                    File tempFile = new File(dir, "exifTemp.jpg");

                    NativeUtils.processImage(image, quality, tempFile.getAbsolutePath(), false);

                    exifMetadata.writeExif(tempFile.getAbsolutePath(), file.getAbsolutePath());

                    tempFile.delete();

                } else {
                    // In the Java path, the TAG_TO_RESET tag is set to 0 before writeExif encodes
                    // the bitmap straight into the open output stream.
                    exifMetadata.setTag(exifMetadata.buildTag(ExifMetadata.TAG_TO_RESET, 0));
                    exifMetadata.writeExif(image, quality, output);
                }
            } else {
                if (isJpeg) {
                    // Without EXIF, armeabi devices still use the native encoder, writing directly
                    // to the file path rather than through output.
                    if (DeviceUtils.isArmeabi()) {
                        NativeUtils.processImage(image, quality, file.getAbsolutePath(), false);
                    } else {
                        image.compress(format, quality, output);
                        output.flush();
                    }
                } else {
                    image.compress(format, quality, output);
                    output.flush();
                }
            }
            output.close();
            BitmapUtils.recycle(image);
            return file;
        } catch (FileNotFoundException e) {
            Log.e("FileUtils", "FileNotFoundException for " + output, e);
            Tracker tracker = BaseApplication.getTracker();
            tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("FileUtils:Save:FileNotFoundException")
                    .setFatal(false)
                    .build());

            return null;
        } catch (IOException e) {
            Log.e("FileUtils", "IOException", e);
            Tracker tracker = BaseApplication.getTracker();
            tracker.send(new HitBuilders.ExceptionBuilder()
                    .setDescription("FileUtils:Save:IOException")
                    .setFatal(false)
                    .build());

            return null;
        } finally {
            AppUtils.closeQuietly(output);
        }
    }
}
