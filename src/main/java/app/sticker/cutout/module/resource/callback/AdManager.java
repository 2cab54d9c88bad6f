/*
 * Callback contract for success, show and loaded signals, plus item change and selection reports
 * carrying a FilterModel and adapter position.
 */
package app.sticker.cutout.module.resource.callback;

import app.cartoon.filter.download.FilterModel;
import app.panel.listener.BaseCallback;

public interface AdManager extends BaseCallback {
    void onSuccess();

    void onShow();

    void onLoaded();

    void onItemChanged(FilterModel filterModel, int adapterPosition);

    void onItemSelected(FilterModel filterModel, int adapterPosition);
}
