/*
 * Draws an image with a one-line caption centered below it, plus a black overlay on the image area
 * whose alpha rises while a finger is down. Size changes flow through updateTextLayout and
 * setImageDrawable into updateImageMatrix, which sets the drawable bounds and drawMatrix. That in
 * turn calls updateBounds, which places the caption and the overlay rectangle, so onDraw only
 * reads results computed earlier. The measured size stacks the image and its padding above the
 * caption height. A selection flag recolors the caption, and a filter source and type are stored
 * for callers to read back.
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

public class CategoryButton extends View{

    // Instance variables

    // Used to render the main content
    private final TextPaint textPaint;
    private Paint  backgroundPaint = new Paint();
    private Paint darkPaint = new Paint();
    /**
     * Area darkened by darkPaint: the padded content minus the caption strip, as set in
     * updateBounds.
     */
    private Rect drawBounds = new Rect();
    private Rect contentRect = new Rect();

    // Styleables
    private Point textOffset;
    private CharSequence text;
    private int defaultTextSize = 11;
    private int textSize = 11;

    /**
     * Drawable shown above the caption; its intrinsic size is cached in imageWidth and imageHeight
     * by applyDrawable.
     */
    private Drawable            imageDrawable = null;

    /**
     * Either null, meaning the drawable is drawn without a transform, or the same object as
     * imageMatrix; updateImageMatrix picks which on each call.
     */
    private Matrix  drawMatrix = null;
    private Matrix  imageMatrix;
    /**
     * Scratch rectangles for the setRectToRect branch of updateImageMatrix, reused on each call.
     */
    private RectF image = new RectF();
    private RectF view = new RectF();
    /**
     * Intrinsic drawable size, or -1 when there is no drawable or it reports none; the
     * desired-size methods treat anything not positive as 1 pixel.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Private and set only in initDefaults, so a positively sized drawable that does not fit
     * exactly goes through the CENTER_INSIDE branch.
     */
    private ImageView.ScaleType scaleType;

    private StaticLayout       textLayout;


    /**
     * Carried for callers only; drawing and touch handling never read these.
     */
    private String filterSource = "";
    private FilterType filterType = FilterType.NONE;
    /**
     * Selected flag; true switches the caption to the highlight color through updateTextColor.
     */
    private boolean state = false;

    public CategoryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Must run first because setImageDrawable below can reach updateImageMatrix, which uses
        // imageMatrix and scaleType.
        initDefaults();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        backgroundPaint.setColor(Color.parseColor("#1edb60"));

        textOffset = new Point(0, 0);

        // Default colors values
        textPaint.setColor(Color.WHITE);

        // Styleable indices read below: 0 is the text size, 1 the image and 2 the caption text.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, ThumbnailStyleables.CategoryBtnAttrs, 0, 0);

        Drawable image = a.getDrawable(1);

        if(image != null){
            setImageDrawable(image);
        }else{
            // Without an image attribute the view falls back to a bundled thumbnail drawable.
            Drawable drawable = getResources().getDrawable(R.drawable.thumb_main_1);
            if(drawable != null){
                setImageDrawable(drawable);
            }
        }

        text = a.getString(2);

        // The default of 11 is in pixels, since getDimensionPixelSize returns its default
        // unchanged.
        textSize = a.getDimensionPixelSize(0, defaultTextSize);

        // Acts only when this size differs from the paint's current size, and then also rebuilds
        // the layout and requests a new layout pass.
        setRawTextSize(textSize);


        a.recycle();

        // Runs unconditionally so a layout exists even when setRawTextSize changed nothing; it
        // also reruns updateImageMatrix now that the caption height is known.
        updateTextLayout();

        // Start with a fully transparent overlay.
        setDarkness(0);
    }

    public CategoryButton(Context context) {
        this(context, null);
    }

    public CategoryButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initDefaults() {
        imageMatrix = new Matrix();
        scaleType = ImageView.ScaleType.CENTER_INSIDE;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getDesiredWidth();
        int desiredHeight = getDesiredHeight();

        int w = Math.max(desiredWidth, getSuggestedMinimumWidth());
        int h = Math.max(desiredHeight, getSuggestedMinimumHeight());

        int widthSize = resolveSizeAndState(w, widthMeasureSpec, 0);
        int heightSize = resolveSizeAndState(h, heightMeasureSpec, 0);

        // Uses the current getWidth and getHeight, which may still be the previous size;
        // onSizeChanged then redoes the matrix through updateTextLayout.
        updateImageMatrix();

        setMeasuredDimension(widthSize, heightSize);
    }

    private int getDesiredWidth() {
        int w;

        if (imageDrawable == null) {
            imageWidth = -1;

            w = 0;
        } else {
            w = imageWidth;
            if (w <= 0) w = 1;

        }

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();

        // Side padding counts twice around the image but once around the caption; with 4 px per
        // side, a 48 px image and a 60 px caption, the image needs 8 + 8 + 48 = 64 and the caption
        // 4 + 60 + 4 = 68, so 68 wins.
        int minWidth = 2 * pleft + 2 * pright + w;
        int textWidth = pleft + getTextWidth() + pright;

        return Math.max(minWidth, textWidth);
    }

    private int getDesiredHeight() {
        int h;

        if (imageDrawable == null) {
            imageHeight = -1;

            h = 0;
        } else {
            h = imageHeight;
            if (h <= 0) h = 1;
        }

        int padding = getPaddingTop() + getPaddingBottom() + getTextHeight();

        // Image sits above the caption: a 48 px image, 4 px top and bottom padding and a 14 px
        // caption give 48 + 8 + 14 = 70.
        return h + padding;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The caption layout itself does not depend on the view size, but rebuilding it reruns
        // updateImageMatrix and updateBounds for the new width and height.
        if (w != oldw || h != oldh) {
            updateTextLayout();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        contentRect.set(
                getPaddingLeft(), 0,
                getWidth() - getPaddingRight(),
                canvas.getHeight()
        );


        // A size of -1 passes this check, so a drawable without intrinsic size still draws; the
        // caption and overlay are drawn only inside this block, so with no image nothing is drawn.
        if (imageDrawable != null && imageWidth != 0 && imageHeight != 0) {

            // Shortcut when neither a transform nor a padding offset is needed.
            if (drawMatrix == null && getPaddingTop() == 0 && getPaddingLeft() == 0) {
                imageDrawable.draw(canvas);
            } else {
                int saveCount = canvas.getSaveCount();
                canvas.save();
                // Drawable bounds and drawMatrix are relative to the padded top-left corner, hence
                // the translate before the concat.
                canvas.translate(getPaddingLeft(), getPaddingTop());


                if (drawMatrix != null) {
                    canvas.concat(drawMatrix);
                }
                imageDrawable.draw(canvas);
                // Restoring to the count taken before save undoes both the translate and the
                // concat.
                canvas.restoreToCount(saveCount);
            }


            if(textLayout != null){
                canvas.save();
                // textOffset centers the caption horizontally and rests it on the bottom padding.
                canvas.translate(textOffset.x, textOffset.y);
                textLayout.draw(canvas);
                canvas.restore();
            }

            // Drawn last, over the image; its bottom edge equals the caption top, so the caption
            // stays undarkened.
            canvas.drawRect(drawBounds, darkPaint);

        }
    }


    public void setImageDrawable(Drawable drawable) {
        if (imageDrawable != drawable) {
            int oldWidth = imageWidth;
            int oldHeight = imageHeight;

            applyDrawable(drawable);

            // Re-layout is requested only when the intrinsic size changes; a same-sized image only
            // needs its bounds and matrix set here, then a redraw.
            if (oldWidth != imageWidth || oldHeight != imageHeight) {
                requestLayout();
            } else {
                updateImageMatrix();
            }

            invalidate();
        }
    }


    /**
     * Detaching the old drawable first stops its callbacks from invalidating or scheduling work on
     * this view after it is replaced.
     */
    private void applyDrawable(Drawable d) {
        if (imageDrawable != null) {
            imageDrawable.setCallback(null);
            unscheduleDrawable(imageDrawable);
        }

        imageDrawable = d;

        if (d != null) {

            d.setCallback(this);
            // The new drawable takes on this view's current drawable state and visibility before
            // its size is read.
            if (d.isStateful()) {
                d.setState(getDrawableState());
            }
            d.setVisible(getVisibility() == VISIBLE, true);
            imageWidth = d.getIntrinsicWidth();
            imageHeight = d.getIntrinsicHeight();

        } else {
            // -1 marks the lack of an image for the measure and draw checks.
            imageHeight = -1;
            imageWidth = -1;
        }
    }



    /**
     * The content box is the view minus padding and the caption height; a drawable with no
     * intrinsic size, or FIT_XY, fills it, otherwise the drawable keeps its native bounds and
     * drawMatrix scales and places it. Does nothing without a drawable.
     */
    private void updateImageMatrix() {
        if (imageDrawable != null) {
            final int dwidth = imageWidth;
            final int dheight = imageHeight;

            final int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int vheight = getHeight() - getPaddingTop() - getPaddingBottom() - getTextHeight();

            // True only when each known intrinsic dimension equals the content box exactly.
            boolean fits = (dwidth < 0 || vwidth == dwidth)
                    && (dheight < 0 || vheight == dheight);

            if (dwidth <= 0 || dheight <= 0 || ImageView.ScaleType.FIT_XY == scaleType) {
                /* If the drawable has no intrinsic size, or we're told to
                    scaletofit, then we just fill our entire view.
                */

                imageDrawable.setBounds(0, 0, vwidth, vheight);
                drawMatrix = null;
                updateBounds();

            } else {
                // We need to do the scaling ourself, so have the drawable
                // use its native size.
                imageDrawable.setBounds(0, 0, dwidth, dheight);

                if (fits) {
                    // The bitmap fits exactly, no transform needed.
                    drawMatrix = null;
                } else if (ImageView.ScaleType.CENTER == scaleType) {

                    drawMatrix = imageMatrix;
                    drawMatrix.setTranslate((int) ((vwidth - dwidth) * 0.5f + 0.5f),
                            (int) ((vheight - dheight) * 0.5f + 0.5f));


                } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {

                    drawMatrix = imageMatrix;

                    float scale;
                    float dx = 0, dy = 0;

                    // Cross-multiplied aspect comparison: a drawable wider than the box scales to
                    // the box height and is cropped at the sides, otherwise it scales to the width
                    // and is cropped top and bottom.
                    if (dwidth * vheight > vwidth * dheight) {
                        scale = (float) vheight / (float) dheight;
                        dx = (vwidth - dwidth * scale) * 0.5f;
                    } else {
                        scale = (float) vwidth / (float) dwidth;
                        dy = (vheight - dheight * scale) * 0.5f;
                    }

                    drawMatrix.setScale(scale, scale);
                    drawMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

                } else if (ImageView.ScaleType.CENTER_INSIDE == scaleType) {

                    drawMatrix = imageMatrix;

                    float scale;
                    float dx;
                    float dy;

                    // Never enlarges. A 96x96 drawable in a 48x48 box gets scale min(0.5, 0.5) =
                    // 0.5 and offsets 0; a 32x32 drawable in a 48x60 box keeps scale 1 with dx =
                    // (int)(16 * 0.5 + 0.5) = 8 and dy = (int)(28 * 0.5 + 0.5) = 14.
                    if (dwidth <= vwidth && dheight <= vheight) {
                        scale = 1.0f;
                    } else {
                        scale = Math.min((float) vwidth / (float) dwidth,
                                (float) vheight / (float) dheight);
                    }

                    dx = (int) ((vwidth - dwidth * scale) * 0.5f + 0.5f);
                    dy = (int) ((vheight - dheight * scale) * 0.5f + 0.5f);

                    drawMatrix.setScale(scale, scale);
                    drawMatrix.postTranslate(dx, dy);

                } else {

                    // Remaining scale types map the drawable into the box keeping its aspect
                    // ratio, aligned to the top-left.
                    image.set(0, 0, dwidth, dheight);
                    view.set(0, 0, vwidth, vheight);

                    drawMatrix = imageMatrix;
                    drawMatrix.setRectToRect(image, view, Matrix.ScaleToFit.START);
                }

                updateBounds();
            }
        }
    }

    /**
     * The caption is centered and bottom-aligned: with width 68, a 60 px layout, height 70, 4 px
     * padding and a 14 px caption, textOffset is (34 - 30, 70 - 4 - 14) = (4, 52) and drawBounds
     * is (4, 4, 64, 52).
     */
    private void updateBounds() {
        if (textLayout != null) {
            int textY = getHeight() - getPaddingBottom() - textLayout.getHeight();
            int textX = (getWidth() / 2 - (textLayout.getWidth() / 2));
            textOffset.set(textX, textY);
        }

        drawBounds.set(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom()  - textLayout.getHeight()
        );
    }

    /**
     * Compared with the paint's current size, so repeating a size costs nothing.
     */
    private void setRawTextSize(float size) {
        if (size != textPaint.getTextSize()) {
            textPaint.setTextSize(size);
            updateTextLayout();
            requestLayout();
            invalidate();
        }
    }

    private void updateTextLayout() {
        // Null becomes the empty string so text.length() below can be called.
        if(text == null){
            text = "";
        }

        float width = textPaint.measureText(text, 0, text.length());

        // Layout width is the measured text width rounded up, so the text stays on one line.
        textLayout = new StaticLayout(text, textPaint, (int) Math.ceil(width), Layout.Alignment.ALIGN_CENTER,
                1.0f, 0.0f,true);

        // The caption height changes the image box, so the matrix and bounds are recomputed.
        updateImageMatrix();

    }


    private int getTextHeight() {
        return (textLayout == null)? 0 : textLayout.getHeight();
    }

    private int getTextWidth() {
        return (textLayout == null)? 0 : textLayout.getWidth();
    }


    /**
     * Interprets size as scaled pixels.
     */
    public void setTextSize(float size) {
        setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextSizeWithUnit(int unit, float size) {
        final Context c = getContext();
        final Resources r;

        // Without a context, the system display metrics convert the unit.
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }

        setRawTextSize(TypedValue.applyDimension(
                unit, size, r.getDisplayMetrics()));
    }


    /**
     * Expects 0 to 1, mapped to overlay alpha 0 to 255; 0.40 gives (int)(255.0 * 0.40) = 102.
     */
    public void setDarkness(float darkness) {
        darkPaint.setColor(Color.argb((int) (255.0 * darkness), 0, 0, 0));
        invalidate();
    }


    public void setText(CharSequence text) {
        this.text = (text == null) ? "" : text;
        // A new caption changes the desired size, so a layout pass is requested as well as a
        // redraw.
        updateTextLayout();
        requestLayout();
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;

        // Press darkens the image to 40%; a move, cancel or outside touch clears it, yet a later
        // release still fires the click. Only these actions are reported as handled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_MOVE:
                setDarkness(0.0f);
                break;

            case MotionEvent.ACTION_DOWN:
                setDarkness(0.40f);
                break;

            case MotionEvent.ACTION_UP:
                setDarkness(0.0f);

                performClick();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public boolean performClick() {
        // The superclass runs the click listener; true is returned whatever it reports.
        super.performClick();
        return true;
    }

    public void setFilterSource(String source) {
        this.filterSource = source;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public String getFilterSource() {
        return this.filterSource;
    }

    public FilterType getFilterType() {
        return this.filterType;
    }

    public void setState(boolean state) {
        // Only a false state is changed, so once true, later calls here leave it true.
        if(!this.state){
            this.state = state;
            updateTextColor();
            invalidate();
        }
    }

    private void updateTextColor() {
        // True selects the highlight caption color, anything else white.
        if(this.state && textPaint != null){
            textPaint.setColor(Color.parseColor("#ffffc827"));
        }else{
            textPaint.setColor(Color.parseColor("#ffffffff"));
        }
    }

    public boolean getState() {
        return this.state;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets the image drawable's invalidate and schedule callbacks, wired in applyDrawable, act
        // on this view.
        return who == imageDrawable || super.verifyDrawable(who);
    }
}
