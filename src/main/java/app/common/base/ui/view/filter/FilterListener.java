package app.common.base.ui.view.filter;

import app.sticker.store.AppContext;

/** A material page that the store's filter drives: the filter changed, or its reload was asked for. */
public interface FilterListener {
    void onFilterChanged(int page, int pageSize, String keyword, AppContext category);

    void onReload();
}
