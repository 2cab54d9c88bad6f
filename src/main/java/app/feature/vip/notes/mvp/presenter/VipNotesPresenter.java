/*
 * Holds the order list's page counter. It starts an AsyncLoadFeedCoroutine for refresh, which
 * resets the counter to 1, or for load more, which fetches the next page.
 */
package app.feature.vip.notes.mvp.presenter;

import app.core.common.arch.base.presenter.BasePresenter;
import app.feature.vip.notes.mvp.view.AppContext;

public class VipNotesPresenter extends BasePresenter implements AppContext {
    /**
     * Counts from 1. The coroutines read and move it through the static accessors.
     */
    public int page = 1;

    public static final int getPage(VipNotesPresenter presenter) {
        return presenter.page;
    }

    public static final void setPage(VipNotesPresenter presenter, int page) {
        presenter.page = page;
    }


    @Override
    public void refresh() {
        loadOrderList(false);
    }


    public final void loadOrderList(boolean isLoadMore) {
        launch(new AsyncLoadFeedCoroutine(isLoadMore, this, null));
    }


    @Override
    public void loadMore() {
        loadOrderList(true);
    }
}
