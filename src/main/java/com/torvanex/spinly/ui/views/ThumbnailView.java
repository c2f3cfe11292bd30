/*
 * Custom view that draws one drawable scaled into the area above a single-line centered text
 * label, then paints a translucent black overlay over that image area. Measuring asks for the
 * drawable's intrinsic size plus padding plus the label height. updateImageMatrix is the shared
 * recompute step: it is reached from measuring, drawable swaps and text changes, and it sets the
 * drawable's bounds, the drawing matrix, the label position and the overlay rectangle. A selected
 * flag switches the label color, and a filter source and FilterType are stored for click handlers
 * to read.
 */
package com.torvanex.spinly.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torvanex.spinly.R;
import com.torvanex.spinly.ThumbnailStyleables;
import com.torvanex.spinly.objects.FilterType;

public class ThumbnailView extends View {

    private Paint accentPaint = new Paint();
    /**
     * Only its alpha changes, through setDarkness, and onDraw paints it last over overlayBounds.
     */
    private Paint darknessPaint = new Paint();
    private final TextPaint textPaint;
    private StaticLayout textLayout;
    /**
     * Top-left corner where the label layout is drawn; updateImageMatrix recomputes it.
     */
    private Point textOffset;
    private CharSequence text;

    /**
     * A single reused Matrix: imageMatrix is either null or this same object, so each recompute
     * overwrites it in place.
     */
    private Matrix baseMatrix;
    /**
     * Set only in initMatrix, so within this class the CENTER_CROP branch of updateImageMatrix is
     * the one taken.
     */
    private ImageView.ScaleType scaleType;
    /**
     * Stays empty until updateImageMatrix reaches its scaling branch, so until then the overlay
     * covers nothing.
     */
    private Rect overlayBounds = new Rect();
    private Rect drawBounds = new Rect();
    /**
     * Intrinsic drawable size, or -1 when there is no drawable.
     */
    private int drawableWidth;
    private int drawableHeight;
    private Drawable drawable = null;
    /**
     * Null means the drawable is drawn at its bounds without any mapping.
     */
    private Matrix imageMatrix = null;
    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();

    private String filterSource = "";
    private FilterType filterType = FilterType.NONE;
    private boolean selected  = false;

    public ThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // This must run before anything that can reach updateImageMatrix, because the scaling
        // branches write into baseMatrix.
        initMatrix();

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.accentPaint.setColor(Color.parseColor("#1edb60"));
        this.textOffset = new Point(0, 0);
        this.textPaint.setColor(Color.WHITE);
        this.text = "fx1";

        // 11sp is converted to pixels and triggers a layout rebuild if the size differs; the next
        // call builds the layout even when the size was already equal.
        setTextSize(11f);
        updateTextLayout();

        // Index 0 of the attribute array is read as the thumbnail drawable, and the packaged
        // thumb_main_1 resource is used when it is absent.
        final TypedArray a = context.obtainStyledAttributes(attrs, ThumbnailStyleables.ThumbnailBtnAttrs, 0, 0);
        final Drawable d = a.getDrawable(0);
        if (d != null) {
            setImageDrawable(d);
        } else {
            Drawable dr = getResources().getDrawable(R.drawable.thumb_main_1);
            if (dr != null) {
                setImageDrawable(dr);
            }
        }
        // A TypedArray from obtainStyledAttributes must be recycled once its values are read.
        a.recycle();

        // start without darkening overlay
        setDarkness(0f);
    }

    public ThumbnailView(final Context context) {
        this(context, null);
    }

    public ThumbnailView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initMatrix() {
        this.baseMatrix = new Matrix();
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 100x80 drawable, 8px padding on each side and a 15px label give a desired
        // size of 116 by 80+16+15 = 111, then resolveSizeAndState fits that to the parent's spec.
        final int desiredWidth = getDesiredWidth();
        final int desiredHeight = getDesiredHeight();

        int widthSize = Math.max(desiredWidth, getSuggestedMinimumWidth());
        int heightSize = Math.max(desiredHeight, getSuggestedMinimumHeight());

        widthSize = resolveSizeAndState(widthSize, widthMeasureSpec, 0);
        heightSize = resolveSizeAndState(heightSize, heightMeasureSpec, 0);

        // This uses getWidth and getHeight, which hold the size from the last layout, not the size
        // being measured here.
        updateImageMatrix();

        setMeasuredDimension(widthSize, heightSize);
    }

    private int getDesiredWidth() {
        int w;

        if (this.drawable == null) {
            this.drawableWidth = -1;
            w = 0;
        } else {
            // A drawable with no positive intrinsic width, such as a plain color that reports -1,
            // still asks for 1px.
            w = this.drawableWidth <= 0 ? 1 : this.drawableWidth;
        }

        return w + (getPaddingLeft() + getPaddingRight());
    }

    private int getDesiredHeight() {
        int h;

        if (this.drawable == null) {
            this.drawableHeight = -1;
            h = 0;
        } else {
            h = this.drawableHeight <= 0 ? 1 : this.drawableHeight;
        }

        // Unlike the width, the height also reserves room for the label band below the image.
        return h + (getPaddingTop() + getPaddingBottom() + getTextHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            // Rebuilding the layout also recomputes the matrix, label position and overlay for the
            // new size.
            updateTextLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int restoreCount;

        this.drawBounds.set(this.getPaddingLeft(), 0, this.getWidth() - this.getPaddingRight(), canvas.getHeight());

        // Without a drawable or with a zero intrinsic size, the method returns here, so neither
        // the label nor the overlay is drawn.
        if (this.drawable == null || this.drawableWidth == 0 || this.drawableHeight == 0) {
            return;
        }

        // Fast path: with no matrix and no top or left padding, the drawable's own bounds already
        // place it.
        if (this.imageMatrix == null && this.getPaddingTop() == 0 && this.getPaddingLeft() == 0) {
            this.drawable.draw(canvas);
        } else {
            // Restoring to the saved count undoes the padding shift and the matrix before the
            // label is drawn.
            restoreCount = canvas.getSaveCount();

            canvas.save();
            canvas.translate(this.getPaddingLeft(), this.getPaddingTop());

            if (this.imageMatrix != null) {
                canvas.concat(this.imageMatrix);
            }

            this.drawable.draw(canvas);

            canvas.restoreToCount(restoreCount);
        }

        // The label is drawn after the image so it sits on top, and the overlay follows last.
        if (this.textLayout != null) {
            canvas.save();
            canvas.translate(this.textOffset.x, this.textOffset.y);
            this.textLayout.draw(canvas);
            canvas.restore();
        }

        // finally, draw overlay
        canvas.drawRect(this.overlayBounds, this.darknessPaint);
    }

    public void setImageDrawable(Drawable drawable) {
        // Passing the drawable that is already set does nothing, so nothing is laid out or
        // redrawn.
        if (this.drawable != drawable) {
            final int oldWidth = this.drawableWidth;
            final int oldHeight = this.drawableHeight;

            applyDrawable(drawable);

            // A relayout is only needed when the intrinsic size changes; a same-sized swap only
            // sets the new drawable's bounds and matrix here, then redraws.
            if (oldWidth != this.drawableWidth || oldHeight != this.drawableHeight) {
                requestLayout();
            } else {
                updateImageMatrix();
            }

            invalidate();
        }
    }

    // swap in the new drawable and record its intrinsic size
    private void applyDrawable(Drawable dr) {
        // The old drawable is detached so its animations or invalidations no longer reach this
        // view.
        if (this.drawable != null) {
            this.drawable.setCallback(null);
            unscheduleDrawable(this.drawable);
        }

        this.drawable = dr;

        if (dr != null) {
            // This view becomes the drawable's callback; verifyDrawable accepts it, so the
            // drawable's own invalidations redraw the view.
            dr.setCallback(this);

            if (dr.isStateful()) {
                dr.setState(getDrawableState());
            }

            // The drawable's visibility follows this view's visibility.
            dr.setVisible(getVisibility() == VISIBLE, true);

            this.drawableWidth = dr.getIntrinsicWidth();
            this.drawableHeight = dr.getIntrinsicHeight();
        } else {
            this.drawableHeight = this.drawableWidth = -1;
        }
    }

    /**
     * The content area is the view minus padding and the label band; the drawable is then scaled
     * into it according to scaleType.
     */
    private void updateImageMatrix() {
        if (this.drawable == null) {
            return;
        }

        // fetch bounds
        final int dwidth = this.drawableWidth;
        final int dheight = this.drawableHeight;

        final int vwidth = this.getWidth() - getPaddingLeft() - getPaddingRight();
        final int vheight = this.getHeight() - getPaddingTop() - getPaddingBottom() - getTextHeight();

        // An unknown size (-1) on an axis counts as fitting on that axis, so only a known size
        // that differs from the area forces a transform.
        boolean fits =
                (dwidth < 0 || vwidth == dwidth) &&
                        (dheight < 0 || vheight == dheight);

        // With an unknown size or FIT_XY, the drawable is simply stretched to the whole content
        // area.
        if (dwidth <= 0 || dheight <= 0 || ImageView.ScaleType.FIT_XY == this.scaleType) {
            this.drawable.setBounds(0, 0, vwidth, vheight);
            this.imageMatrix = null;
        } else {
            this.drawable.setBounds(0, 0, dwidth, dheight);

            if (fits) {
                this.imageMatrix = null;
            } else if (ImageView.ScaleType.CENTER == this.scaleType) {
                this.imageMatrix = this.baseMatrix;
                this.imageMatrix.setTranslate((int) ((vwidth - dwidth) * 0.5f + 0.5f), (int) ((vheight - dheight) * 0.5f + 0.5f));
            } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                this.imageMatrix = this.baseMatrix;

                final float scale;
                float tx;
                float ty;

                // Cross-multiplying compares aspect ratios without division. Example: a 200x100
                // drawable in a 100x80 area gives 16000 > 10000, so scale = 0.8 and tx =
                // (100-160)/2 = -30, which is cast to -29; the height fills and the sides are
                // cropped.
                if (dwidth * vheight > vwidth * dheight) {
                    scale = (float) vheight / dheight;
                    tx = (vwidth - dwidth * scale) * 0.5f;
                    ty = 0;
                } else {
                    scale = (float) vwidth / dwidth;
                    tx = 0;
                    ty = (vheight - dheight * scale) * 0.5f;
                }

                this.imageMatrix.setScale(scale, scale);
                this.imageMatrix.postTranslate((int) (tx + 0.5f), (int) (ty + 0.5f));
            } else if (ImageView.ScaleType.CENTER_INSIDE == this.scaleType) {
                this.imageMatrix = this.baseMatrix;

                final float scale;
                float dx;
                float dy;

                // CENTER_INSIDE only shrinks: a drawable that already fits keeps scale 1 and is
                // just centered.
                if (dwidth <= vwidth && dheight <= vheight) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) vwidth / dwidth, (float) vheight / dheight);
                }

                dx = (int) ((vwidth - dwidth * scale) * 0.5f + 0.5f);
                dy = (int) ((vheight - dheight * scale) * 0.5f + 0.5f);

                this.imageMatrix.setScale(scale, scale);
                this.imageMatrix.postTranslate(dx, dy);
            } else {
                // generate the required transform

                this.srcRect.set(0, 0, dwidth, dheight);
                this.dstRect.set(0, 0, vwidth, vheight);

                this.imageMatrix = this.baseMatrix;
                // Any other scale type is mapped with START alignment, which keeps the aspect
                // ratio and pins the image to the top-left.
                this.imageMatrix.setRectToRect(this.srcRect, this.dstRect, Matrix.ScaleToFit.START);
            }

            // update text coordinates
            if (this.textLayout != null) {
                // The label is centered across the full view width and sits on the bottom padding.
                final int x = (this.getWidth() / 2) - (this.textLayout.getWidth() / 2);
                final int y = this.getHeight() - this.getPaddingBottom() - this.textLayout.getHeight();
                this.textOffset.set(x, y);
            }

            // update overlay
            this.overlayBounds.set(
                    this.getPaddingLeft(),
                    this.getPaddingTop(),
                    this.getWidth() - this.getPaddingRight(),
                    this.getHeight() - this.getPaddingBottom() - this.textLayout.getHeight());
        }
    }

    private void setRawTextSize(float size) {
        // An unchanged size is skipped; otherwise the label height may change, so the view is laid
        // out again and redrawn.
        if (size != this.textPaint.getTextSize()) {
            textPaint.setTextSize(size);
            updateTextLayout();
            requestLayout();
            invalidate();
        }
    }

    /**
     * The layout is as wide as the measured text, rounded up, so the text stays on one line; a
     * null text becomes empty.
     */
    private void updateTextLayout() {
        if (this.text == null) {
            this.text = "";
        }

        // Measuring the width first lets the layout width match the text, so the text stays on one
        // line.
        final float textWidth = this.textPaint.measureText(this.text, 0, this.text.length());

        this.textLayout =
                new StaticLayout(
                        this.text,
                        this.textPaint,
                        (int) Math.ceil(textWidth),
                        Layout.Alignment.ALIGN_CENTER,
                        1f,
                        0f,
                        true);

        // new height, re-update image bounds
        updateImageMatrix();
    }

    private int getTextHeight() {
        // Returns 0 before any layout exists, so measuring works before the label is built.
        return this.textLayout == null ? 0 : this.textLayout.getHeight();
    }

    public void setTextSize(float size) {
        setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSizeWithUnit(int unit, float size) {
        final Context c = getContext();
        final Resources r = c == null ? Resources.getSystem() : c.getResources();

        // Converts to pixels. Example: 11sp with a scaled density of 2.0 gives 22px. With no
        // context, the system resources' metrics are used.
        size = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

        setRawTextSize(size);
    }

    public void setDarkness(float darkness) {
        // Darkness becomes the alpha of black. Example: 0.4 gives 102 of 255, and 0 gives a fully
        // transparent overlay.
        darknessPaint.setColor(Color.argb((int) (255.0 * darkness), 0, 0, 0));
        invalidate();
    }

    public void setText(CharSequence sequence) {
        // Null text is stored as an empty string, so measuring and layout never see null.
        this.text = sequence == null ? "" : sequence;
        updateTextLayout();
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;

        // DOWN is consumed so that the rest of the gesture reaches this view; UP clicks.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                handled = true;
                break;
        }

        // MOVE, CANCEL and any other action return false. When an attached OnTouchListener
        // consumes the event, as DarkenOnTouchListener does, this method is not called.
        return handled;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any attached OnClickListener, such as the filter click handlers;
        // true is returned in every case.
        super.performClick();
        return true;
    }

    public void setFilterSource(String filterSource) {
        this.filterSource = filterSource;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public String getFilterSource() {
        return filterSource;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    /**
     * This only takes effect while the view is unselected, so once selected, setState(false) is
     * ignored and only deselect clears the flag.
     */
    public void setState(boolean state) {
        if (!selected) {
            this.selected = state;
            updateTextColor();
            invalidate();
        }
    }

    private void updateTextColor() {
        if (selected && this.textPaint != null) {
            // Selected views get a fixed highlight color for the label, and all others get white.
            this.textPaint.setColor(Color.parseColor("#ffffc827"));
        } else {
            this.textPaint.setColor(Color.parseColor("#ffffffff"));
        }
    }

    /**
     * Resets the label to white and redraws, but only if the view was selected.
     */
    public void deselect() {
        if (selected) {
            selected = false;

            if (this.textPaint != null) {
                this.textPaint.setColor(Color.parseColor("#ffffffff"));
                invalidate();
            }

        }
    }

    public boolean getState() {
        // Click handlers read this to skip reselecting the filter that is already selected.
        return selected;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting this view's own drawable lets its callback invalidations and scheduled frames
        // reach this view.
        return who == this.drawable || super.verifyDrawable(who);
    }
}
