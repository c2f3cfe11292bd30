/*
 * Gives a ThumbnailView pressed feedback: DOWN and MOVE set darkness 0.4, UP clears it and fires
 * the view's click, and CANCEL and OUTSIDE only clear it.
 */
package com.torvanex.spinly.ui.views;

import android.view.MotionEvent;
import android.view.View;

final class DarkenOnTouchListener implements View.OnTouchListener {

    /**
     * The cast means this listener must only be attached to a ThumbnailView, or every touch throws
     * ClassCastException.
     */
    private void applyDarkness(float darkness, View view) {
        // darken current ThumbnailView
        ((ThumbnailView) view).setDarkness(darkness);
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                applyDarkness(0f, view);
                break;
            case MotionEvent.ACTION_DOWN:
                applyDarkness(0.4f, view);
                break;
            case MotionEvent.ACTION_UP:
                applyDarkness(0f, view);
                view.performClick();
                break;
            case MotionEvent.ACTION_MOVE:
                applyDarkness(0.4f, view);
                break;
        }

        // Every event is reported as consumed, including actions with no case, so the view's own
        // onTouchEvent is not run for this gesture.
        return true;
    }

}
