package app2.StoreRegistry.FeatureGate.common.mvp.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.feed.moment.ugc.square.bean.FeedEntry;

/**
 * A two-column feed page as its presenter and list see it: its title and list, the list shown or grown, the end of a
 * load (more to come, none, or an error's message), a changed card, and a refresh asked for.
 */
public interface Builder {
    String getPageTitle();

    RecyclerView getRecyclerView();

    void onExpose();

    void onRefresh();

    void setLoadingEnabled(boolean isPull);

    void onLoadResult(Boolean hasMore, String msg);

    void showToast(String text, boolean isPull);

    void setData(List<FeedEntry> data, boolean isLoadMore);

    void onAttach();

    void onItemChanged(FeedEntry model, int position, int area);

    /** The defaults of the page's members: no title of its own, and nothing more to do when it shows. */
    final class AdRecordBuilder {
        private AdRecordBuilder() {
        }

        public static String resolve(Builder view) {
            return null;
        }

        public static void onExpose(Builder view) {
        }
    }
}
