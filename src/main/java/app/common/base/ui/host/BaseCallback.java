package app.common.base.ui.host;

import android.content.Context;

/** A screen (Activity or Fragment) that hosts presenters: loading state, toasts and image requests. */
public interface BaseCallback {
    void pauseRequests();

    void resumeRequests();

    void showLoading();

    void hideLoading();

    void showToast(String message);

    Context getHostContext();
}
