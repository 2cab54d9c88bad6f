/*
 * Binds a watermark whose picture is a bundled drawable: the image view shows the item's icon
 * resource and is itself marked selected when the item's key equals the current key. A null
 * watermark leaves the view unchanged.
 */
package app.fonts.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.feed.adapter2.WatermarkBean;

public final class OfficialViewHolder extends BaseListAdapter.BaseViewHolder {
    public final ImageView imageView;

    public OfficialViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        imageView = (ImageView) itemView.findViewById(R.id.a06);
    }

    public final void bind(WatermarkBean watermark, String currentKey) {
        if (watermark != null) {
            imageView.setSelected(Intrinsics.areEqual(watermark.getKey(), currentKey));
            imageView.setImageResource(watermark.getIconResId());
        }
    }
}
