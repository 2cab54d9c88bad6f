package imagefilter.gl.core.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import imagefilter.gl.core.output.TextureSource;

/** A filter of one input: its fragment shader draws the incoming texture into the filter's own. */
public class BasicFilter extends TextureSource {
    public static final String VERTEX_SHADER = "attribute vec4 a_Position;\n"
            + "attribute vec2 a_TexCoord;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = a_Position;\n"
            + "  v_TexCoord = a_TexCoord;\n"
            + "}\n";
    public static final String PASS_THROUGH_SHADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
            + "}\n";
    // x, y, s, t of the four corners, as a triangle strip
    public static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    public int programId;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    /** The input texture of the frame being drawn. */
    public int texture;
    public FloatBuffer vertices;

    public String getVertexShader() {
        return VERTEX_SHADER;
    }

    public String getFragmentShader() {
        return PASS_THROUGH_SHADER;
    }

    /** Builds the program and looks up its uniforms; done before the first frame. */
    public void init() {
        if (programId != 0) {
            return;
        }
        int vertex = compile(GLES20.GL_VERTEX_SHADER, getVertexShader());
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, getFragmentShader());
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertex);
        GLES20.glAttachShader(programId, fragment);
        GLES20.glLinkProgram(programId);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        vertices = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(QUAD).position(0);
        initUniforms();
    }

    public static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void initUniforms() {
        positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_TexCoord");
        textureLocation = GLES20.glGetUniformLocation(programId, "u_Texture0");
    }

    public void applyUniforms() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureLocation, 0);
    }

    /** A texture from {@code source} is ready: the filter takes its size, draws it and hands its own on. */
    public void newTextureReady(int texId, TextureSource source, boolean clearBackground) {
        texture = texId;
        if (width == 0 || height == 0) {
            width = source.getWidth();
            height = source.getHeight();
        }
        onDrawFrame(clearBackground);
    }

    /** Draws the frame and hands it on. */
    public void onDrawFrame(boolean clearBackground) {
        draw(clearBackground);
        passOn(clearBackground);
    }

    public void draw(boolean clearBackground) {
        init();
        bindFrameBuffer();
        if (clearBackground) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        }
        GLES20.glUseProgram(programId);
        applyUniforms();
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(positionLocation);
        vertices.position(2);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void release() {
        super.release();
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
    }
}
