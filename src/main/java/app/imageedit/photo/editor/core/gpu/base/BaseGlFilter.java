package app.imageedit.photo.editor.core.gpu.base;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import app.common.lib.camera.opengl.TextureCoordinates;
import app.gl2.AdEventDispatcher;

/**
 * A GL filter an image renderer draws a texture through: a shader program with the quad's position and
 * texture corner attributes and the image as its first texture. This base draws the image unchanged.
 * In a chain (the camera's renderer) each filter draws into its own framebuffer and hands its texture on.
 */
public class BaseGlFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n";
    /** Texture corners of a pass from one framebuffer to the next: the picture keeps its way up. */
    private static final float[] PASS_TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final String vertexShader;
    public final String fragmentShader;
    public String name;
    public AdEventDispatcher program;
    public float intensity = 1f;
    public int outputWidth;
    public int outputHeight;
    public int displayWidth;
    public int displayHeight;
    public int inputWidth;
    public int inputHeight;
    /** The texture unit target the input is bound to (the camera's external texture differs). */
    public int inputTarget = GLES20.GL_TEXTURE_2D;
    public int frameBuffer;
    public int frameTexture;
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();
    private FloatBuffer passVertices;
    private FloatBuffer passTexture;

    public BaseGlFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public BaseGlFilter(Context context) {
        this();
    }

    public BaseGlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public BaseGlFilter(String name, String vertexShader, String fragmentShader) {
        this(vertexShader, fragmentShader);
        this.name = name;
    }

    /** Builds the program, then lets the filter set its first uniforms. */
    public void init() {
        onInit();
        onInitialized();
    }

    public void onInit() {
        program = new AdEventDispatcher(vertexShader, fragmentShader);
    }

    public void onInitialized() {
    }

    public int getProgram() {
        return program == null ? 0 : program.programId;
    }

    public void onOutputSizeChanged(int width, int height) {
        if (width != outputWidth || height != outputHeight) {
            destroyFramebuffers();
        }
        outputWidth = width;
        outputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setSize(int width, int height) {
        onDisplaySizeChanged(width, height);
    }

    public void setOutputSize(int width, int height) {
        onOutputSizeChanged(width, height);
    }

    public void setInputSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    /** How strongly the filter shows, 0 (not at all) to 1. */
    public void setIntensity(float intensity) {
        setPercent(intensity);
    }

    public void setPercent(float percent) {
        this.intensity = Math.max(0f, Math.min(1f, percent));
    }

    public float getPercent() {
        return intensity;
    }

    /** Sets a float uniform the next time the filter draws (its program is in use then). */
    public void setFloat(final int location, final float value) {
        synchronized (runOnDraw) {
            runOnDraw.add(() -> GLES20.glUniform1f(location, value));
        }
    }

    /** The filter's uniforms, set after its program and input texture are bound. */
    public void onPreDraw() {
    }

    public void onDrawArraysPre() {
    }

    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        onDraw(textureId, vertexBuffer, textureBuffer);
    }

    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (program == null || textureId == -1) {
            return;
        }
        program.bind();
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
        int position = program.getAttribLocation("position");
        int texCoord = program.getAttribLocation("inputTextureCoordinate");
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(inputTarget, textureId);
        GLES20.glUniform1i(program.getUniformLocation("inputImageTexture"), 0);
        onPreDraw();
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /**
     * Draws the texture through the filter into the filter's own framebuffer (output size) and returns
     * that framebuffer's texture, the next filter's input.
     */
    public int getWidth(int textureId) {
        if (frameBuffer == 0) {
            createFramebuffer();
        }
        if (passVertices == null) {
            passVertices = floats(TextureCoordinates.TEXTURE_NO_ROTATION);
            passTexture = floats(PASS_TEXTURE);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        onDraw(textureId, passVertices, passTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameTexture;
    }

    private void createFramebuffer() {
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glGenTextures(1, ids, 0);
        frameTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, outputWidth, outputHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void destroyFramebuffers() {
        if (frameBuffer != 0) {
            GLES20.glDeleteTextures(1, new int[]{frameTexture}, 0);
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            frameTexture = 0;
            frameBuffer = 0;
        }
    }

    public void onDestroy() {
    }

    public void release() {
        destroyFramebuffers();
        onDestroy();
        if (program != null) {
            GLES20.glDeleteProgram(program.programId);
            program = null;
        }
    }
}
