package app.common.base.ui.view.filter;

import app.sticker.store.AppContext;

/** Holds the store filter's chosen category (a material page hands it on when the filter changes). */
public interface CategoryProvider {
    void setCategory(AppContext category);
}
