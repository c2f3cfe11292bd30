/*
 * Horizontal integer slider: a track runs from haloRadius to the width minus haloRadius, and min
 * to max map linearly onto it. Touches set the value, move the thumb and notify the IndexListener
 * on each change, with a translucent halo shown while pressed. Attributes from setAttributes must
 * be in place before the first layout, which fixes the step width once.
 */
package com.torvanex.spinly.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torvanex.spinly.R;
import com.torvanex.spinly.utils.AppUtils;

public class Slider extends View  {

    private static final int trackColor = Color.parseColor("#8f8f8f");
    /**
     * Called only from touch handling; setValue does not notify it.
     */
    IndexListener valueListener;
    private GestureDetector gestureDetector;
    /**
     * Pixel x of the thumb center, kept between trackStart and trackEnd.
     */
    private float thumbX = 0;
    private int progressColor = Color.parseColor("#ff86b339");
    private boolean pressed = false;
    private boolean initialized = false;
    /**
     * Left end of the drawn lines, equal to haloRadius, leaving room for the halo.
     */
    private int startX;
    private int value = 0;
    private int max = 100;
    private int min = 0;
    private Paint trackPaint = null;
    private Paint progressPaint = null;
    private Paint haloPaint = null;
    private Paint thumbPaint = null;
    private int trackEndX = 0;
    private int haloRadius = 0;
    private int thumbRadius = 0;
    private int centerY = 0;
    private float trackStrokeWidth = 0;
    private float progressStrokeWidth = 0;
    /**
     * Pixels per value unit, set on first layout.
     */
    private float stepWidth = 0;
    private int newValue = 0;
    /**
     * Touch range; touches left or right of it clamp to min or max.
     */
    float trackStart = 0;
    float trackEnd = 0;

    public void setOnValueChangedListener(IndexListener onValueChangedListener) {
        this.valueListener = onValueChangedListener;
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    protected void setAttributes(AttributeSet attrs) {

        setMinimumHeight(AppUtils.dpToPx(40, getResources()));
        setMinimumWidth(AppUtils.dpToPx(80, getResources()));

        // The background may name a color resource or hold a literal color string; either goes
        // through the overridden setBackgroundColor into progressColor, which must happen before
        // the paints below are built from it.
        int index = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", -1);

        if (index != -1) {
            setBackgroundColor(getResources().getColor(index));
        } else {
            String color = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                    "background");
            if (color != null) {
                setBackgroundColor(Color.parseColor(color));
            }
        }

        // min, max and value come from attributes in the android namespace; value defaults to min.
        min = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "min", 0);

        // Keeps the default of 100 when absent.
        max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "max", max);

        value = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "value", min);

        // styling defaults

        trackStrokeWidth = AppUtils.dpToPixels(1.5f, getResources());
        progressStrokeWidth = AppUtils.dpToPixels(2.5f, getResources());

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(trackStrokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);

        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setColor(Color.parseColor("#64ffc827"));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(progressColor);

        // Sets the real view background, which setBackgroundColor no longer does because it is
        // overridden.
        setBackgroundResource(R.drawable.background_transparent);
        haloRadius = AppUtils.dpToPx(14, getResources());
        thumbRadius = AppUtils.dpToPx(6, getResources());
        startX = haloRadius;

        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw background lines with margins
        canvas.drawLine(startX, centerY, trackEndX, centerY, trackPaint);
        // draw progress
        canvas.drawLine(startX, centerY, startX + ((value - min) * stepWidth), centerY, progressPaint);
        // draw halo
        if (pressed) {
            canvas.drawCircle(thumbX, centerY, haloRadius, haloPaint);
        }
        // draw thumb
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean needInvalidate = false;
        boolean unPressed = false;

        if (isEnabled()) {
            if ((event.getAction() == MotionEvent.ACTION_DOWN) || event.getAction() == MotionEvent.ACTION_MOVE) {
                needInvalidate = true;
                float offset = event.getX();
                // Outside the view horizontally, the press ends while value and thumb stay as they
                // were.
                if (offset > getWidth() || offset < 0) {
                    pressed = false;
                } else {
                    pressed = true;

                    // Process thumb-press events
                    if (offset > trackEnd) {
                        newValue = max;
                    } else if (offset < trackStart) {
                        newValue = min;
                    } else {
                        // Truncation maps a touch to the step on its left. On a 200 px track with
                        // min 0 and max 100 (stepWidth 2), x at trackStart+7 gives value 3.
                        newValue = min + (int) ((offset - trackStart) / stepWidth);
                    }

                    // Fires only on a real change, so moves within one step are silent.
                    if (value != newValue) {
                        value = newValue;
                        if (valueListener != null) {
                            valueListener.onIndexChanged(value);
                        }
                    }

                    if(offset < trackStart){
                        offset = trackStart;
                    }

                    // The thumb follows the finger clamped to the track, so it can sit between
                    // steps while value is truncated.
                    thumbX = offset > trackEnd ? trackEnd : offset;
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                pressed = false;
                needInvalidate = true;
                unPressed = true;

            }

            if (needInvalidate) {
                invalidate();
            }
        }

        // Every event reaches the gesture detector; a release is always reported as handled, other
        // events fall back to the detector's answer or the superclass.
        return gestureDetector.onTouchEvent(event) || unPressed || super.onTouchEvent(event);
    }

    /**
     * A 228 px wide view with a 14 px halo radius gives trackStart 14, trackEnd 214 and, for 0 to
     * 100, stepWidth 200 / 100 = 2.
     */
    private void initTrackGeometry() {
        initialized = true;
        trackStart = haloRadius;
        trackEnd = getWidth() - haloRadius;
        stepWidth = (trackEnd - trackStart) / (float) (max - min);
        thumbX = (value - min) * stepWidth + haloRadius;
        invalidate();
    }

    public IndexListener getOnValueChangedListener() {
        return valueListener;
    }

    public int getValue() {
        return value;
    }

    /**
     * Before first layout only the value is stored, and initTrackGeometry places the thumb from it
     * later.
     */
    public void setValue(int value) {
        this.value = value;
        if (initialized) {
            thumbX = ((value - min) * stepWidth) + haloRadius;
        }
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /**
     * Only stores the bound; stepWidth keeps the value computed at first layout. setMin below
     * behaves the same.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    @Override
    public void setBackgroundColor(int color) {
        progressColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is computed once; later layouts refresh only centerY and trackEndX.
        if (!initialized) {
            initTrackGeometry();
        }
        centerY = getHeight() / 2;
        trackEndX = getWidth() - startX;
    }

    /**
     * Field initializers run before the constructor body, so this is set by the time setAttributes
     * builds the GestureDetector.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener
            = new SliderGestureListener(this);


}
