package com.torvanex.spinly.engine.overlays;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.TwoInputFilter;

/**
 * A light leak: the overlay bitmap, stretched over the picture, in screen blend.
 */
public class OverlayFilter extends TwoInputFilter {

    private int strengthLocation;
    private float strength = 1.0f;

    public OverlayFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float strength;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    lowp vec3 screen = 1.0 - (1.0 - color.rgb) * (1.0 - overlay.rgb);\n" +
                "    gl_FragColor = vec4(mix(color.rgb, screen, strength), color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Without an overlay bitmap the picture is drawn unchanged.
        GLES20.glUniform1f(strengthLocation, hasOverlay() ? strength : 0.0f);
    }

    /**
     * 0 to 1: how much of the blend replaces the picture.
     */
    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getValue() {
        return strength;
    }
}
