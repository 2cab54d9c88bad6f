/*
 * Callback that receives the loaded filter groups, on top of BaseCallback.
 */
package app.deeplink.listener;

import java.util.List;

import app.cartoon.filter.download.FilterGroup;
import app.common.base.ui.host.BaseCallback;

public interface ResultListener extends BaseCallback {
    void onListLoaded(List<FilterGroup> list);
}
