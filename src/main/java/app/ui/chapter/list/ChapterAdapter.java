package app.ui.chapter.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.selvorix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.paging.BaseListAdapter;
import app.ui.base.Banner2;
import selvorix.DeepLinkRouter;

/**
 * One page of GridPagerAdapter's grid: promotions as tiles (picture over title) when vertical, else as pictures.
 * A tap opens the promotion's link; the page's host is then told (onItemClick: the unload page closes).
 */
public final class ChapterAdapter extends BaseListAdapter<Banner2> {
    private final boolean isVertical;
    private final int spanCount;
    private final Function0<Unit> onItemClick;

    public ChapterAdapter(boolean isVertical, int spanCount, Function0<Unit> onItemClick) {
        this.isVertical = isVertical;
        this.spanCount = spanCount;
        this.onItemClick = onItemClick;
    }

    public final void setItems(List<Banner2> items) {
        updateData(items);
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isVertical) {
            return new TileViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.chapter_tile_item, parent, false));
        }
        return new ImageViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.chapter_image_item, parent, false));
    }

    @Override
    public void onBindItem(@NonNull BaseViewHolder holder, int position) {
        Banner2 item = getData(position);
        if (item == null) {
            return;
        }
        if (holder instanceof TileViewHolder) {
            TileViewHolder tile = (TileViewHolder) holder;
            tile.getTextView().setText(item.title);
            tile.getIconView().setVisibility(View.GONE);
            Glide.with(tile.itemView.getContext()).load(item.getBannerUrl()).placeholder(R.drawable.hv).error(R.drawable.hv)
                    .into(tile.getImageView());
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(item);
        }
        holder.itemView.setOnClickListener(v -> {
            String link = item.getLink();
            if (link != null && !link.isEmpty()) {
                DeepLinkRouter.open(link, v.getContext(), "unload_page");
            }
            if (onItemClick != null) {
                onItemClick.invoke();
            }
        });
    }
}
