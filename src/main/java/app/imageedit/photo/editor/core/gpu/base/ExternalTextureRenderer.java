package app.imageedit.photo.editor.core.gpu.base;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * The camera renderer's first pass: draws the camera's external (OES) texture, turned by the
 * SurfaceTexture's transform, into a plain texture the filters after it can read.
 */
public class ExternalTextureRenderer extends BaseGlFilter {
    private static final String VERTEX = "uniform mat4 uTexMatrix;\nattribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n"
            + "void main() {\n  gl_Position = position;\n"
            + "  textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}\n";
    private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n";

    public final float[] transform = new float[16];
    private int transformLocation = -1;

    public ExternalTextureRenderer(Context context) {
        super("ExternalTexture", VERTEX, FRAGMENT);
        inputTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        android.opengl.Matrix.setIdentityM(transform, 0);
    }

    @Override
    public void onInit() {
        super.onInit();
        transformLocation = GLES20.glGetUniformLocation(getProgram(), "uTexMatrix");
    }

    /** The SurfaceTexture's transform of the latest camera frame. */
    public void setTransform(float[] matrix) {
        System.arraycopy(matrix, 0, transform, 0, 16);
    }

    public void setViewport(int width, int height) {
        setOutputSize(width, height);
    }

    @Override
    public void onPreDraw() {
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, transform, 0);
    }
}
