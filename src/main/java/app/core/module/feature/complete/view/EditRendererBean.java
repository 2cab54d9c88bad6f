package app.core.module.feature.complete.view;

import java.util.List;

import app.feed.moment.ugc.square.bean.FeedEntry;

/** The saved page as its presenter (LoadingView) shows to it: loading, toasts, load results and templates. */
public interface EditRendererBean {
    void showRefreshing();

    void showLoading();

    void hideLoading();

    void pauseRequests();

    void hideToast();

    void onHostHidden();

    void onLoadResult(Boolean status, String message);

    void onLoadError(String message);

    void onLoadState(Boolean status, String message);

    void onTemplatesLoaded(List<FeedEntry> list, boolean isFirstPage);
}
