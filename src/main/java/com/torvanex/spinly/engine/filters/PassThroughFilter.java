/*
 * Blends two input textures so the first shows sharp inside a circle around a focus point and the
 * second, blurred one shows outside it, with a soft band between. The shader measures each pixel's
 * distance from the focus point, runs it through smoothstep against the exclude radius, and mixes
 * the two colors by the result. Uniform locations are looked up in onInit. The stored radius,
 * focus point and blur size are pushed in onInitialized, and the aspect ratio is pushed whenever
 * the output size changes. Each setter both stores its value and sends it to its uniform.
 */
package com.torvanex.spinly.engine.filters;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.torvanex.spinly.engine.core.TwoInputFilter;

/**
 * Custom filter for blurring and focus effects: mixes a sharp and a
 * blurred input around a focus circle, using shaders.
 */
public class PassThroughFilter extends TwoInputFilter {

    private int radiusLocation;
    private int focusPointLocation;
    private int blurSizeLocation;
    private int aspectRatioLocation;

    private float blurSize;
    /**
     * Radius in texture units. With the default blur size, pixels up to 0.09375 from the focus
     * point are fully sharp and pixels from 0.1875 on are fully blurred. At 0.140625, smoothstep
     * gives an even 50/50 mix.
     */
    private float excludeRadius = 0.1875f;
    private float[] focusPoint = {0.5f, 0.5f};

    /**
     * Height divided by width, used to stretch the second texture's y coordinate so the focus
     * circle stays round on a non-square output.
     */
    private float aspectRatio;

    public PassThroughFilter() {
        // For a 1080 by 1920 output the ratio is about 1.778, so y = 0.5 stays 0.5 and y = 1.0
        // maps to about 1.389. This scales vertical distances by height over width around the
        // center.
        super(" varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " \n" +
                " uniform sampler2D inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2; \n" +
                " \n" +
                " uniform lowp float excludeCircleRadius;\n" +
                " uniform lowp vec2 excludeCirclePoint;\n" +
                " uniform lowp float excludeBlurSize;\n" +
                " uniform highp float aspectRatio;\n" +
                "\n" +
                " void main()\n" +
                " {\n" +
                "     lowp vec4 sharpImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "     lowp vec4 blurredImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "     \n" +
                "     highp vec2 textureCoordinateToUse = vec2(textureCoordinate2.x, (textureCoordinate2.y * aspectRatio + 0.5 - 0.5 * aspectRatio));\n" +
                "     highp float distanceFromCenter = distance(excludeCirclePoint, textureCoordinateToUse);\n" +
                "     \n" +
                "     gl_FragColor = mix(sharpImageColor, blurredImageColor, smoothstep(excludeCircleRadius - excludeBlurSize, excludeCircleRadius, distanceFromCenter));\n" +
                " }");

        focusPoint[0] = 0.5f;
        focusPoint[1] = 0.5f;

        // Half the default radius, so the blend band covers the outer half of the circle.
        blurSize = 0.09375f;
    }

    private void updateAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        this.setFloat(aspectRatioLocation, this.aspectRatio);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each name must match a uniform declared in the shader string above; glGetUniformLocation
        // returns -1 for a name it cannot find.
        aspectRatioLocation = GLES20.glGetUniformLocation(this.getProgram(), "aspectRatio");
        radiusLocation = GLES20.glGetUniformLocation(this.getProgram(), "excludeCircleRadius");
        focusPointLocation = GLES20.glGetUniformLocation(this.getProgram(), "excludeCirclePoint");
        blurSizeLocation = GLES20.glGetUniformLocation(this.getProgram(), "excludeBlurSize");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the stored values into the uniforms now that their locations exist.
        this.setExcludeRadius(excludeRadius);
        this.setFocusPoint(new PointF(focusPoint[0], focusPoint[1]));
        this.setBlurSize(blurSize);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        // The cast makes this a float division; integer division would truncate 1920 / 1080 to 1.
        aspectRatio = (float) height / width;
        updateAspectRatio(aspectRatio);
        super.onOutputSizeChanged(width, height);
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
        this.setFloat(blurSizeLocation, this.blurSize);
    }

    public void setFocusPoint(PointF point) {
        this.focusPoint[0] = point.x;
        this.focusPoint[1] = point.y;
        // Both components are written into the field array first, and then that same array is
        // handed to the uniform setter.
        this.setFloatVec2(focusPointLocation, this.focusPoint);
    }

    public void setExcludeRadius(float excludeRadius) {
        this.excludeRadius = excludeRadius;
        this.setFloat(radiusLocation, this.excludeRadius);
    }
}
