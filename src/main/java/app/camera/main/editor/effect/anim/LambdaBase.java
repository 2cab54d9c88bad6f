/*
 * Keeps one replaceable GPU filter in the inherited cartoon filter list. loadFilter swaps it out,
 * and setProgress sets its strength. Output size changes are forwarded to every filter in that
 * list.
 */
package app.camera.main.editor.effect.anim;

import android.content.Context;

import app.camera.main.editor.base.list.paging.AppContext;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaBase extends AppContext {


    /**
     * The filter currently owned by this object, held so that the next loadFilter can remove and
     * release it.
     */
    public BaseGlFilter callback;

    @Override
    public void onOutputSizeChanged(int progress, int fileName) {
        int index = 0;
        // size holds the last index, so the loop visits indices 0 to size inclusive and is skipped
        // entirely for an empty list.
        int size = getCartoons().size() - 1;
        if (size >= 0) {
            while (true) {
                int i = index + 1;
                getCartoons().get(index).onOutputSizeChanged(progress, fileName);
                if (i > size) {
                    break;
                }
                index = i;
            }
        }
    }

    public final void loadFilter(Context context, FilterModel model) {
        if (this.callback != null) {
            if (!getCartoons().isEmpty() && getCartoons().size() > 0) {
                // The old filter is taken out of the list before release so the list never holds a
                // released filter.
                getCartoons().remove(this.callback);
            }
            BaseGlFilter adEventCallback = this.callback;
            if (adEventCallback != null) {
                adEventCallback.release();
            }
        }
        this.callback = null;
        FilterCache filterCache = FilterCache.INSTANCE;
        // Fails fast on a null context before the cache is asked to build a filter.
        Intrinsics.checkNotNull(context);
        this.callback = filterCache.createCallback(context, model);
        BaseGlFilter current = this.callback;
        // When no filter is created, nothing is attached, but the progress indicator is still
        // hidden.
        if (current != null) {
            attachCallback(current);
            refresh();
        }
        hideProgress();
    }

    public final void setProgress(int progress) {
        BaseGlFilter adEventCallback = this.callback;
        if (adEventCallback != null) {
            // Maps a 0–100 percentage to a 0–1 fraction, so 50 becomes 0.5.
            adEventCallback.setPercent(((float) progress) / 100.0f);
        }
    }

}
