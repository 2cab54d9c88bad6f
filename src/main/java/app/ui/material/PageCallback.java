/*
 * Callback contract extending BaseCallback for paged content: back and close, loading, empty and
 * finished states, single-page changes and removals, whole-list updates, refresh and retry.
 */
package app.ui.material;

import java.util.List;

import app.base.material.common.mvp.BaseCallback;
import app.feature.material.ui.data.PageItem;

public interface PageCallback extends BaseCallback {
    void onBack();

    void onClose();

    void onEmpty();

    void onFinish();

    void onLoading();

    void onPageChanged(PageItem pageItem);

    void onPageRemoved(PageItem pageItem);

    void onPagesUpdated(List<? extends PageItem> list);

    void onRefresh();

    void onRetry();

    void onStart();
}
