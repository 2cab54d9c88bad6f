package app.download.ui.contract;

import app.base.callback.Callback;
import app.download.ui.editor.process.Processor;

public interface DownloadStateListener extends Callback {

    void onStart();

    void onStateChanged(int code);

    void onError(int code);

    void onCancel();

    void setListener(Processor.Listener listener);

    void onFinish();
}
