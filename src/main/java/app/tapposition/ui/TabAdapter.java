/*
 * Supplies PreviewItem entries to a list of tab cells and remembers which item is selected. The
 * selection is held in selectedItem, and each TabViewHolder compares tap positions against it
 * during binding to decide its highlight. The click listener should be set before cells are
 * created, because onCreateItemViewHolder hands whatever listener is current to each new holder,
 * and that holder keeps its own copy.
 */
package app.tapposition.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.media.util.DisplayUtil;
import app.paging.BaseListAdapter;
import app.card.growold.PreviewItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

public final class TabAdapter extends BaseListAdapter<PreviewItem> {

    @Nullable
    public Function2<? super Integer, ? super PreviewItem, Unit> onItemClickListener;

    @Nullable
    public PreviewItem selectedItem;

    public final void setOnItemClickListener2(@Nullable Function2<? super Integer, ? super PreviewItem, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public final void select(@NotNull PreviewItem bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        this.selectedItem = bean;
        // Every row is rebound, not just the old and new selections, because the previous selected
        // position is never stored.
        notifyItemRangeChanged(0, getItems().size(), Boolean.FALSE);
    }

    /**
     * Selects the first item whose tap position equals id and returns its index. When nothing
     * matches, nothing is selected and the result equals the item count, for example 5 for a
     * five-item list, so callers must range-check it.
     */
    public final int indexOfId(@NotNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        int index = 0;
        for (PreviewItem item : getItems()) {
            if (Intrinsics.areEqual(item.getTapPosition(), id)) {
                Intrinsics.checkNotNullExpressionValue(item, "item");
                select(item);
                return index;
            }
            index++;
        }
        return index;
    }

    @Override
    public void onBindItem(@NotNull BaseListAdapter.BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        PreviewItem data = getData(position);
        if (data == null) {
            return;
        }
        // Holders of any other type are skipped without binding.
        TabViewHolder holder = viewHolder instanceof TabViewHolder ? (TabViewHolder) viewHolder : null;
        if (holder != null) {
            holder.bind(data, selectedItem, position);
        }
    }

    @NotNull
    @Override
    public BaseListAdapter.BaseViewHolder onCreateItemViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = getLayoutInflater(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_material_tap_view, parent, false);
        Context context = itemView.getContext();
        // The width is a float division truncated by the int cast: a 1080 px screen gives 240 px
        // cells, and a 1000 px screen gives 222 px.
        int screenWidthPx = (int) DisplayUtil.getScreenWidth(context);
        // Four and a half items fit across the screen width
        itemView.getLayoutParams().width = (int) (screenWidthPx / 4.5F);
        Intrinsics.checkNotNullExpressionValue(itemView, "v");
        return new TabViewHolder(itemView, onItemClickListener);
    }
}
