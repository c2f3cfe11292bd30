/*
 * Draws an indeterminate progress ring as a single stroked arc that turns and stretches. One
 * infinite animator moves rotation to 360 degrees every two seconds at a steady rate, and another
 * moves sweep to 300 every 600 ms with deceleration. Both work through Property objects whose
 * setters store the value and invalidate the drawable. draw combines rotation, startAngle, sweep
 * and the growing flag into one arc, and toggleGrowing switches between a lengthening and a
 * shortening arc. start and stop run or cancel both animators together, guarded by the running
 * flag.
 */
package com.torvanex.spinly.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Drawabble class that handles the
 * spinner animation.
 */
public class SpinnerDrawable extends Drawable implements Animatable {

    /**
     * Static, so every spinner shares one instance of each interpolator.
     */
    private static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    private boolean running;
    private float strokeWidth;

    private float startAngle;
    private float rotation;
    private float sweep;
    private boolean growing;

    private final RectF arcBounds = new RectF();
    private Paint paint;

    private ObjectAnimator rotateAnimator;
    private ObjectAnimator sweepAnimator;
    private Property angleProperty = new AngleProperty(this, Float.class, "angle");
    private Property arcProperty = new ArcProperty(this, Float.class, "arc");


    /**
     * Creates a new instance of class SpinnerDrawable
     * @param color Color of the stroke.
     * @param strokeWidth Width of the stroke
     */
    public SpinnerDrawable(int color, float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);

        this.paint.setColor(color);

        initAnimators();
    }

    @Override
    public void draw(Canvas canvas) {
        // While growing, the arc starts at rotation minus startAngle and spans sweep plus 30
        // degrees, going from 30 to 330 as sweep goes from 0 to 300. While shrinking, it starts
        // sweep degrees later and spans 360 minus sweep minus 30, going from 330 down to 30. The
        // 30 degrees keep a visible arc at both ends.
        float startAngle = this.rotation - this.startAngle;
        float sweepAngle = this.sweep;
        if (!this.growing) {
            startAngle += this.sweep;
            sweepAngle = 360 - sweepAngle - 30;
        } else {
            sweepAngle += 30;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT tells the framework the drawable may leave pixels uncovered, as a thin arc
        // does.
        return PixelFormat.TRANSPARENT;
    }

    final void toggleGrowing() {
        growing = !growing;
        if (growing) {
            // Adding 60, which is 360 minus the 300-degree sweep end, moves the drawn start back
            // 60 degrees. If the flag flips as sweep restarts from 0, the new 30-degree growing
            // arc then begins exactly where the last 30-degree shrinking arc began. The modulo
            // keeps startAngle below 360.
            startAngle = (startAngle + 60) % 360;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The stroke is centered on the arc path, so the arc is inset by half the stroke plus half
        // a pixel. With bounds 0 to 100 and a stroke of 8, the arc runs from 4.5 to 95.5 and the
        // stroke stays inside the bounds.
        this.arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
        this.arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
        this.arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
        this.arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    /**
     * Initialise the animators
     */
    private void initAnimators() {
        // With a single value, the animator starts from the property's current value, 0 at first,
        // and each RESTART repeat runs that same range again.
        this.rotateAnimator = ObjectAnimator.ofFloat(this, this.angleProperty, 360f);
        this.rotateAnimator.setInterpolator(this.linearInterpolator);
        this.rotateAnimator.setDuration(2000);
        this.rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        this.sweepAnimator = ObjectAnimator.ofFloat(this, this.arcProperty, 300f);
        this.sweepAnimator.setInterpolator(this.decelerateInterpolator);
        this.sweepAnimator.setDuration(600);
        this.sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.sweepAnimator.addListener(new SweepAnimatorListener(this));
    }

    @Override
    public void start() {
        // The running check makes a repeated start call a no-op instead of restarting the
        // animators mid-cycle.
        if (!isRunning()) {
            running = true;
            rotateAnimator.start();
            sweepAnimator.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            running = false;
            // cancel leaves rotation and sweep at their current values, and invalidateSelf then
            // requests a redraw.
            rotateAnimator.cancel();
            sweepAnimator.cancel();
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        // Invalidating on each set is what makes every animator frame visible.
        invalidateSelf();
    }

    public float getRotation() {
        return rotation;
    }

    public void setSweep(float sweep) {
        this.sweep = sweep;
        invalidateSelf();
    }

    public float getSweep() {
        return sweep;
    }
}
