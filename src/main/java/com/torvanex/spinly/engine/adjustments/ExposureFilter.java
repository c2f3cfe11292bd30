package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Exposure in stops: the colour times 2 to the power of exposure.
 */
public class ExposureFilter extends ImageFilter {

    private int exposureLocation;
    private float exposure = 0.0f;

    public ExposureFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform mediump float exposure;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    gl_FragColor = vec4(color.rgb * pow(2.0, exposure), color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up once the program is linked; onInitialized then sends the stored value.
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setExposure(exposure);
    }

    /**
     * 0 leaves the picture unchanged, each step of 1 doubles or halves the light
     * (FilterUtils.exposureFromPercent gives -2 to 2).
     */
    public void setExposure(float exposure) {
        this.exposure = exposure;
        // Example: -2 gives a factor of 0.25, so 0.8 becomes 0.2; 1 gives 2, so 0.6 becomes 1.2
        // and clips to 1.
        setFloat(exposureLocation, exposure);
    }

    public float getValue() {
        return exposure;
    }
}
