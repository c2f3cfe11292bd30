package com.torvanex.spinly.engine.core;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Renders a bitmap through a filter offscreen, in an EGL14 pbuffer of the bitmap's size.
 */
public class FilterRenderer {

    /**
     * The quad as triangle strip: bottom left, bottom right, top left, top right.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    /**
     * Texture row 0 (the bitmap's first row) at the bottom of the framebuffer, which glReadPixels
     * returns first: the bitmap read back is upright.
     */
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Returns a new ARGB_8888 bitmap of source's size: source drawn through filter. Under
     * Robolectric GL draws nothing and glReadPixels leaves the buffer as it is, so the result is
     * blank (transparent) there.
     */
    public static Bitmap render(Bitmap source, ImageFilter filter) {
        int width = source.getWidth();
        int height = source.getHeight();
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize stores the major version in version[0] and the minor in version[1].
        EGL14.eglInitialize(display, version, 0, version, 1);
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] configCount = new int[1];
        // Only one config is asked for. configs[0] is used for both the context and the surface,
        // so the two always match.
        EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, configCount, 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        // Every GL call below goes to this pbuffer, through the context now current on this
        // thread.
        EGL14.eglMakeCurrent(display, surface, surface, context);
        try {
            GLES20.glViewport(0, 0, width, height);
            int texture = ImageFilter.loadTexture(source);
            filter.init();
            filter.onOutputSizeChanged(width, height);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // The buffers are built fresh on each call, each at position 0.
            filter.onDraw(texture, buffer(CUBE), buffer(TEXTURE));
            // RGBA bytes, the memory layout of an ARGB_8888 bitmap.
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
            // The whole surface is read, so the buffer must hold width * height * 4 bytes. For
            // example, 100x50 needs 20000.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            // The program and texture belong to this context, so they are released while it is
            // still current, before the finally block tears it down.
            filter.destroy();
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // copyPixelsFromBuffer reads from the buffer's position, so the position is reset to
            // 0.
            pixels.position(0);
            result.copyPixelsFromBuffer(pixels);
            return result;
        } finally {
            // The context is released before the surface and context are destroyed. The finally
            // block also runs when the filter throws.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
    }

    private static FloatBuffer buffer(float[] values) {
        // There are 4 bytes per float, and the order is native because GL reads the floats in the
        // platform's byte order.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
