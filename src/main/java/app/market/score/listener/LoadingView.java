/*
 * Combines screen-state callbacks (loading, content, error, retry, no network and messages) with
 * page actions: attaching to an `EditRendererBean`, loading, reloading, choosing a template,
 * regenerating, removing the watermark and opening a menu.
 */
package app.market.score.listener;

import app.core.module.feature.complete.view.EditRendererBean;

import app.ui.model.DownloadRecord;

public interface LoadingView {
    void hideLoading();

    void reportEvent(String eventData, String message, DownloadRecord model);

    void showContent();

    void showError();

    void showLoading();

    void showMessage(String msg);

    void showNoNetwork();

    void showRetry();

    // The saved page's presenter: its page, the template list's pages and the page's buttons.
    void attach(EditRendererBean view);

    void detach();

    void load();

    void reload();

    void retry();

    void selectTemplate(String id);

    void regenerate();

    void removeWatermark();

    void openMenu();
}
