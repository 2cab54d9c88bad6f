/*
 * Defines a view with callbacks for showing, closing and the more action.
 */
package app.reader.ui.pager;

import app.common.base.BaseView;

public interface PageObserver extends BaseView {
    void onShow();

    void close();

    void onMore();
}
