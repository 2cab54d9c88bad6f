/*
 * Looks up a tile cell's image, text and icon views once when the holder is built and exposes them
 * through getters; it binds no data itself, so the code using the holder fills these views.
 */
package app.ui.chapter.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import app.paging.BaseListAdapter;

public final class TileViewHolder extends BaseListAdapter.BaseViewHolder {

    public final ImageView iconView;
    public final ImageView imageView;
    public final TextView textView;

    public TileViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.acm);
        textView = itemView.findViewById(R.id.acn);
        iconView = itemView.findViewById(R.id.xj);
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final TextView getTextView() {
        return textView;
    }

    public final ImageView getImageView() {
        return imageView;
    }
}
