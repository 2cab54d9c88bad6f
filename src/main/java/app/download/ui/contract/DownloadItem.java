/*
 * Declares a single prepare step for implementers of Callback.
 */
package app.download.ui.contract;

import app.base.callback.Callback;

public interface DownloadItem extends Callback {
    void prepare();

}
