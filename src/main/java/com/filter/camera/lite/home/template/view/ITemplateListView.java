package com.filter.camera.lite.home.template.view;

import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;

/**
 * The template list page as its presenter (TemplateListPresenter) shows to it: the page's states
 * (pauseRequests while the first page loads), the refresh and next-page results and the templates.
 */
public interface ITemplateListView extends BaseCallback {
    /** The first page failed: the page offers a reload. */
    void showNoNetwork();

    /** The first page came back empty. */
    void onHostHidden();

    /** The first page is in: the list shows. */
    void showData();

    /** success: false when the refresh brought nothing; null with message on an error. */
    void onRefreshResult(Boolean success, String message);

    /** success: true when more pages follow, false at the end; null with message on an error. */
    void onLoadMoreResult(Boolean success, String message);

    /** All the templates loaded so far, and whether more pages follow. */
    void showContent(List<? extends TemplateItem> contentList, boolean hasMore);
}
