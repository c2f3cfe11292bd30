/*
 * Supplies StrengthFilter with a fragment shader that blends the second texture into the picture
 * channel by channel and keeps the picture's alpha. The blend is weighted by strength times the
 * overlay's alpha, so transparent overlay texels leave the picture as it is.
 */
package com.torvanex.spinly.engine.overlays;

/**
 * A colour overlay: the overlay bitmap, stretched over the picture, in overlay blend (multiply
 * below mid grey, screen above it, both doubled).
 */
public class ColorOverlayFilter extends StrengthFilter {

    public ColorOverlayFilter() {
        // step(0.5, color.rgb) chooses per channel by the picture's own value. A mid-grey overlay
        // (0.5) gives the picture back: c 0.25 gives 2 * 0.25 * 0.5 = 0.25, and c 0.75 gives 1 - 2
        // * 0.25 * 0.5 = 0.75.
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float strength;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    lowp vec3 multiplied = 2.0 * color.rgb * overlay.rgb;\n" +
                "    lowp vec3 screened = 1.0 - 2.0 * (1.0 - color.rgb) * (1.0 - overlay.rgb);\n" +
                "    lowp vec3 blended = mix(multiplied, screened, step(0.5, color.rgb));\n" +
                "    gl_FragColor = vec4(mix(color.rgb, blended, strength * overlay.a), color.a);\n" +
                "}");
    }
}
