/*
 * Binds one wallpaper template to a list card: a cover image, a name, and a shadow and play icon
 * that show only on small cards. The constructor looks up the child views and computes the card
 * size once from the screen size and the isLarge flag. bind() then applies the height, loads the
 * cover through buildUrl into Glide, sets the name and wires the click. A click is passed through
 * the static onItemClick to the caller's callback with the adapter position and the item id.
 */
package app.feature.themes.module.wallpaper.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.feature.themes.module.wallpaper.R;
import app.feature.themes.module.wallpaper.data.model.Template;
import app.link.route.deeplink.StringDecoder;
import app.media.util.DisplayUtil;
import app.link.route.paging.BaseListAdapter;
import app.paging.ImageUtils;

public final class ProgressRequestBody extends BaseListAdapter.ItemViewHolder {
    public View parent;
    public TextView nameView;
    public ImageView coverImage, playIcon, shadow;
    public boolean isLarge;
    /**
     * Pixel sizes computed once in the constructor; bind applies only itemHeight, writing it into
     * the parent view's layout params.
     */
    public float itemWidth;
    public float itemHeight;

    public ProgressRequestBody(View itemView, boolean isLarge) {
        super(itemView);

        parent = itemView.findViewById(R.id.parent);
        nameView = (TextView) itemView.findViewById(R.id.tv_template_name);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_wallpaper_cover_thumb);
        playIcon = (ImageView) itemView.findViewById(R.id.ivPlay);
        shadow = (ImageView) itemView.findViewById(R.id.iv_shadow);
        this.isLarge = isLarge;

        // Large cards share the screen width, less 48dp of padding, between three columns at a
        // 9:16 aspect. For example, a 1080px-wide screen at density 3 loses 144px, giving (1080 -
        // 144) / 3 = 312px wide and 312 * 16 / 9 ≈ 554.7px high.
        if (isLarge) {
            // 大卡片：3列布局
            float screenWidth = DisplayUtil.getScreenWidth(this.itemView.getContext());
            Context context = this.itemView.getContext();
            itemWidth = (screenWidth - ImageUtils.dpToPx(context, 16f * 2 + 8f * 2)) / 3;
            itemHeight = itemWidth * 16 / 9;
        } else {
            // 小卡片：2列布局

            float screenWidth = DisplayUtil.getScreenWidth(this.itemView.getContext()) / 2;

            Context context = this.itemView.getContext();
            // Small cards take half the screen width less 23dp, and 43% of the screen height. For
            // example, 1080x2400 at density 3 gives 540 - 69 = 471px wide and 1032px high.
            itemWidth = screenWidth - ImageUtils.dpToPx(context, 14f + 9f);
            itemHeight = (float) (DisplayUtil.getScreenHeight(this.itemView.getContext()) * 0.43);
        }


    }


    /**
     * Returns url unchanged if it contains the first decoded marker or does not start with the
     * second decoded prefix. Otherwise it appends one of two decoded separators, picked by whether
     * url ends with a third decoded string, and then a decoded suffix. A null url fails both
     * checks and falls through to the last branch.
     */
    public final String buildUrl(String url) {
        String newUrl = "";
        if (Intrinsics.areEqual(url == null ? null : StringsKt.contains((CharSequence) url, StringDecoder.decode(""), false), Boolean.TRUE)) {
            newUrl = url;
        } else if (Intrinsics.areEqual(url == null ? null : StringsKt.startsWith(url, StringDecoder.decode(""), false), Boolean.FALSE)) {
            newUrl = url;
        } else {
            newUrl = url + (Intrinsics.areEqual(url == null ? null : StringsKt.endsWith(url, StringDecoder.decode(""), false), Boolean.TRUE) ? StringDecoder.decode("") : StringDecoder.decode("")) + (StringDecoder.decode(""));
        }
        return newUrl;
    }

    /**
     * The click target passes the holder's current position and the item id as text to the
     * callback, and does nothing when no callback was given.
     */
    public static final void onItemClick(
            final Function2<? super Integer, ? super String, Unit> callback,
            ProgressRequestBody holder,
            Template item,
            View it
    ) {
        if (callback != null) {
            callback.invoke(holder.getPosition(), String.valueOf(item.getId()));
        }
    }


    /**
     * Every view reference is checked for null, so layouts that lack the shadow, play icon, cover
     * or name still bind.
     */
    public final void bind(Template item, Function2<? super Integer, ? super String, Unit> callback) {


        if (isLarge) {
            if (shadow != null) {
                shadow.setVisibility(View.GONE);
            }
            if (playIcon != null) {
                playIcon.setVisibility(View.GONE);
            }
        } else {
            if (shadow != null) {
                shadow.setVisibility(View.VISIBLE);
            }
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
        }
        ViewGroup.LayoutParams layoutParams = parent == null ? null : parent.getLayoutParams();
        // The (int) cast truncates the height, so 554.7 becomes 554. The params are set again so
        // the new height is laid out.
        if (layoutParams != null) layoutParams.height = (int) itemHeight;
        if (parent != null) parent.setLayoutParams(layoutParams);

        // 加载图片
        if (coverImage != null) {
            // DiskCacheStrategy.ALL caches the fetched data and the decoded image, and the same
            // 16:9 placeholder shows while loading and on failure.
            Glide.with(coverImage)
                    .load(buildUrl(item.getCoverUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_default_placeholder_16_9)
                    .error(R.drawable.ic_default_placeholder_16_9)
                    .into(coverImage);
        }

        // 设置模板名称
        if (nameView != null) {
            nameView.setText(item.getName());
        }


        // The listener is replaced on each bind, so a recycled holder reports its current item
        // rather than the one it showed before.
        this.itemView.setOnClickListener(it -> onItemClick(callback, ProgressRequestBody.this, item, it));
    }

}
