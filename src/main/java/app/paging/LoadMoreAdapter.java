package app.paging;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The paging list under the names the wallpaper list calls it by: rows of T and the load-more
 * footer of PagingAdapter, on from the first row shown.
 */
public abstract class LoadMoreAdapter<T> extends PagingAdapter<T> {
    private String title;

    public LoadMoreAdapter() {
        setEnabled(true);
    }

    public abstract void onBindItemViewHolder(@NonNull BaseViewHolder holder, int position);

    @Override
    public void onBindItem(@NonNull BaseViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public final List<T> getDataList() {
        return items;
    }

    public final void setItems(List<? extends T> data) {
        addData(data, false);
    }

    public final void addItems(List<? extends T> data) {
        addData(data, true);
    }

    /** Shows the footer's new state; while the list lays out (the footer asking for a page as it binds), once the layout is done. */
    public final void setState(LoadState state) {
        RecyclerView list = getRecyclerView();
        if (list != null && list.isComputingLayout()) {
            list.post(() -> setLoadState(state));
        } else {
            setLoadState(state);
        }
    }

    public final boolean isLoading() {
        return getLoadState() == LoadState.LOADING;
    }

    public final void setOnLoadMore(Function0<Unit> listener) {
        setOnLoadMoreListener(listener);
    }

    public final void setOnRetry(Function0<Unit> listener) {
        setOnRetryListener(listener);
    }

    /** The list's title (its category's name). */
    public final void setTitle(String title) {
        this.title = title;
    }

}
