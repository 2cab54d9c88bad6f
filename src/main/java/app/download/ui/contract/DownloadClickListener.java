/*
 * Reports a start event and clicks on PhotoFrame items.
 */
package app.download.ui.contract;

import app.base.callback.Callback;
import app.download.ui.holder.PhotoFrame;

public interface DownloadClickListener extends Callback {
    void onStart();

    void onClick(PhotoFrame item);
}
