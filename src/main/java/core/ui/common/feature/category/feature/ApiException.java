package core.ui.common.feature.category.feature;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterGroup;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.deeplink.listener.ResultListener;

/**
 * The filter category list's presenter: hands the page the photo editor's filter classes
 * (FilterCache.getClassifies, asked again from the server on refresh), or an empty list when
 * they can't be had.
 */
public final class ApiException implements AppContext {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ResultListener view;

    @Override
    public void attach(BaseCallback host) {
        view = host instanceof ResultListener ? (ResultListener) host : null;
    }

    @Override
    public void detach(BaseCallback host) {
        if (view == host) {
            view = null;
        }
    }

    @Override
    public void release() {
        executor.shutdownNow();
    }

    public void load(boolean refresh) {
        executor.execute(() -> {
            List<FilterGroup> groups;
            try {
                groups = new ArrayList<>(FilterCache.INSTANCE.getClassifies(refresh).values());
            } catch (Exception e) {
                groups = Collections.emptyList();
            }
            List<FilterGroup> loaded = groups;
            mainHandler.post(() -> {
                ResultListener listener = view;
                if (listener != null) {
                    listener.onListLoaded(loaded);
                }
            });
        });
    }
}
