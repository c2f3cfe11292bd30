package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Lifts the shadows and pulls down the highlights: the Rec. 709 luminance below mid grey is raised
 * by shadows, the luminance above it lowered by 1 - highlights, and the colour moved by the same
 * amount.
 */
public class HighlightsShadowsFilter extends ImageFilter {

    private int highlightsLocation;
    private int shadowsLocation;
    /**
     * These defaults make change 0, so the picture is unchanged until a setter runs.
     */
    private float highlights = 1.0f;
    private float shadows = 0.0f;

    public HighlightsShadowsFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform lowp float highlights;\n" +
                "uniform lowp float shadows;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    mediump float luminance = dot(color.rgb, vec3(0.2126, 0.7152, 0.0722));\n" +
                "    mediump float change = 0.35 * shadows * (1.0 - smoothstep(0.0, 0.5, luminance))\n" +
                "            - 0.35 * (1.0 - highlights) * smoothstep(0.5, 1.0, luminance);\n" +
                "    gl_FragColor = vec4(clamp(color.rgb + change, 0.0, 1.0), color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
        // Both looked up once the program is linked; onInitialized then sends the stored values.
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setHighlights(highlights);
        setShadows(shadows);
    }

    /**
     * 0 to 1: 1 leaves the highlights unchanged, 0 darkens them most.
     */
    public void setHighlights(float highlights) {
        this.highlights = highlights;
        // Example: with 0, white (luminance 1) loses 0.35 on each channel; pixels at luminance 0.5
        // or below are untouched.
        setFloat(highlightsLocation, highlights);
    }

    public float getHighlights() {
        return highlights;
    }

    /**
     * 0 to 1: 0 leaves the shadows unchanged, 1 lightens them most.
     */
    public void setShadows(float shadows) {
        this.shadows = shadows;
        // Example: with 1, black (luminance 0) gains 0.35 on each channel; pixels at luminance 0.5
        // or above are untouched. The result is clamped to 0..1.
        setFloat(shadowsLocation, shadows);
    }

    public float getShadows() {
        return shadows;
    }
}
