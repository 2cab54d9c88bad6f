/*
 * Starts work, supplies an AdjustParams thumbnail, and binds another AdjustParams item.
 */
package app.download.ui.contract;

import app.base.callback.Callback;
import app.filter.model.AdjustParams;

public interface ThumbnailSource extends Callback {
    void onStart();

    AdjustParams getThumbnail();

    void bindAd(AdjustParams item);

}
