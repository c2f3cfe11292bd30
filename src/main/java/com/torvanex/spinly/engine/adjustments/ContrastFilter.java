package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Stretches the colour away from mid grey, or squeezes it towards it.
 */
public class ContrastFilter extends ImageFilter {

    private int contrastLocation;
    private float contrast = 0.0f;

    public ContrastFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform mediump float contrast;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    gl_FragColor = vec4((color.rgb - 0.5) * (1.0 + contrast) + 0.5, color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up once the program is linked; onInitialized then sends the stored value.
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setContrast(contrast);
    }

    /**
     * The slope around mid grey is 1 + contrast: 0 leaves the picture unchanged, -0.5 halves the
     * contrast and 0.5 raises it by half (FilterUtils.contrastFromPercent gives -0.5 to 0.5).
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
        // Example with contrast 0.5: 0.8 becomes (0.8 - 0.5) * 1.5 + 0.5 = 0.95, 0.2 becomes 0.05;
        // mid grey 0.5 never moves.
        setFloat(contrastLocation, contrast);
    }

    public float getValue() {
        return contrast;
    }
}
