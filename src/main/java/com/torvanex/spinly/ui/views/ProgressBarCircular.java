/*
 * Reads an indicator color from the layout, builds the spinner drawable from it, and runs the
 * drawable's animation only while the reported visibility is VISIBLE.
 */
package com.torvanex.spinly.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.torvanex.spinly.ThumbnailStyleables;
import com.torvanex.spinly.ui.widget.SpinnerDrawable;
import com.torvanex.spinly.utils.AppUtils;

/**
 * View that only hosts a SpinnerDrawable sized to the whole view.
 */
public class ProgressBarCircular extends View{

    private int indicatorColor = Color.parseColor("#cbcbcb");
    private SpinnerDrawable progressDrawable;



    public ProgressBarCircular(Context context) {
        this(context, null);
    }

    public ProgressBarCircular(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarCircular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, ThumbnailStyleables.ProgressBarCircular, 0, 0);
        // Recycled in finally so the TypedArray is released even if reading the color throws.
        try {
            indicatorColor = a.getColor(0, indicatorColor);
        } finally {
            a.recycle();
        }

        // Built once, from the color read above and 5 dp converted to pixels.
        progressDrawable = new SpinnerDrawable(indicatorColor, AppUtils.dpToPx(5, getResources()));
        // Together with verifyDrawable, this lets the drawable's own invalidations redraw this
        // view.
        progressDrawable.setCallback(this);

    }

    @Override
    public void setBackgroundColor(int color) {
        // Records the color instead of painting a background.
        this.indicatorColor = color;
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // visibility is the new value for changedView, which may be this view or an ancestor.
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE){
            progressDrawable.start();
        }else{
            progressDrawable.stop();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        progressDrawable.setBounds(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw, so it sits above the background.
        progressDrawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == progressDrawable || super.verifyDrawable(who);
    }
}
