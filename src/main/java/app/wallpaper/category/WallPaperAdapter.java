/*
 * Paging list adapter for wallpaper items. It inflates one item layout, binds each non-null item
 * to a WallPaperViewHolder, and forwards that holder's click (position, URL) to whichever listener
 * is set at the moment of the click.
 */
package app.wallpaper.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import kotlin.Unit;

import app.paging.BaseListAdapter;
import app.paging.LoadMoreAdapter;
import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;
import cn.selvorix.R;

public final class WallPaperAdapter extends LoadMoreAdapter<WallPaperItem> {
    public WallPaperPage.OnItemClickListener callback;
    /**
     * Passed only to holders created after it is set; holders that already exist keep the value
     * they were built with.
     */
    public boolean isEnabled;

    public WallPaperAdapter(boolean enabled) {
        super();
        this.isEnabled = enabled;
    }

    public final void updateData(List<? extends WallPaperItem> list) {
        // Appends to the existing items rather than replacing them, then redraws the whole list;
        // an empty list still triggers a full refresh.
        getDataList().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemViewHolder(BaseListAdapter.BaseViewHolder holder, int index) {
        if (holder instanceof WallPaperViewHolder) {
            WallPaperItem data = getData(index);
            if (data != null) {
                ((WallPaperViewHolder) holder).bind(data, (position, url) -> {
                    // 将条目点击转发给外部监听
                    WallPaperPage.OnItemClickListener listener = getCallback();
                    // The listener is read at click time, so a callback set after binding still
                    // receives clicks, and a null callback simply drops them.
                    if (listener != null) {
                        listener.onItemClick(position, url);
                    }
                    return Unit.INSTANCE;
                });
            }
        }
    }

    @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_template_wall_paper_item, viewGroup, false);
        return new WallPaperViewHolder(itemView, this.isEnabled);
    }

    public final void setCallback(WallPaperPage.OnItemClickListener itemCallback) {
        this.callback = itemCallback;
    }

    public final WallPaperPage.OnItemClickListener getCallback() {
        return this.callback;
    }

    public final void onCategoryChanged(String category) {
    }
}
