/*
 * Lists frame entries as download icons, inflating item_download_icon for each row and handing
 * each ItemHolder its entry plus selectedId to decide which row looks selected.
 */
package app.download.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.selvorix.R;

import org.jetbrains.annotations.NotNull;

import app.paging.BaseListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadAdapter extends BaseListAdapter<PhotoFrame> {
    /**
     * Starts at 1500000, the id ItemHolder draws with the none icon, so that entry is selected
     * until setSelectedId is called.
     */
    public int selectedId = 1500000;


    @Override
    public void onBindItem(@NotNull BaseListAdapter.BaseViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Only ItemHolder rows are bound; any other holder type is left untouched.
        if (viewHolder instanceof ItemHolder) {
            ((ItemHolder) viewHolder).bind(getData(i), this.selectedId);
        }

    }


    @Override
    @NotNull
    public ItemHolder onCreateItemViewHolder(@NotNull ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.item_download_icon, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ItemHolder(view);
    }

    /**
     * Redraws every row, because both the previously and newly selected rows must change their
     * look.
     */
    public final void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        this.notifyDataSetChanged();
    }

}
