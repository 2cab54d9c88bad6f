package app.common.core.base.feed.view;

import java.util.List;

/** A page that shows a paged feed: reload, the loaded items, and the end of a load (no more pages, or an error). */
public interface FeedView {
    void refresh();

    void setData(List<?> list, boolean refresh);

    void finishLoading(Boolean noMore, String errorMessage);

    final class DefaultImpls {
        // bit 0 of the mask leaves noMore out, bit 1 the error message
        public static void finishLoadingDefault(FeedView view, Boolean noMore, String errorMessage, int mask, Object marker) {
            view.finishLoading((mask & 1) != 0 ? null : noMore, (mask & 2) != 0 ? null : errorMessage);
        }
    }
}
