package com.torvanex.spinly.engine.overlays;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.TwoInputFilter;

/**
 * An overlay whose shader mixes its result with the picture by the uniform strength.
 */
abstract class StrengthFilter extends TwoInputFilter {

    private int strengthLocation;
    /**
     * 1 applies the full effect.
     */
    private float strength = 1.0f;

    StrengthFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each subclass's shader must declare a uniform named strength.
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
    }

    @Override
    protected void onDrawArraysPre() {
        // The uniform is set directly rather than queued, since the program is in use at this
        // point.
        super.onDrawArraysPre();
        // Without an overlay bitmap the picture is drawn unchanged.
        GLES20.glUniform1f(strengthLocation, hasOverlay() ? strength : 0.0f);
    }

    /**
     * 0 to 1: how much of the overlay's result replaces the picture.
     */
    public void setStrength(float strength) {
        // The value is not clamped. It takes effect at the next draw, because onDrawArraysPre
        // reads it there.
        this.strength = strength;
    }

    public float getValue() {
        return strength;
    }
}
