package com.torvanex.spinly.engine.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.torvanex.spinly.engine.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A filter with a second texture, inputImageTexture2, uploaded from a Bitmap and sampled at
 * textureCoordinate2.
 */
public class TwoInputFilter extends ImageFilter {

    /**
     * onInit looks up inputTextureCoordinate2 by name.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    /**
     * Texture unit of the second texture.
     */
    private static final int UNIT = 3;

    private int attribTextureCoordinate2;
    private int uniformTexture2;
    /**
     * 0 means no texture; deleteTexture2 relies on this.
     */
    private int texture2;
    /**
     * The bitmap is kept across destroy so that onInitialized can upload it again in a new
     * context.
     */
    private Bitmap bitmap;
    /**
     * This holds 8 floats of 4 bytes each: one s, t pair per quad corner.
     */
    private final FloatBuffer texture2Coordinates = ByteBuffer.allocateDirect(8 * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();

    public TwoInputFilter(String fragmentShader) {
        super(VERTEX_SHADER, fragmentShader);
        // The picture itself is drawn with the coordinates of (NORMAL, false, true), see
        // FilterRenderer, so this keeps the second texture upright over it.
        setRotation(Rotation.NORMAL, false, true);
    }

    @Override
    public void onInit() {
        super.onInit();
        attribTextureCoordinate2 = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        uniformTexture2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // This queues the upload again, now that initialized is true.
        setOverlayBitmap(bitmap);
    }

    @Override
    public void destroy() {
        super.destroy();
        deleteTexture2();
    }

    /**
     * The second texture; null binds none.
     */
    public void setOverlayBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        // The upload waits for the next draw, when the context is current. Before init it is
        // dropped, and onInitialized sends it later.
        runOnDraw(() -> {
            // Any previous texture is deleted before the new one is made.
            deleteTexture2();
            if (bitmap != null) {
                texture2 = loadTexture(bitmap);
            }
        });
    }

    protected boolean hasOverlay() {
        return bitmap != null;
    }

    /**
     * Orients the second texture over the quad: coordinates laid out as on a y-up screen (bitmap
     * row 0 at the top), turned by rotation quarter turns, then mirrored left-right (flipH) and
     * top-bottom (flipV).
     */
    public void setRotation(Rotation rotation, boolean flipH, boolean flipV) {
        // bottom left, bottom right, top left, top right
        float[] coordinates = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
        // Each quarter turn maps (x, y) to (y, 1 - x); for example, (0, 1) becomes (1, 1). With
        // NORMAL and flipV, the result is 0,0 1,0 0,1 1,1, the same as FilterRenderer's TEXTURE.
        for (int i = 0; i < coordinates.length; i += 2) {
            float x = coordinates[i];
            float y = coordinates[i + 1];
            // The ordinal is used as the number of quarter turns, so the enum order matters.
            for (int turn = 0; turn < rotation.ordinal(); turn++) {
                float turned = x;
                x = y;
                y = 1f - turned;
            }
            coordinates[i] = flipH ? 1f - x : x;
            coordinates[i + 1] = flipV ? 1f - y : y;
        }
        // All 8 floats are overwritten, and the position is left at 0 for glVertexAttribPointer.
        texture2Coordinates.clear();
        texture2Coordinates.put(coordinates).position(0);
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate2);
        GLES20.glVertexAttribPointer(attribTextureCoordinate2, 2, GLES20.GL_FLOAT, false, 0, texture2Coordinates);
        if (bitmap != null) {
            // Unit 3 keeps the second texture apart from unit 0, which holds the picture.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + UNIT);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2);
            GLES20.glUniform1i(uniformTexture2, UNIT);
        }
    }

    private void deleteTexture2() {
        if (texture2 != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture2}, 0);
            // Resetting to 0 makes a second call skip the delete.
            texture2 = 0;
        }
    }
}
