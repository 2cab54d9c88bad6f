/*
 * Binds one PreviewItem into a tab cell: an icon background that is either highlighted or
 * transparent, an image loaded through Glide, and a title. The adapter passes the current
 * selection into bind, and the cell counts as selected when its tap position equals the
 * selection's. Clicks on the icon container report the bound position and item to the listener
 * captured at construction.
 */
package app.tapposition.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.paging.BaseListAdapter;
import app.card.growold.PreviewItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import cn.selvorix.R;

public final class TabViewHolder extends BaseListAdapter.BaseViewHolder {

    @Nullable
    public final ImageView iconView;

    @Nullable
    public final TextView titleView;

    @Nullable
    public final FrameLayout iconContainer;

    @Nullable
    public final Function2<Integer, PreviewItem, Unit> onItemClickListener;

    @SuppressWarnings("unchecked")
    public TabViewHolder(@NotNull View v, @Nullable Function2<? super Integer, ? super PreviewItem, Unit> onItemClickListener) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        // The cast narrows the wildcard type. The click handler below only ever passes it an
        // Integer and a PreviewItem.
        this.onItemClickListener = (Function2<Integer, PreviewItem, Unit>) onItemClickListener;
        // Views are looked up once per holder, and each use below is null-checked because
        // findViewById returns null when the layout lacks the id.
        this.iconContainer = (FrameLayout) itemView.findViewById(R.id.fl_icon_container);
        this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Nullable
    public final Function2<Integer, PreviewItem, Unit> getOnItemClickListener() {
        return onItemClickListener;
    }

    public final void bind(@NotNull PreviewItem bean, @Nullable PreviewItem selectedItem, int position) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // The comparison is case-sensitive, and two items whose tap positions are both null also
        // count as a match.
        boolean isSelect = selectedItem != null && StringsKt.equals(bean.getTapPosition(), selectedItem.getTapPosition(), false);
        FrameLayout frameLayout = this.iconContainer;
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(isSelect ? R.drawable.rectangle_ff4600_10dp : R.color.transparent);
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            Glide.with(itemView)
                    .load(bean.getImageUrl())
                    .override(400, 400)
                    .into(imageView);
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(bean.getTitle());
        }
        FrameLayout frameLayout2 = this.iconContainer;
        if (frameLayout2 != null) {
            // Each bind replaces the previous click handler, so a recycled cell reports its newest
            // item. The captured position is the bind-time value and goes stale if rows move
            // without a rebind.
            frameLayout2.setOnClickListener(view -> {
                Function2<Integer, PreviewItem, Unit> listener = getOnItemClickListener();
                if (listener != null) {
                    listener.invoke(position, bean);
                }
            });
        }
    }
}
