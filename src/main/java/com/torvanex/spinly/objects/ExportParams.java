package com.torvanex.spinly.objects;

import android.graphics.Bitmap;
import android.net.Uri;

import com.torvanex.spinly.engine.core.FilterGroup;
import com.torvanex.spinly.metadata.ExifMetadata;

import java.util.LinkedList;
import java.util.List;

/**
 * POJO to wrap all parameters
 * used for exporting an edited image to a
 * bitmap.
 */
public class ExportParams {

    private float scale = 1.0f;

    /**
     * Zoom parameter
     */
    private float zoom = 0.0f;

    /**
     * Exposure parameter
     */
    private float exposure = 0.0f;

    /**
     * Warmth parameter
     */
    private float warmth = 0.0f;

    /**
     * Vignette parameter
     */
    private float vignette = 0.0f;

    /**
     * Crop mode
     */
    private int cropMode = 0;

    private float rotation = 0;

    private boolean flipHorizontal = false;

    private boolean flipVertical = false;

    /**
     * Whether a saved file of the same name is replaced.
     */
    private boolean overwrite = false;

    /**
     * URI to the image elements inside
     * the device.
     */
    private Uri sourceUri = null;

    /**
     * Filters to apply.
     */
    private List filters = new LinkedList();

    /**
     * Output image format. PNG or JPEG.
     */
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

    /**
     * Exif metadata for the export.
     */
    private ExifMetadata exif = null;

    /**
     * Output image mime type.
     */
    private String mimeType = "image/unsupported";

    /**
     * Compression quality of the image.
     */
    private int quality = 100;

    /**
     * Whether to keep or not the
     * original bitmap instance.
     */
    private boolean keepOriginal = false;

    /**
     * Whether to show or not a
     * preview after the export.
     */
    private boolean showPreview = false;

    /**
     * Whether the exporter runs silently.
     */
    private boolean silent = false;

    /**
     * Set the editor behaviour to be silent.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }


    /**
     * Set whether to show a preview
     * after the export.
     */
    public void setShowPreview(boolean value) {
        this.showPreview = value;
    }

    /**
     * Set the keep original flag to its given value.
     */
    public void setKeepOriginal(boolean value) {
        this.keepOriginal = value;
    }

    /**
     * The value is not range-checked here. Bitmap.compress takes 0 to 100 and ignores quality for
     * PNG.
     */
    public void setQuality(int quality) {
        this.quality = quality;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Set the zoom for the image.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Set the source URI to export a bitmap.
     * @param sourceUri Uri to the edited file.
     */
    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    /**
     * Set the desired output format.
     * @param format One of the available formats.
     */
    public void setFormat(Bitmap.CompressFormat format) {
        // A null format or any format other than PNG still gets the ".jpg" extension.
        this.format = format;
    }

    /**
     * Set the Exif metadata instance.
     */
    public void setExif(ExifMetadata exif) {
        this.exif = exif;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    /**
     * Retrieve the selected filters as
     * a filter group.
     */
    public FilterGroup getFilters() {
        // Builds a new FilterGroup from the current list on every call.
        return new FilterGroup(this.filters);
    }

    public Bitmap.CompressFormat getFormat() {
        return format;
    }

    public ExifMetadata getExif() {
        return exif;
    }

    public int getQuality() {
        return this.quality;
    }

    /**
     * The extension follows format: JPEG gives ".jpg" and PNG gives ".png". Every other value,
     * including null, falls back to ".jpg".
     */
    public String getExtension() {

        if(this.format == Bitmap.CompressFormat.JPEG){
            return ".jpg";
        } else if(this.format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }

        return ".jpg";
    }

    /**
     * Retrieve whether to keep the original
     * bitmap instance or not.
     * @return true if so.
     */
    public boolean isKeepOriginal() {
        return keepOriginal;
    }


    /**
     * Get the boolean value of the showPreview
     * parameter.
     */
    public boolean isShowPreview() {
        return this.showPreview;
    }

    /**
     * Retrieve whether the exporter runs silently.
     */
    public boolean isSilent() {
        return this.silent;
    }

    /**
     * Clear all assigned filter
     * elements within the filter list.
     */
    public void clearFilters() {
        // Clears the stored list in place. After setFilters, that is the caller's own list. It
        // throws if the list is null or unmodifiable.
        this.filters.clear();
    }

    /**
     * Set the list of filters
     * to be applied on the bitmap.
     */
    public void setFilters(List enabledFilters) {
        // Stores the reference without copying, so later changes to the caller's list show up
        // here.
        this.filters = enabledFilters;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Set the rotation in degrees, clockwise as Matrix.postRotate turns.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
