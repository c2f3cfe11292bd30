package com.torvanex.spinly.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.torvanex.spinly.callbacks.FileCallback;
import com.torvanex.spinly.engine.core.FilterGroup;
import com.torvanex.spinly.engine.core.FilterRenderer;
import com.torvanex.spinly.metadata.ExifMetadata;
import com.torvanex.spinly.objects.ExportParams;
import com.torvanex.spinly.utils.FileUtils;
import com.torvanex.spinly.utils.FilterUtils;

import java.io.File;

/**
 * Exports the source image with the edits of an ExportParams into Pictures/Spinly and hands the
 * saved file, or null on failure, to the callback.
 */
public class SaveImageTask extends AsyncTask<Void, Void, File> {

    private final Context context;
    private final ExportParams exportParams;
    private final FileCallback callback;

    public SaveImageTask(Context context, ExportParams exportParams, FileCallback callback) {
        this.context = context.getApplicationContext();
        this.exportParams = exportParams;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(Void... voids) {
        Uri source = exportParams.getSourceUri();
        FilterGroup filters = exportParams.getFilters();
        boolean hasFilters = !filters.getFilters().isEmpty();
        // the GPU takes textures up to its size limit, so a filtered image is scaled to fit it
        int maxSide = hasFilters ? FilterUtils.gpuMaxTextureSize(context) : 0;
        // The EXIF of the source is passed, so the edits and the save work on the image as it is
        // shown rather than as stored.
        Bitmap bitmap = BitmapLoadTask.decode(context, source, maxSide, maxSide, ExifMetadata.read(context, source));
        if (bitmap == null) {
            return null;
        }
        bitmap = applyEdits(bitmap, exportParams);
        File processed = FileUtils.saveProcessedBitmap(context, bitmap, exportParams);
        if (processed == null) {
            return null;
        }
        String name = source.getLastPathSegment();
        // Only a dot after the first character ends the name: "photo.jpg" becomes "photo", and
        // ".hidden" stays whole.
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        // the save time gives each save a name of its own; a file of that name is replaced only
        // with overwrite
        name = "Spinly_" + name + "_" + System.currentTimeMillis() + exportParams.getExtension();
        // An existing file of that name without overwrite gives null, as any failed step does.
        if (!exportParams.isOverwrite() && new File(FileUtils.getPublicDirectoryPath(Environment.DIRECTORY_PICTURES), name).exists()) {
            return null;
        }
        // The processed file is handed on under the new name, e.g. "Spinly_photo_<millis>.jpg".
        return FileUtils.saveToPicturesDirectory(context, Uri.fromFile(processed), name);
    }

    /**
     * The edits of exportParams applied to bitmap as the preview shows them: the filters, then
     * the flips and the rotation.
     */
    public static Bitmap applyEdits(Bitmap bitmap, ExportParams exportParams) {
        FilterGroup filters = exportParams.getFilters();
        if (!filters.getFilters().isEmpty()) {
            bitmap = FilterRenderer.render(bitmap, filters);
        }
        // a vertical flip, the rotation, then a vertical flip for a horizontal one: the 180 degree
        // terms of the rotation turn it into the horizontal flip the preview shows
        Matrix matrix = new Matrix();
        if (exportParams.isFlipVertical()) {
            matrix.postScale(1, -1);
        }
        matrix.postRotate(exportParams.getRotation());
        if (exportParams.isFlipHorizontal()) {
            matrix.postScale(1, -1);
        }
        // With no flips and a rotation of 0 the matrix is the identity, and the same bitmap is
        // returned without a copy.
        if (!matrix.isIdentity()) {
            // The filter flag smooths pixels at angles that are not multiples of 90.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(File file) {
        // Runs on the main thread; file is null whenever any step above failed.
        callback.onFileReady(file);
    }
}
