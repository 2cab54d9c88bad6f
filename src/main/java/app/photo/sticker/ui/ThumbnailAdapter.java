/*
 * Feeds the sticker thumbnail row: each row shows one catalog sticker's image and a colored
 * indicator for its checked flag. Binding a row attaches a LoadContentDataCoroutine click handler
 * that captures the row's position and the shared list, so a tap adds the sticker and moves the
 * highlight.
 */
package app.photo.sticker.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import ui.clicks.ViewExtKt;
import app.camerax.binding.StickerItemBinding;
import app.photo.sticker.Sticker;
import cn.selvorix.R;

public final class ThumbnailAdapter extends RecyclerView.Adapter<StickerEditFragment.StickerViewHolder> {
    /**
     * Used only for its context, when inflating rows and resolving indicator colors.
     */
    public final RecyclerView recyclerView;
    public final List<StickerEditFragment.CheckedSticker> items;
    public final StickerEditFragment fragment;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(StickerEditFragment.StickerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final StickerEditFragment.CheckedSticker item = (StickerEditFragment.CheckedSticker)this.items.get(position);
        final Sticker sticker = item.getSticker();
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        ViewExtKt.setOnClick(
                itemView,
                new LoadContentDataCoroutine(fragment, sticker, items, this, position)
        );
        holder.getBinding().imageView.setImageResource(sticker.getResId());
        // Checked rows use the 15114A color resource and unchecked rows the 6C6D72 one. The rebind
        // that follows notifyItemChanged is what updates this after a tap.
        holder.getBinding().indicatorView.setBackgroundColor(
                item.isChecked()
                        ? ContextCompat.getColor(
                        this.recyclerView.getContext(),
                        R.color.nc_base_color_15114A
                )
                        : ContextCompat.getColor(
                        this.recyclerView.getContext(),
                        R.color.nc_base_color_6C6D72
                )
        );
    }

    @Override
    public StickerEditFragment.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent so the row gets layout params, but not attached, because the
        // RecyclerView attaches the row itself.
        StickerItemBinding binding = StickerItemBinding.inflate(
                LayoutInflater.from(this.recyclerView.getContext()), parent, false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n                            LayoutInflater.from(\n                                context\n                            ), parent, false\n                        )");
        return new StickerEditFragment.StickerViewHolder(binding);
    }

    public ThumbnailAdapter(RecyclerView recyclerView, List<StickerEditFragment.CheckedSticker> items, StickerEditFragment fragment) {
        super();
        this.recyclerView = recyclerView;
        this.items = items;
        this.fragment = fragment;
    }
}
