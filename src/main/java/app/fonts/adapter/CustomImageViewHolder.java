/*
 * Binds one WatermarkBean into an image tile. A small corner icon shows whenever the item's unlock
 * type is not PromoType.NONE, and the container is marked selected when the item's key equals the
 * current key. The picture is chosen by key: "add" and "0" show bundled drawables inset by 6dp,
 * while any other key is handed to Glide as the image source.
 */
package app.fonts.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseListAdapter;
import app.paging.ImageUtils;
import app.util.privilege.PrivilegeChecker;
import app.feed.adapter2.PromoType;
import app.feed.adapter2.WatermarkBean;

public final class CustomImageViewHolder extends BaseListAdapter.BaseViewHolder {
    public final ImageView subscribeIcon;
    public final ImageView imageView;
    public final ConstraintLayout container;

    public CustomImageViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        subscribeIcon = (ImageView) itemView.findViewById(R.id.a2d);
        imageView = (ImageView) itemView.findViewById(R.id.a06);
        container = (ConstraintLayout) itemView.findViewById(R.id.a4n);
    }

    /**
     * A null watermark returns at once, leaving whatever a recycled holder showed before.
     * Intrinsics.areEqual is null-safe, so a null key with a null currentKey counts as selected.
     */
    public final void bind(WatermarkBean watermark, String currentKey) {
        if (watermark == null) return;
        subscribeIcon.setVisibility(watermark.getUnlockType() != PromoType.NONE ? View.VISIBLE : View.GONE);
        container.setSelected(Intrinsics.areEqual(watermark.getKey(), currentKey));
        String key = watermark.getKey();
        if (Intrinsics.areEqual(key, "add")) {
            subscribeIcon.setImageResource(R.drawable.aky);
            Context ctx = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "itemView.context");
            // The int cast truncates the pixel value, so any fractional part is dropped.
            int padding = (int) ImageUtils.dpToPx(ctx, 6f);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setImageResource(R.drawable.alz);
        } else if (Intrinsics.areEqual(key, "0")) {
            subscribeIcon.setImageResource(PrivilegeChecker.INSTANCE.isPrivileged() ? R.drawable.al4 : R.drawable.aky);
            Context ctx = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "itemView.context");
            int padding = (int) ImageUtils.dpToPx(ctx, 6f);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setImageResource(R.drawable.am0);
        } else {
            subscribeIcon.setImageResource(R.drawable.aky);
            // Padding must be reset here because holders are recycled: a view last bound to a
            // fixed key would otherwise keep its 6dp inset around the loaded image.
            int padding = 0;
            imageView.setPadding(padding, padding, padding, padding);
            // With DiskCacheStrategy.NONE, each load skips Glide's disk cache, so only its memory
            // cache or a fresh fetch can supply the image.
            Glide.with(imageView.getContext())
                    .load(watermark.getKey())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
