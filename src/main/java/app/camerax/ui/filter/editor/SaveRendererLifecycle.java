/*
 * Builds a new Mp4EditFilter for the save pass when create is called, copying the fragment's
 * effect, crop, flip mode and rotation as they are at that moment. The later stage calls hand off
 * to that filter. create must come first, because the other methods call requireNonNull on the
 * filter.
 */
package app.camerax.ui.filter.editor;

import app.camerax.ui.filter.VideoEffect;
import app.camerax.ui.mp4.Lifecycle;
import app.camerax.ui.mp4.Transformation;
import app.camerax.ui.mp4.render.EditRenderer;
import app.camerax.ui.mp4.render.FrameListener;
import app.camerax.ui.mp4.render.Mp4EditFilter;

import static java.util.Objects.requireNonNull;

/**
 * The lifecycle that sets up the edit filter with the chosen effect, crop, flip and rotation
 * while the video is being saved.
 */
public final class SaveRendererLifecycle implements Lifecycle {

    public final AppConfig fragment;

    /**
     * Null until create runs; onSurfaceChanged, draw and destroy all depend on it.
     */
    public Mp4EditFilter filter;

    public SaveRendererLifecycle(AppConfig fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create() {
        Mp4EditFilter editFilter = new Mp4EditFilter(fragment.getResources());

        VideoEffect effect = fragment.currentEffect;
        // Throws if no effect has been chosen, so the fragment must have set currentEffect before
        // saving.
        requireNonNull(effect);
        editFilter.getSize().setEffect(effect.getEffectId());

        Transformation transformation = new Transformation();

        // Only a crop that the user applied is carried over; otherwise the transformation keeps
        // its default crop.
        if (fragment.cropBounds != null) {
            transformation.setCropBounds(fragment.cropBounds);
        }

        transformation.setFlipMode(fragment.flipMode);
        transformation.setRotation(fragment.rotation);
        // The transformation is attached before create, so it applies from the first frame drawn.
        editFilter.getTransformFilter().setTransformation(transformation);

        editFilter.create();
        this.filter = editFilter;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        EditRenderer editRenderer = filter;
        requireNonNull(editRenderer);
        editRenderer.onSurfaceChanged(width, height);
    }

    @Override
    public void draw(int index) {
        FrameListener frameListener = filter;
        requireNonNull(frameListener);
        frameListener.draw(index);
    }

    @Override
    public void destroy() {
        EditRenderer editRenderer = filter;
        requireNonNull(editRenderer);
        editRenderer.destroy();
    }

}
