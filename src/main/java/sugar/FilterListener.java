package sugar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.feed.moment.ugc.square.bean.FeedEntry;

/** The saved page (WatermarkSaveActivity) as its presenter CompletePagePresenter sees it. */
public interface FilterListener extends BaseCallback {
    /** The list's rows: the first call ([refresh]) replaces them, later ones append a page. */
    void onFeedLoaded(List<FeedEntry> feeds, boolean refresh);

    /** A page's end: true more to come, false the last, null failed with [errorMessage]. */
    void onLoadMoreFinished(Boolean success, String errorMessage);

    /** A row put in ([payload] 1) or replaced at [position]. */
    void onFeedItemChanged(FeedEntry feed, int position, int payload);

    /** The watermark removal's result. */
    void onDeleteResult(boolean success);

    void showToast(String text, boolean isError);

    /** Offers the rewarded video or VIP for taking the watermark off. */
    void showRemoveWatermarkDialog();

    RecyclerView getContentRecyclerView();

    String getScreenName();

    void onDetachView();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String getScreenName(FilterListener view) {
            return view.getClass().getSimpleName();
        }

        public static void onDetachView(FilterListener view) {
        }
    }
}
