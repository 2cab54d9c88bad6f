package app.core.base.common.feature.template.view;

import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.core.base.common.model.feed.template.item.ChapterItem;

/**
 * A page that shows a tag's template feed: the templates (appended after a next page), the end of a
 * load, a first load that failed, and the end of a refresh or of a next-page load (a flag, or the
 * error's message).
 */
public interface ActivityOwner extends BaseCallback {
    Companion Companion = new Companion();

    void setItems(List<ChapterItem> items, boolean append);

    void setLoadComplete();

    void setError(String message);

    void finishRefresh(Boolean success, String message);

    void finishLoadMore(Boolean hasMore, String message);

    final class Companion {
        // bit 0 of the mask leaves the flag out, bit 1 the message
        public void finishRefresh(ActivityOwner view, Boolean success, String message, int mask, Object marker) {
            view.finishRefresh((mask & 1) != 0 ? null : success, (mask & 2) != 0 ? null : message);
        }

        public void finishLoadMore(ActivityOwner view, Boolean hasMore, String message, int mask, Object marker) {
            view.finishLoadMore((mask & 1) != 0 ? null : hasMore, (mask & 2) != 0 ? null : message);
        }
    }
}
