package app.core.render.texture.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.core.render.texture.GlTextureUtils;
import imagefilter.gl.core.filter.BasicFilter;

/** The GL objects of a render target (a texture and the framebuffer drawing into it), and drawing a texture to the screen. */
public final class GlState {
    public static final GlState instance = new GlState();
    public int program;
    public FloatBuffer quad;

    public int createTexture() {
        return GlTextureUtils.INSTANCE.createTexture2D();
    }

    public void deleteTexture(int textureId, int framebufferId) {
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        if (framebufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
        }
    }

    /** Makes the texture the framebuffer's colour target. */
    public void bind(int textureId, int framebufferId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Kotlin's default-argument form of draw: bits 2 to 16 of {@code defaults} leave x, y, width, height at 0 (the whole viewport). */
    public static void draw$default(GlState state, int textureId, float x, float y, float width, float height, int defaults, Object marker) {
        state.draw(textureId, (defaults & 2) != 0 ? 0f : x, (defaults & 4) != 0 ? 0f : y,
                (defaults & 8) != 0 ? 0f : width, (defaults & 16) != 0 ? 0f : height);
    }

    /** Draws the texture into the bound framebuffer, in the given box (a width of 0: the viewport as it is). */
    public void draw(int textureId, float x, float y, float width, float height) {
        if (program == 0) {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, BasicFilter.compile(GLES20.GL_VERTEX_SHADER, BasicFilter.VERTEX_SHADER));
            GLES20.glAttachShader(program, BasicFilter.compile(GLES20.GL_FRAGMENT_SHADER, BasicFilter.PASS_THROUGH_SHADER));
            GLES20.glLinkProgram(program);
            quad = ByteBuffer.allocateDirect(BasicFilter.QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            quad.put(BasicFilter.QUAD).position(0);
        }
        if (width > 0 && height > 0) {
            GLES20.glViewport((int) x, (int) y, (int) width, (int) height);
        }
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture0"), 0);
        int position = GLES20.glGetAttribLocation(program, "a_Position");
        int coord = GLES20.glGetAttribLocation(program, "a_TexCoord");
        quad.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
