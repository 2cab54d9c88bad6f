package app.photo.filter.panel.action.dispatch;

import app.base.callback.Callback;
import app.cartoon.filter.download.FilterModel;

/** What the editor's filter panel asks of its host: show, a filter chosen, its intensity, close or keep. */
public interface AdEventDispatcher extends Callback {
    void onShow();

    void onFilterSelected(FilterModel filter);

    void onProgress(int progress);

    void onStartTracking();

    void onStopTracking();
}
