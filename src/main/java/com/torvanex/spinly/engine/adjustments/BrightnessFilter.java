/*
 * Multiplies each pixel's RGB by one brightness factor on the GPU, leaving alpha alone. The factor
 * is kept in a field so it can be set before the shader program exists; onInit looks up the
 * uniform and onInitialized pushes the stored value into it.
 */
package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Multiplies the colour by a factor.
 */
public class BrightnessFilter extends ImageFilter {

    private int brightnessLocation;
    private float brightness = 1.0f;

    public BrightnessFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform mediump float brightness;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    gl_FragColor = vec4(color.rgb * brightness, color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Valid only after super.onInit has built the program.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-sends a value that may have been set before the program existed.
        setBrightness(brightness);
    }

    /**
     * 1 leaves the picture unchanged, 0 makes it black, 2 doubles it (FilterUtils.brightnessFromPercent
     * gives 0.3 to 2.3).
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
        // Each channel is scaled alike, e.g. red 0.4 at brightness 1.5 becomes 0.6.
        setFloat(brightnessLocation, brightness);
    }

    public float getValue() {
        return brightness;
    }
}
