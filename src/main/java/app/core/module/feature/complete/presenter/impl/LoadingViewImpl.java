package app.core.module.feature.complete.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import app.core.module.feature.complete.view.EditRendererBean;

import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.core.ui.feed.data.manager.TempCardManager;
import app.feature.menu.drawer.LaunchHelper;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.feed.template.adapter.TemplateFeedAdapter;
import app.feed.template.list.FeedPresenter;
import app.market.score.listener.LoadingView;
import app.ui.model.DownloadRecord;

/**
 * The saved page's presenter: keeps the saved picture and its statistic, loads the template list
 * under it (the template feed's pages, off the main thread) and acts on the page's buttons.
 */
public final class LoadingViewImpl implements LoadingView {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<TemplateItem> templates = new ArrayList<>();
    private EditRendererBean view;
    private String imagePath = "";
    private String cachePath = "";
    private DownloadRecord statistic;
    private int page;
    private boolean loading;

    @Override
    public void attach(EditRendererBean view) {
        this.view = view;
    }

    @Override
    public void detach() {
        view = null;
    }

    private Activity host() {
        return view instanceof Activity ? (Activity) view : null;
    }

    @Override
    public void reportEvent(String imagePath, String cachePath, DownloadRecord statistic) {
        this.imagePath = imagePath == null ? "" : imagePath;
        this.cachePath = cachePath == null ? "" : cachePath;
        this.statistic = statistic;
    }

    /** The first page, with the page's loading state; an error shows the error view. */
    @Override
    public void load() {
        fetch(null);
    }

    /** The next page of the list (its end came into view). */
    @Override
    public void reload() {
        fetch(true);
    }

    /** The list again from its first page, as a refresh (after the picture changed). */
    @Override
    public void retry() {
        fetch(false);
    }

    // more: null = the first load, false = a refresh from the top, true = the next page
    private void fetch(final Boolean more) {
        final Activity host = host();
        if (host == null || loading) {
            return;
        }
        loading = true;
        if (more == null) {
            view.showLoading();
        }
        final Context context = host.getApplicationContext();
        final int nextPage = Boolean.TRUE.equals(more) ? page + 1 : 0;
        IO.execute(() -> {
            Pair<List<TemplateItem>, Boolean> result = null;
            String error = null;
            try {
                result = FeedPresenter.requestPage(context, nextPage);
            } catch (Exception e) {
                error = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            }
            final Pair<List<TemplateItem>, Boolean> loaded = result;
            final String message = error;
            main.post(() -> deliver(more, nextPage, loaded, message));
        });
    }

    private void deliver(Boolean more, int nextPage, Pair<List<TemplateItem>, Boolean> loaded, String message) {
        loading = false;
        EditRendererBean v = view;
        if (v == null) {
            return;
        }
        if (more == null) {
            v.hideLoading();
        }
        if (loaded == null) {
            if (more == null) {
                v.onLoadError(message);
            } else if (more) {
                v.onLoadState(null, message);
            } else {
                v.onLoadResult(null, message);
            }
            return;
        }
        page = nextPage;
        if (!Boolean.TRUE.equals(more)) {
            templates.clear();
        }
        templates.addAll(loaded.getFirst());
        List<FeedEntry> entries = new ArrayList<>();
        if (!Boolean.TRUE.equals(more)) {
            entries.add(new FeedEntry(TemplateFeedAdapter.TYPE_HEADER, imagePath));
        }
        for (TemplateItem item : loaded.getFirst()) {
            entries.add(new FeedEntry(0, item));
        }
        if (Boolean.FALSE.equals(more)) {
            v.onLoadResult(!loaded.getFirst().isEmpty(), null);
        }
        v.onTemplatesLoaded(entries, !Boolean.TRUE.equals(more));
        v.onLoadState(loaded.getSecond(), null);
    }

    @Override
    public void selectTemplate(String id) {
        Activity host = host();
        if (host == null) {
            return;
        }
        String title = null;
        for (TemplateItem item : templates) {
            if (item.getId().equals(id)) {
                title = item.getTitle();
            }
        }
        TempCardManager.openTemplate(host, id, title);
    }

    /** Again: the editor on the original picture (the saved one when there is none). */
    @Override
    public void regenerate() {
        Activity host = host();
        String again = cachePath.isEmpty() ? imagePath : cachePath;
        if (host != null && !again.isEmpty()) {
            LaunchHelper.INSTANCE.checkRestricted(host, again, statistic != null ? statistic.source : null, 0);
        }
    }

    /** The picture without the watermark comes with VIP: opens the VIP page. */
    @Override
    public void removeWatermark() {
        Activity host = host();
        if (host != null) {
            selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/vip_buy", host, "saved_page");
        }
    }

    /** Done: back to the main page. */
    @Override
    public void openMenu() {
        Activity host = host();
        if (host != null) {
            LaunchHelper.INSTANCE.launch(host, false, null);
            host.finish();
        }
    }

    @Override
    public void hideLoading() {
        if (view != null) view.hideLoading();
    }

    @Override
    public void showLoading() {
        if (view != null) view.showLoading();
    }

    @Override
    public void showContent() {
        if (view != null) view.hideToast();
    }

    @Override
    public void showError() {
        if (view != null) view.onHostHidden();
    }

    @Override
    public void showMessage(String msg) {
        if (view != null) view.onLoadState(null, msg);
    }

    @Override
    public void showNoNetwork() {
        if (view != null) view.onLoadError(null);
    }

    @Override
    public void showRetry() {
        if (view != null) view.onHostHidden();
    }
}
