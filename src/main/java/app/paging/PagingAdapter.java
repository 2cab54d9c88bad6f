package app.paging;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import cn.selvorix.R;

/**
 * A list adapter that pages: data rows (view type 1) and, while enabled, a footer row that asks
 * for the next page when it comes into view and offers a retry after a failed one.
 */
public abstract class PagingAdapter<T> extends BaseListAdapter<T> {
    public static final int TYPE_LOAD_MORE = -1;

    private boolean enabled;
    private LoadState loadState = LoadState.NONE;
    private Function0<Unit> onLoadMoreListener;
    private Function0<Unit> onRetryListener;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setOnLoadMoreListener(Function0<Unit> listener) {
        this.onLoadMoreListener = listener;
    }

    public final void setOnRetryListener(Function0<Unit> listener) {
        this.onRetryListener = listener;
    }

    public final Function0<Unit> getOnLoadMore() {
        return onLoadMoreListener;
    }

    /** Whether the list asks again at its end after a page that came back empty. */
    public boolean isReloadOnNoData() {
        return false;
    }

    public final LoadState getLoadState() {
        return loadState;
    }

    public final void setLoadState(LoadState state) {
        this.loadState = state;
        if (hasFooter()) {
            notifyItemChanged(items.size());
        }
    }

    /** Appends [data] to the rows shown, or, when [append] is false, shows it in their place. */
    public void addData(List<? extends T> data, boolean append) {
        if (!append) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    /** Shows [data] in place of the rows; the footer asks for the next page while [hasMore], else it tells the end. */
    public void setData(List<? extends T> data, boolean hasMore) {
        setEnabled(true);
        addData(data, false);
        setLoadState(hasMore ? LoadState.COMPLETE : LoadState.NO_DATA);
    }

    private boolean hasFooter() {
        return enabled && !items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? TYPE_LOAD_MORE : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOAD_MORE) {
            return super.onCreateViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            footer.setLayoutParams(lp);
        } else {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_LOAD_MORE) {
            super.onBindViewHolder(holder, position);
            return;
        }
        TextView footer = (TextView) holder.itemView;
        footer.setOnClickListener(null);
        switch (loadState) {
            case NO_DATA:
                footer.setText(R.string.content_load_more_no_data);
                break;
            case NET_ERROR:
                footer.setText(R.string.content_load_more_error);
                footer.setOnClickListener(v -> {
                    loadState = LoadState.LOADING;
                    footer.setText(R.string.content_load_more_loading);
                    if (onRetryListener != null) {
                        onRetryListener.invoke();
                    }
                });
                break;
            case LOADING:
                footer.setText(R.string.content_load_more_loading);
                break;
            default:
                // the footer came into view with more pages to come: ask for the next one
                footer.setText(R.string.content_load_more_loading);
                loadState = LoadState.LOADING;
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.invoke();
                }
                break;
        }
    }
}
