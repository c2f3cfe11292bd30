package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * White balance by colour temperature: a higher temperature warms the picture (more red, less
 * blue), a lower one cools it.
 */
public class WarmthFilter extends ImageFilter {

    private int warmthLocation;
    /**
     * 5000 maps to warmth 0, so the filter is neutral until set.
     */
    private float temperature = 5000.0f;

    public WarmthFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform mediump float warmth;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    gl_FragColor = vec4(color.rgb * vec3(1.0 + 0.15 * warmth, 1.0, 1.0 - 0.15 * warmth), color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        warmthLocation = GLES20.glGetUniformLocation(getProgram(), "warmth");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setTemperature(temperature);
    }

    /**
     * In Kelvin: 5000 leaves the picture unchanged; every 1000 above or below moves red and blue by
     * 15 % (FilterUtils.temperatureFromPercent gives 4000 to 6000).
     */
    public void setTemperature(float temperature) {
        this.temperature = temperature;
        // Example: 4000 K gives warmth -1, red times 0.85 and blue times 1.15; 6000 K gives the
        // opposite.
        setFloat(warmthLocation, (temperature - 5000.0f) / 1000.0f);
    }

    public float getValue() {
        return temperature;
    }
}
