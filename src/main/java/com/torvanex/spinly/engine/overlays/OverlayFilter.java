/*
 * Supplies StrengthFilter with a fragment shader that screens the second texture over the picture,
 * mixes by strength and keeps the picture's alpha.
 */
package com.torvanex.spinly.engine.overlays;

/**
 * A light leak: the overlay bitmap, stretched over the picture, in screen blend.
 */
public class OverlayFilter extends StrengthFilter {

    public OverlayFilter() {
        // For values in 0 to 1, screen never darkens: 1 - (1 - c)(1 - o) is at least c, e.g. c 0.5
        // and o 0.5 give 0.75. The overlay's alpha plays no part here.
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float strength;\n" +
                "void main()\n" +
                "{\n" +
                "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    lowp vec3 screen = 1.0 - (1.0 - color.rgb) * (1.0 - overlay.rgb);\n" +
                "    gl_FragColor = vec4(mix(color.rgb, screen, strength), color.a);\n" +
                "}");
    }
}
