package app.camera.main.editor.effect.anim;

import android.content.Context;

import app.camera.main.editor.base.list.paging.AppContext;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.cartoon.data.remote.filter.download.callback.AdEventCallback;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaBase extends AppContext {


    public AdEventCallback callback;

    @Override
    public void onProgress(int progress, int fileName) {
        int index = 0;
        int size = getCartoons().size() - 1;
        if (size >= 0) {
            while (true) {
                int i = index + 1;
                ((AdEventCallback) getCartoons().get(index)).onProgress(progress, fileName);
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
                getCartoons().remove(this.callback);
            }
            AdEventCallback adEventCallback = this.callback;
            if (adEventCallback != null) {
                adEventCallback.release();
            }
        }
        this.callback = null;
        FilterCache filterCache = FilterCache.INSTANCE;
        Intrinsics.checkNotNull(context);
        this.callback = filterCache.createCallback(context, model);
        AdEventCallback current = this.callback;
        if (current != null) {
            attachCallback(current);
            refresh();
        }
        hideProgress();
    }

    public final void setProgress(int progress) {
        AdEventCallback adEventCallback = this.callback;
        if (adEventCallback != null) {
            adEventCallback.setFraction(((float) progress) / 100.0f);
        }
    }

}
