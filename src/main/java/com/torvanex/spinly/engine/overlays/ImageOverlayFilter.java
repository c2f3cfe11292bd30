package com.torvanex.spinly.engine.overlays;

/**
 * A colour preset: the overlay bitmap is a 512x512 lookup table of 8x8 tiles of 64x64, blue
 * choosing the tile (read left to right, top to bottom), red the column and green the row inside
 * it. Without a table the picture is drawn unchanged.
 */
public class ImageOverlayFilter extends StrengthFilter {

    public ImageOverlayFilter() {
        // For blue 0.5, the value is 31.5: tile 31 (row 3, column 7) and tile 32 (row 4, column 0)
        // are mixed half and half. A red of 0 samples at 0.5/512, the centre of the tile's first
        // texel, and a red of 1 samples the centre of texel 63.
        super("varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform lowp float strength;\n" +
                "void main()\n" +
                "{\n" +
                "    highp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    highp float blue = color.b * 63.0;\n" +
                "    highp vec2 tile1;\n" +
                "    tile1.y = floor(floor(blue) / 8.0);\n" +
                "    tile1.x = floor(blue) - tile1.y * 8.0;\n" +
                "    highp vec2 tile2;\n" +
                "    tile2.y = floor(ceil(blue) / 8.0);\n" +
                "    tile2.x = ceil(blue) - tile2.y * 8.0;\n" +
                "    // inside a tile, from the centre of its first texel to the centre of its last\n" +
                "    highp vec2 inTile = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n" +
                "    lowp vec4 color1 = texture2D(inputImageTexture2, tile1 * 0.125 + inTile);\n" +
                "    lowp vec4 color2 = texture2D(inputImageTexture2, tile2 * 0.125 + inTile);\n" +
                "    lowp vec3 lookedUp = mix(color1.rgb, color2.rgb, fract(blue));\n" +
                "    gl_FragColor = vec4(mix(color.rgb, lookedUp, strength), color.a);\n" +
                "}");
    }
}
