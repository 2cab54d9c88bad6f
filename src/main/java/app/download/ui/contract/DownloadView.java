/*
 * Declares lifecycle callbacks, an integer mode, integer progress updates, and reading or binding
 * AdjustParams.
 */
package app.download.ui.contract;

import app.base.callback.Callback;
import app.filter.model.AdjustParams;

public interface DownloadView extends Callback {
    void onStart();

    void onPause();

    void setMode(int mode);

    AdjustParams getSink();

    void bindAd(AdjustParams item);

    void onProgressChanged(int progress);

    void onCancel();

    void onFinish();

}
