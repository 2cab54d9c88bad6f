/*
 * Previews a filter on a PhotoEditView by rendering a filtered copy of the view's background
 * bitmap in the background and showing it on the UI thread. apply captures the original once and
 * reuses it for every later filter, and applyBitmap switches between original and filtered for
 * comparison. commitFilter dispatches a ToolItem through ActionDispatcher when a filtered result
 * exists, while restore puts the original back. Both end with releaseBitmaps, which clears the
 * state so that the next apply captures a fresh original.
 */
package app.gl.transition;

import android.graphics.Bitmap;

import bolts.Task;

import com.bramerel.edit.free.CameraApp;

import sugar.PhotoEditView;

import app.lib.image.gpu.core.filter.AdHelperKt;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.imageedit.render.BitmapCanvas;
import app.imageedit.render.ImageRenderer;
import app.photo.editor.main.action.dispatch.ActionDispatcher;
import app.node.tree.ToolItem;
import app.photo.editor.main.edit.model.FilterItem;
import app.camera.focus.FocusItemState;

public class EditBitmapRenderer {
    /**
     * Captured lazily by apply and kept across filter changes, so each filter is rendered from the
     * same unfiltered source and not from the previous result.
     */
    public Bitmap originalBitmap;
    /**
     * The last rendered result; it is null when nothing has been rendered or when the original
     * filter is selected.
     */
    public Bitmap filteredBitmap;

    public interface Callback {
        void onResult(Bitmap result);
    }

    public void applyBitmap(PhotoEditView targetView, boolean showOriginal) {
        if (showOriginal) {
            targetView.setBitmap(originalBitmap);
        } else if (filteredBitmap != null) {
            targetView.setBitmap(filteredBitmap);
        }
    }

    public void apply(PhotoEditView targetView, FilterModel filterModel, float intensity) {
        if (originalBitmap == null) {
            originalBitmap = targetView.getBackgroundBitmap();
        }
        // This is an identity comparison: picking the cached original filter skips rendering and
        // shows the captured original directly.
        if (filterModel == FilterCache.INSTANCE.getOriginalFilter()) {
            filteredBitmap = null;
            targetView.setBitmap(originalBitmap);
        } else {
            applyFilterAsync(
                    filterModel,
                    intensity,
                    originalBitmap,
                    resultBitmap -> {
                        filteredBitmap = resultBitmap;
                        targetView.setBitmap(filteredBitmap);
                    }
            );
        }
    }

    public void commitFilter(ActionDispatcher mActionDispatcher, PhotoEditView targetView, FilterItem filterItem) {
        // Nothing is dispatched when there is no filtered bitmap, for example after picking the
        // original filter; the state is released either way.
        if (filteredBitmap != null) {
            targetView.beginCommit();
            // The new focus state takes the filter item's tag, so the dispatched ToolItem carries
            // the chosen filter's tag.
            FocusItemState mFocusItemState = targetView.createFocusState("");
            mFocusItemState.tag = filterItem.tag;
            ToolItem mToolItem = ToolItem.create(mActionDispatcher, mFocusItemState);
            mActionDispatcher.dispatch(mToolItem);
        }
        filteredBitmap = null;
        releaseBitmaps();
    }

    public void restore(PhotoEditView targetView) {
        if (originalBitmap != null) {
            targetView.setBitmap(originalBitmap);
        }
        releaseBitmaps();
    }

    /**
     * Only the filtered bitmap is recycled; the original is just dropped, since apply and restore
     * hand it to the view itself.
     */
    public final void releaseBitmaps() {
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
        originalBitmap = null;
    }

    public final void applyFilterAsync(
            FilterModel filterModel,
            float intensity,
            Bitmap source,
            Callback callback
    ) {
        // The size is read on the calling thread, so the off-screen canvas matches the source
        // dimensions.
        final int height = source.getHeight();
        final int width = source.getWidth();

        // Renders the filtered image off-screen and delivers it on the UI thread
        Task.callInBackground(() -> {
            try {
                AdHelperKt helper = FilterCache.INSTANCE.loadFilter(
                        CameraApp.getGlobalContext(),
                        filterModel
                );
                // When loadFilter yields null the task returns null, and that null is still
                // delivered to the callback.
                if (helper != null) {
                    helper.setIntensity(intensity);

                    ImageRenderer renderer = new ImageRenderer(helper);
                    renderer.setScaleType(ImageRenderer.ScaleType.CENTER_CROP);

                    BitmapCanvas canvas = new BitmapCanvas(width, height);
                    canvas.setRenderer(renderer);

                    // The source is set after the renderer is attached to the canvas, and then
                    // toBitmap reads back the rendered frame. The helper, renderer and canvas are
                    // released right after, so each render builds fresh ones.
                    renderer.setImage(source, false);
                    Bitmap result = canvas.toBitmap();
                    helper.release();
                    renderer.release();
                    canvas.recycle();

                    return result;
                }
            } catch (Exception e) {
                throw e;
            }
            return null;
        }).continueWith(task -> {
            // Faulted or cancelled tasks are dropped without a callback, so an exception while
            // loading or rendering leaves the view unchanged.
            if (!task.isCancelled() && !task.isFaulted()) {
                callback.onResult(task.getResult());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
