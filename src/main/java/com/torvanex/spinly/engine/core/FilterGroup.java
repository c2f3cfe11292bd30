/*
 * Chains several filters into one: each filter but the last draws into its own offscreen texture,
 * which becomes the input of the next, and the last draws onto whatever framebuffer was bound when
 * the group began drawing. The framebuffers and their textures are made in onOutputSizeChanged, so
 * that call must come after init and before the first draw with two or more filters. destroy frees
 * them, then the child filters.
 */
package com.torvanex.spinly.engine.core;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws its filters in order, each into a framebuffer read by the next; the last one draws onto
 * the current framebuffer. With no filters it draws the picture unchanged.
 */
public class FilterGroup extends ImageFilter {

    /**
     * The order of this list is the draw order.
     */
    private final List<ImageFilter> filters = new ArrayList<>();
    /**
     * One framebuffer per filter except the last, index i holding filter i's output; empty until
     * onOutputSizeChanged.
     */
    private int[] frameBuffers = new int[0];
    private int[] frameBufferTextures = new int[0];

    /**
     * filters holds ImageFilters; the list is copied.
     */
    public FilterGroup(List<?> filters) {
        // An element that is not an ImageFilter makes the cast throw ClassCastException.
        for (Object filter : filters) {
            this.filters.add((ImageFilter) filter);
        }
    }

    public List<ImageFilter> getFilters() {
        return filters;
    }

    @Override
    public void onInit() {
        super.onInit();
        for (ImageFilter filter : filters) {
            // Each child builds its own program; the group's own program is drawn only when the
            // list is empty.
            filter.init();
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The old buffers are deleted first so a resize does not leave them allocated.
        deleteFrameBuffers();
        // n filters need n - 1 intermediate buffers: 3 filters use 2, a single filter uses none
        // and draws straight to the target, and max keeps an empty list at 0.
        int count = Math.max(filters.size() - 1, 0);
        frameBuffers = new int[count];
        frameBufferTextures = new int[count];
        GLES20.glGenFramebuffers(count, frameBuffers, 0);
        for (int i = 0; i < count; i++) {
            frameBufferTextures[i] = createTexture();
            // null data reserves width by height RGBA storage without filling it; each pass clears
            // its buffer before drawing.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
        }
        // Unbinds so later GL calls neither touch these textures nor draw into the last buffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        for (ImageFilter filter : filters) {
            // Children get the size too, as SharpenFilter needs it for its texel offsets.
            filter.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (filters.isEmpty()) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        // The framebuffer the last filter draws onto: this group may itself be inside another.
        int[] target = new int[1];
        // Read once up front so the caller's framebuffer can be rebound after each intermediate
        // pass.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        int texture = textureId;
        for (int i = 0; i < filters.size(); i++) {
            boolean last = i == filters.size() - 1;
            if (!last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                // A transparent black clear keeps the previous frame's pixels out of this pass.
                GLES20.glClearColor(0f, 0f, 0f, 0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            }
            // Every pass draws the same quad with the same texture coordinates; only the input
            // texture changes.
            filters.get(i).onDraw(texture, cubeBuffer, textureBuffer);
            if (!last) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target[0]);
                // The output texture of pass i is the input of pass i + 1.
                texture = frameBufferTextures[i];
            }
        }
    }

    @Override
    public void destroy() {
        // The group's own buffers go first, then the children, then the base filter.
        deleteFrameBuffers();
        for (ImageFilter filter : filters) {
            filter.destroy();
        }
        super.destroy();
    }

    private void deleteFrameBuffers() {
        // A count of 0 makes these calls delete nothing, and resetting to empty arrays keeps a
        // second call from deleting the same names again.
        GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
        GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
        frameBuffers = new int[0];
        frameBufferTextures = new int[0];
    }
}
