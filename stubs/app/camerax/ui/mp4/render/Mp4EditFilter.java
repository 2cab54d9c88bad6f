// Stand-in for the video engine's edit filter (the GL renderer is not rebuilt): keeps the chosen effect, the transformation and the matrix, and draws nothing.
package app.camerax.ui.mp4.render;

import android.content.res.Resources;
import android.opengl.Matrix;

import app.camerax.ui.mp4.Transformation;

public final class Mp4EditFilter implements EditRenderer, FrameListener {
    public static final class EffectSize {
        public int effect;

        public void setEffect(int effect) {
            this.effect = effect;
        }
    }

    public static final class TransformFilter {
        public Transformation transformation;

        public void setTransformation(Transformation transformation) {
            this.transformation = transformation;
        }
    }

    public final Resources resources;
    public final EffectSize size = new EffectSize();
    public final TransformFilter transformFilter = new TransformFilter();
    public final float[] matrix = new float[16];
    public int width;
    public int height;
    public boolean created;

    public Mp4EditFilter(Resources resources) {
        this.resources = resources;
        Matrix.setIdentityM(matrix, 0);
    }

    public EffectSize getSize() {
        return size;
    }

    public TransformFilter getTransformFilter() {
        return transformFilter;
    }

    public float[] getMatrix() {
        return matrix;
    }

    public void create() {
        created = true;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(int textureId) {
    }

    @Override
    public void destroy() {
        created = false;
    }
}
