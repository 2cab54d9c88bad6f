/*
 * Binds one template entry in a two-column list: it sizes the cover image to half the usable
 * screen width while keeping the item's aspect ratio, loads the preview into it, decides badge
 * visibility from the price and several account and feature checks, and forwards taps to a
 * caller-supplied listener. The column width is computed once per holder in the constructor and
 * reused by every bind call, since a holder is rebound to different items.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.selvorix.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.util.privilege.PrivilegeChecker;
import app.paging.BaseListAdapter;
import app.paging.ImageUtils;
import app.link.route.deeplink.ImageLoader;
import app.image.FeatureFlags;
import app.core.ui.feed.cutout.list.model.bean.TemplateItem;
import app.camera.util.DisplayUtils;
import app.core.lib.mvp.BasePresenter;
import app.pay.common.order.charge.util.ChargeUtils;

public final class TemplateImageHolder extends BaseListAdapter.BaseViewHolder {
    public final ImageView badgeView;
    public final ImageView coverView;
    public final float imageWidth;

    public TemplateImageHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.badgeView = v.findViewById(R.id.a2b);
        this.coverView = v.findViewById(R.id.a2q);
        // For example, a 1080px screen where 44dp is 132px gives (1080 - 132) / 2 = 474px per
        // image.
        float screenWidth = DisplayUtils.getScreenWidth(this.itemView.getContext());
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // two columns, minus 44dp of margins
        this.imageWidth = (screenWidth - ImageUtils.dpToPx(context, 44.0f)) / 2;
    }

    /**
     * A null listener makes the tap do nothing.
     */
    public static void onItemClick(Function1<? super TemplateItem, Unit> listener, TemplateItem data, View view) {
        Intrinsics.checkNotNullParameter(data, "$data");
        if (listener != null) {
            listener.invoke(data);
        }
    }

    public final void bind(final TemplateItem data, final Function1<? super TemplateItem, Unit> listener) {
        float scaledHeight;
        Intrinsics.checkNotNullParameter(data, "data");
        // A zero width or height falls back to a square image and avoids dividing by zero;
        // otherwise, with imageWidth 474 and a 600x900 item, the height is 474 * 900 / 600 = 711.
        if (data.getHeight() != 0 && data.getWidth() != 0) {
            scaledHeight = (this.imageWidth * data.getHeight()) / data.getWidth();
        } else {
            scaledHeight = this.imageWidth;
        }
        // Truncated to whole pixels; the same value sets the layout height and the requested load
        // size.
        final int height = (int) scaledHeight;
        final ImageView imageView = this.coverView;
        if (imageView != null) {
            if (data.getHeight() != 0) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = height;
                }
            } else {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = height;
                }
            }
            String imageUrl = data.getPreviewUrl();
            int placeholder = R.drawable.a46;
            // Loads the preview sized to the column width and the computed height, with the same
            // drawable passed twice as fallback images.
            ImageLoader.loadResized$default(imageView, (int) this.imageWidth, height, imageUrl, 0.0f, placeholder, placeholder, null, null, 200, null);
        }
        // The badge is reset to hidden first because a rebound holder may still show it from its
        // previous item; items priced 0 or less keep it hidden.
        View view = this.badgeView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // For paid items the checks run in order and the first match decides: premium unlocked
        // hides the badge, the width limit shows it, a user who is neither VIP nor trial sees it,
        // and otherwise it depends on whether the item counts as free.
        if (data.getPrice() > 0) {
            if (FeatureFlags.isPremiumUnlocked()) {
                View view2 = this.badgeView;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
            } else if (BasePresenter.isWidthLimited()) {
                View view3 = this.badgeView;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
            } else if (!PrivilegeChecker.INSTANCE.isVip() && !PrivilegeChecker.INSTANCE.isTrial()) {
                View view4 = this.badgeView;
                if (view4 != null) {
                    view4.setVisibility(0);
                }
            } else {
                View view5 = this.badgeView;
                if (view5 != null) {
                    // Visible only when ChargeUtils.isFree reports the item as not free.
                    view5.setVisibility(!ChargeUtils.isFree(data.isFree()) ? 0 : 8);
                }
            }
        }
        // Set on every bind so the listener receives the item currently bound, not one from an
        // earlier use of this holder.
        this.itemView.setOnClickListener(clickedView -> TemplateImageHolder.onItemClick(listener, data, clickedView));
    }
}
