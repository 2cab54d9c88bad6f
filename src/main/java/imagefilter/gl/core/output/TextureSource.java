package imagefilter.gl.core.output;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import imagefilter.gl.core.filter.BasicFilter;

/** A node of the filter graph that draws into its own texture and hands it to the filters it targets. */
public abstract class TextureSource {
    public final List<BasicFilter> targets = new ArrayList<>();
    public int width;
    public int height;
    /** The texture this node draws into; 0 until its first frame. */
    public int outputTexture;
    public int frameBuffer;
    /** The size the output texture was made at. */
    private int madeWidth;
    private int madeHeight;

    public void addTarget(BasicFilter target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Draws into the node's framebuffer from now on, made (or remade) at this size. */
    public void bindFrameBuffer() {
        if (frameBuffer == 0) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            frameBuffer = ids[0];
            GLES20.glGenTextures(1, ids, 0);
            outputTexture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
            allocate();
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, outputTexture, 0);
        } else {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
            if (madeWidth != width || madeHeight != height) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
                allocate();
            }
        }
        madeWidth = width;
        madeHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    /** Gives the bound output texture its storage: 8-bit RGBA. */
    public void allocate() {
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    /** Hands the drawn texture on to every target. */
    public void passOn(boolean clearBackground) {
        for (BasicFilter target : new ArrayList<>(targets)) {
            target.newTextureReady(outputTexture, this, clearBackground);
        }
    }

    public void release() {
        if (frameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            frameBuffer = 0;
            outputTexture = 0;
        }
    }
}
