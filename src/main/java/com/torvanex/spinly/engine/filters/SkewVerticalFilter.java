/*
 * Warps an image for a vertical perspective effect by shifting each texture lookup in the fragment
 * shader according to an angle uniform. The vertex shader passes positions and coordinates through
 * unchanged. An angle of exactly 1.0 adds zero offset in both branches, so it leaves the image as
 * is. The angle is kept in a field, its uniform location is found in onInit, and the value is
 * pushed in onInitialized and on every setAngle call.
 */
package com.torvanex.spinly.engine.filters;

import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.ImageFilter;

/**
 * Custom filter for perspective effects, using shaders.
 */
public class SkewVerticalFilter extends ImageFilter {

    private int angleLocation;
    private float angle;

    public SkewVerticalFilter() {
        // 1.0 is the neutral angle, so the default filter draws the image unchanged.
        this(1.0f);
    }

    public SkewVerticalFilter(float angle) {
        // Above 1.0 the edge at y = 0 stays fixed while lookups toward y = 1 pull toward the
        // horizontal center; with angle 1.5 the point (0, 1) samples (0.125, 0.85). Below 1.0 the
        // edge at y = 1 stays fixed instead.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float angle;\n" +
                "void main()\n" +
                "{\n" +
                "highp vec2 textureCoordinateToUse = textureCoordinate;\n" +
                "if (angle > 1.0){\n" +
                " textureCoordinateToUse += vec2(textureCoordinateToUse.y*(angle-1.0)*0.5*(0.5-textureCoordinateToUse.x),-((angle-1.0)*0.3)*textureCoordinateToUse.y);\n" +
                "}else{\n" +
                " textureCoordinateToUse += vec2((1.0-textureCoordinateToUse.y)*(1.0-angle)*0.5*(0.5-textureCoordinateToUse.x),((1.0-angle)*0.3)*(1.0-textureCoordinateToUse.y));\n" +
                "}\n" +
                "gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n" +
                "}\n");

        this.angle = angle;
    }

    @Override
    public void onInit() {
        super.onInit();
        this.angleLocation = GLES20.glGetUniformLocation(this.getProgram(), "angle");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        this.setAngle(this.angle);
    }


    public void setAngle(float angle) {
        this.angle = angle;
        this.setFloat(this.angleLocation, angle);
    }

    public float getAngle() {
        return this.angle;
    }

}
