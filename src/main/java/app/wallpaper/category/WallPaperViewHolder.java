package app.wallpaper.category;

import android.view.View;
import android.widget.ImageView;

import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;
import com.bumptech.glide.Glide;

import app.paging.BaseListAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import cn.selvorix.R;

/** A wallpaper of the list: its preview; a tap hands on its position and picture. */
public final class WallPaperViewHolder extends BaseListAdapter.BaseViewHolder {
    private final ImageView preview;

    /** staticStyle: the list of the static wallpaper page (the adapter's flag); the row looks the same. */
    public WallPaperViewHolder(View itemView, boolean staticStyle) {
        super(itemView);
        this.preview = itemView.findViewById(R.id.iv_wallpaper);
    }

    public void bind(WallPaperItem item, Function2<? super Integer, ? super String, Unit> onClick) {
        Glide.with(preview).load(item.getPreviewUrl()).placeholder(R.drawable.ic_default_placeholder_330_600).into(preview);
        itemView.setOnClickListener(v -> onClick.invoke(getBindingAdapterPosition(), item.getUrl()));
    }
}
