package com.torvanex.spinly.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvanex.spinly.engine.core.FilterRenderer;
import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * The editor's image view: shows its bitmap, or a preview of it through a filter, rendered by
 * FilterRenderer.
 */
public class GPUImageView extends ImageView {

    private Bitmap bitmap;
    /**
     * null means the bitmap is shown as it is.
     */
    private ImageFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows bitmap; keepFilter false drops the preview filter, true previews bitmap through it.
     */
    public void setBitmap(Bitmap bitmap, boolean keepFilter) {
        this.bitmap = bitmap;
        if (!keepFilter) {
            // With keepFilter false a new bitmap is shown plain, even if a filter was previewed.
            filter = null;
        }
        requestRender();
    }

    /**
     * The bitmap without the preview filter.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The preview filter, shown from the next requestRender.
     */
    public void setFilter(ImageFilter filter) {
        // Nothing is redrawn here; requestRender must follow for the change to show.
        this.filter = filter;
    }

    public ImageFilter getFilter() {
        return filter;
    }

    /**
     * Shows the bitmap through the preview filter, or as it is when there is none.
     */
    public void requestRender() {
        // Each call renders the filter anew into a new bitmap; a null bitmap clears the view.
        setImageBitmap(filter == null || bitmap == null ? bitmap : FilterRenderer.render(bitmap, filter));
    }

    /**
     * Drops the preview filter and shows the bitmap as it is.
     */
    public void reset() {
        filter = null;
        requestRender();
    }

    /**
     * Renders the bitmap through the preview filter into a new bitmap, which becomes this view's
     * bitmap; the filter is dropped. Returns the view's bitmap.
     */
    public Bitmap getBitmapWithFilterApplied() {
        if (filter != null && bitmap != null) {
            // The filtered result replaces bitmap, so later previews start from it.
            bitmap = FilterRenderer.render(bitmap, filter);
        }
        // Drops the filter, which is now baked in, and shows the new bitmap plain.
        reset();
        return bitmap;
    }
}
