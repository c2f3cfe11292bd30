/*
 * Boosts or drains colour on the GPU by mixing each pixel with its grey luminance. The factor is
 * stored first and pushed to the shader uniform once the program is built, so it can be set at any
 * time.
 */
package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Mixes the colour with its Rec. 709 luminance.
 */
public class SaturationFilter extends ImageFilter {

    private int saturationLocation;
    private float saturation = 1.0f;

    public SaturationFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform mediump float saturation;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp float luminance = dot(color.rgb, vec3(0.2126, 0.7152, 0.0722));\n" +
                "    gl_FragColor = vec4(mix(vec3(luminance), color.rgb, saturation), color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up after super.onInit, once the program exists.
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends a value that may have been set before the program existed.
        setSaturation(saturation);
    }

    /**
     * 1 leaves the picture unchanged, 0 makes it grey, 2 doubles the saturation
     * (FilterUtils.saturationFromPercent gives 0 to 2).
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation;
        // mix gives luminance + (colour - luminance) * saturation; for (0.8, 0.4, 0.2) the
        // luminance is about 0.47, and at 2 red becomes about 1.13 and blue about -0.07.
        setFloat(saturationLocation, saturation);
    }

    public float getValue() {
        return saturation;
    }
}
