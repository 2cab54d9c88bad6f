package app.download.ui.contract;

import app.base.callback.Callback;
import app.download.ui.editor.module.ad.Builder;

public interface DownloadView extends Callback {
    void onStart();

    void onPause();

    void setMode(int mode);

    Builder getSink();

    void bindAd(Builder item);

    void onProgressChanged(int progress);

    void onCancel();

    void onFinish();

}
