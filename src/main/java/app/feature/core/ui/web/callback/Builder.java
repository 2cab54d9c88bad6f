package app.feature.core.ui.web.callback;

/** What the web page fragment (app.feature.core.ui.web.AdHelperKt) is told by its host: cancel, reset, retry. */
public interface Builder {
    void onCancel();

    void onReset();

    void onRetry();
}
