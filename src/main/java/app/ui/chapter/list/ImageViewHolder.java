/*
 * Holds one image cell of the grid and loads a Banner2's banner URL into it with Glide, keeping
 * the fetched source data in the disk cache and showing the same drawable while loading and on
 * error.
 */
package app.ui.chapter.list;

import android.view.View;
import android.widget.ImageView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.paging.BaseListAdapter;
import app.ui.base.Banner2;

public final class ImageViewHolder extends BaseListAdapter.BaseViewHolder {

    public final ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.a1a);
    }

    public final void bind(Banner2 item) {
        ImageView view = imageView;
        // If the layout has no view with that id, binding does nothing.
        if (view == null) {
            return;
        }
        Glide.with(itemView.getContext())
                .load(item.getBannerUrl())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.hv)
                .error(R.drawable.hv)
                .into(view);
    }
}
