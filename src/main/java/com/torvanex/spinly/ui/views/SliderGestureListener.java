package com.torvanex.spinly.ui.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swallows gestures for the slider so they do not reach other handlers.
 */
class SliderGestureListener extends GestureDetector.SimpleOnGestureListener {

    final Slider slider;

    SliderGestureListener(Slider slider) {
        this.slider = slider;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // consume double tap without acting on it
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // consume scroll without acting on it
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // consume fling without acting on it
        return true;
    }

}
