/*
 * Sharpens by adding, scaled by sharpness, the difference between each pixel and its four direct
 * neighbours. The shader takes two uniforms: sharpness, stored in a field and pushed once the
 * program is built, and the size of one texel, set each time the output size changes. Sharpness
 * can be set at any time, but the neighbour offsets are right only once onOutputSizeChanged has
 * run.
 */
package com.torvanex.spinly.engine.adjustments;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Unsharp mask over the four direct neighbours of each pixel.
 */
public class SharpenFilter extends ImageFilter {

    private int sharpnessLocation;
    private int texelSizeLocation;
    private float sharpness = 0.0f;

    public SharpenFilter() {
        super("varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform mediump float sharpness;\n" +
                "uniform highp vec2 texelSize;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    mediump vec3 neighbours = texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0)).rgb +\n" +
                "            texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0)).rgb +\n" +
                "            texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y)).rgb +\n" +
                "            texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y)).rgb;\n" +
                "    gl_FragColor = vec4(color.rgb * (1.0 + 4.0 * sharpness) - neighbours * sharpness, color.a);\n" +
                "}");
    }

    @Override
    public void onInit() {
        super.onInit();
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
        // texelSize is the step to the next pixel in texture coordinates, which run from 0 to 1.
        texelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setSharpness(sharpness);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // For an output of 1000 by 500 the offsets are 0.001 and 0.002, one pixel each way.
        setFloatVec2(texelSizeLocation, new float[]{1.0f / width, 1.0f / height});
    }

    /**
     * 0 leaves the picture unchanged; above 0 sharpens, below 0 softens.
     */
    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
        // Per pixel the result is colour + sharpness * (4 * colour - neighbours); with 0.5, a
        // centre of 0.6 and all four neighbours 0.4 it gives 0.6 + 0.5 * (2.4 - 1.6) = 1.0, while
        // flat areas stay unchanged.
        setFloat(sharpnessLocation, sharpness);
    }

    public float getValue() {
        return sharpness;
    }
}
