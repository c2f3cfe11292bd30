package com.torvanex.spinly.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Flips the spinner between growing and shrinking each time the sweep animation repeats.
 */
class SweepAnimatorListener extends AnimatorListenerAdapter {
    final SpinnerDrawable spinner;

    SweepAnimatorListener(SpinnerDrawable spinner) {
        this.spinner = spinner;
    }

    /**
     * Called only at each repeat, not at start or end, so a full grow-and-shrink cycle spans two
     * runs of the animation.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        spinner.toggleGrowing();
    }
}
