package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Darkens the picture towards its corners.
 */
public class VignetteFilter extends ImageFilter {

    private int vignetteLocation;
    private float vignette = 0.0f;

    public VignetteFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp float vignette;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    highp float distanceFromCenter = distance(textureCoordinate, vec2(0.5));\n" +
                "    gl_FragColor = vec4(color.rgb * (1.0 - vignette * smoothstep(0.25, 0.75, distanceFromCenter)), color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        // Looked up once the program is linked; onInitialized then sends the stored value.
        vignetteLocation = GLES20.glGetUniformLocation(getProgram(), "vignette");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setVignette(vignette);
    }

    /**
     * How much the corners darken: 0 leaves the picture unchanged, 1 turns them black. The
     * darkening starts at a quarter of the picture's width or height from the centre
     * (FilterUtils.vignetteFromPercent gives 0 to 1).
     */
    public void setVignette(float vignette) {
        this.vignette = vignette;
        // Distance is measured in texture coordinates from (0.5, 0.5); a corner lies about 0.71
        // away, so with 1 it keeps about 2 % of its brightness, and a non-square picture darkens
        // unevenly along its two axes.
        setFloat(vignetteLocation, vignette);
    }

    public float getValue() {
        return vignette;
    }
}
