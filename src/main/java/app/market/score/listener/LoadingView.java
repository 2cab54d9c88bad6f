package app.market.score.listener;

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
}
