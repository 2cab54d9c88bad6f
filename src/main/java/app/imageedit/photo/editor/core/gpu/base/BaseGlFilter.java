package app.imageedit.photo.editor.core.gpu.base;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.gl2.AdEventDispatcher;

/**
 * A GL filter an image renderer draws a texture through: a shader program with the quad's position and
 * texture corner attributes and the image as its first texture. This base draws the image unchanged.
 */
public class BaseGlFilter {
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n  gl_Position = position;\n  textureCoordinate = inputTextureCoordinate.xy;\n}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n";

    public final String vertexShader;
    public final String fragmentShader;
    public AdEventDispatcher program;
    public float intensity = 1f;
    public int outputWidth;
    public int outputHeight;
    public int displayWidth;
    public int displayHeight;

    public BaseGlFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public BaseGlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void onInit() {
        program = new AdEventDispatcher(vertexShader, fragmentShader);
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    /** How strongly the filter shows, 0 (not at all) to 1. */
    public void setIntensity(float intensity) {
        this.intensity = Math.max(0f, Math.min(1f, intensity));
    }

    public void onDraw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (program == null || textureId == -1) {
            return;
        }
        program.bind();
        int position = program.getAttribLocation("position");
        int texCoord = program.getAttribLocation("inputTextureCoordinate");
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(program.getUniformLocation("inputImageTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    public void release() {
        if (program != null) {
            GLES20.glDeleteProgram(program.programId);
            program = null;
        }
    }
}
