package com.torvanex.spinly.engine.core;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A GLSL ES program that draws a texture onto the current framebuffer. The base class passes the
 * picture through unchanged.
 */
public class ImageFilter {

    /**
     * onInit looks up the attributes position and inputTextureCoordinate by name, so any other
     * vertex shader must declare them under these names.
     */
    private static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /**
     * The varying textureCoordinate must match the vertex shader, and onInit looks up
     * inputImageTexture by name.
     */
    private static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Uniform values waiting for the next draw, when the program is in use.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * This is 0 until init.
     */
    private int program;
    private int attribPosition;
    private int attribTextureCoordinate;
    private int uniformTexture;
    /**
     * True from init until destroy; runOnDraw only queues while it is true.
     */
    private boolean initialized;

    public ImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public ImageFilter(String fragmentShader) {
        this(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public ImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Builds the program in the current GL context. A program belongs to one context, so a filter
     * is initialised again in each new one; onInitialized then sends the stored values again.
     */
    public final void init() {
        // A failed compile or link is only logged, and a program is returned all the same.
        program = loadProgram(vertexShader, fragmentShader);
        onInit();
        // This is set before onInitialized so that setters called from there are queued.
        initialized = true;
        onInitialized();
    }

    public void onInit() {
        // glGetAttribLocation gives -1 when the shader has no such active attribute.
        attribPosition = GLES20.glGetAttribLocation(program, "position");
        attribTextureCoordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        uniformTexture = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public void onInitialized() {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    /**
     * Releases the GL objects of the current context. The stored values are kept for the next
     * init.
     */
    public void destroy() {
        initialized = false;
        // Queued calls use locations of this program, so they are dropped with it.
        runOnDraw.clear();
        GLES20.glDeleteProgram(program);
    }

    /**
     * Draws textureId over the quad given by cubeBuffer (x, y pairs) and textureBuffer (s, t
     * pairs).
     */
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // glUniform calls apply to the program in use, so the queue runs only after this.
        GLES20.glUseProgram(program);
        // Queued calls run in the order they were added, each one once.
        while (!runOnDraw.isEmpty()) {
            runOnDraw.removeFirst().run();
        }
        // glVertexAttribPointer reads from the buffer's position, so it is reset to 0.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(attribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(attribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(attribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(attribTextureCoordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Sampler value 0 matches the unit made active just above.
        GLES20.glUniform1i(uniformTexture, 0);
        // The picture's texture is bound by now. Subclasses bind extra units or set uniforms here.
        onDrawArraysPre();
        // This draws 4 vertices, so each buffer must hold at least 8 floats.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(attribPosition);
        GLES20.glDisableVertexAttribArray(attribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Called with the program in use just before the quad is drawn.
     */
    protected void onDrawArraysPre() {
    }

    public int getProgram() {
        return program;
    }

    /**
     * Queues a GL call for the next draw. Before init nothing is queued: onInitialized sends the
     * stored values once the locations exist.
     */
    protected void runOnDraw(Runnable runnable) {
        // Calls made before init are dropped, so setters keep their values in fields and send them
        // again from onInitialized.
        if (initialized) {
            runOnDraw.addLast(runnable);
        }
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    protected void setFloatVec2(final int location, final float[] value) {
        // The copy keeps later changes to the caller's array out of the queued call.
        final float[] copy = value.clone();
        runOnDraw(() -> GLES20.glUniform2fv(location, 1, copy, 0));
    }

    /**
     * Uploads bitmap as a new texture of the current context, row 0 at t = 0.
     */
    static int loadTexture(Bitmap bitmap) {
        int texture = createTexture();
        // The upload goes to the texture that createTexture left bound, at level 0.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return texture;
    }

    /**
     * A new linear, edge-clamped texture, left bound.
     */
    static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        // A linear min filter needs no mipmaps, so the single level makes the texture complete. In
        // GLES 2.0, edge clamping is also required for textures whose sides are not powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    private static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("ImageFilter", "Program link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        // Shaders attached to a program are only flagged here; they are freed together with the
        // program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("ImageFilter", "Shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
