package app.core.base.camera.control.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.cartoon.filter.download.FilterModel;
import app.gl2.AdEventDispatcher;
import app.imageedit.render.ImageRenderer;
import app.schedule.callback.SurfaceListener;
import app.ui.model.AspectRatio;
import sugar.GLPreviewView;

/**
 * Draws the camera's frames on the camera view's GL surface: it makes the texture the camera writes
 * into, hands its SurfaceTexture to the view, and draws each new frame inside the chosen aspect ratio.
 * The chosen filter and its strength are kept for the view; the preview itself is drawn unfiltered.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {
    /** Hears the end of a switch transition. */
    public interface AnimationCallback {
        void onFocusFinished();
    }

    private static final String VERTEX_SHADER = "uniform mat4 uMvp;\nuniform mat4 uTex;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = uMvp * aPosition;\n  vTexCoord = (uTex * aTexCoord).xy;\n}\n";
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] QUAD_TEX = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    public static final long SWITCH_ANIMATION_MS = 300L;

    public final GLPreviewView glView;
    public final SurfaceListener surfaceListener;
    public final Context context;
    public ImageRenderer.ScaleType scaleType = ImageRenderer.ScaleType.CENTER_CROP;
    public FilterModel filter;
    public int percent = 100;
    public AspectRatio aspectRatio;
    public int rotation;
    public int previewWidth;
    public int previewHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public SurfaceTexture surfaceTexture;
    private int textureId;
    private AdEventDispatcher program;
    private final float[] texMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];
    private final FloatBuffer quad = floats(QUAD);
    private final FloatBuffer quadTex = floats(QUAD_TEX);

    public CameraRenderer(GLPreviewView glView, SurfaceListener surfaceListener, Context context) {
        this.glView = glView;
        this.surfaceListener = surfaceListener;
        this.context = context;
        Matrix.setIdentityM(texMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    private static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void setScaleType(ImageRenderer.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setFilter(FilterModel filter) {
        this.filter = filter;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPreviewParams(AspectRatio aspectRatio, int rotation, int previewWidth, int previewHeight, boolean restart) {
        this.aspectRatio = aspectRatio;
        this.rotation = rotation;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        requestRender();
    }

    /** Runs the camera switch (or ratio change) transition; the callback hears when it ends. */
    public void animateSwitch(boolean start, AnimationCallback callback) {
        if (callback != null) {
            glView.postDelayed(callback::onFocusFinished, start ? SWITCH_ANIMATION_MS : 0L);
        }
    }

    public void requestRender() {
        glView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        program = new AdEventDispatcher(VERTEX_SHADER, FRAGMENT_SHADER);
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(texture -> requestRender());
        surfaceListener.onSurfaceTextureUpdated(surfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null || program == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        int[] box = previewBox();
        GLES20.glViewport(box[0], box[1], box[2], box[3]);
        Matrix.setRotateM(mvpMatrix, 0, rotation, 0f, 0f, 1f);
        program.bind();
        GLES20.glUniformMatrix4fv(program.getUniformLocation("uMvp"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(program.getUniformLocation("uTex"), 1, false, texMatrix, 0);
        int position = program.getAttribLocation("aPosition");
        int texCoord = program.getAttribLocation("aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, quadTex);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /** The part of the surface the preview fills: the aspect ratio's box, centred (x, y, width, height). */
    public int[] previewBox() {
        int width = surfaceWidth;
        int height = surfaceHeight;
        if (aspectRatio != null && width > 0 && height > 0) {
            int boxHeight = width * aspectRatio.getHeight() / aspectRatio.getWidth();
            if (boxHeight <= height) {
                return new int[]{0, (height - boxHeight) / 2, width, boxHeight};
            }
            int boxWidth = height * aspectRatio.getWidth() / aspectRatio.getHeight();
            return new int[]{(width - boxWidth) / 2, 0, boxWidth, height};
        }
        return new int[]{0, 0, width, height};
    }

    /** The GL surface is gone: the camera's texture goes with it. */
    public void onSurfaceDestroyed() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        surfaceListener.onSurfaceDestroyed();
    }
}
