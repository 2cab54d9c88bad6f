/*
 * Binds one image entry of a staggered grid list and spans it across all columns. The constructor
 * looks up the child views once and stores four optional callbacks. bind then reads the file path
 * from the entry and sizes the image to a fixed 176dp height that keeps its aspect ratio. It loads
 * the image with Glide and wires each tap to a static fire helper, which reads the matching
 * callback from the holder and skips it when null.
 */
package app.feed.template.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.feed.moment.ugc.square.bean.FeedEntry;
import app.paging.BaseListAdapter;
import app.paging.ImageUtils;

// 图片条目 ViewHolder，负责显示图片与各按钮的点击回调
public final class MarketImageViewHolder extends BaseListAdapter.BaseViewHolder {
    /**
     * Each view is null when the inflated layout lacks that id, so bind checks every one before
     * use.
     */
    public final ImageView imageView;
    public final View primaryButton;
    public final View retryButton;
    public final ImageView overlayImage;
    public final View clearButton;

    /**
     * Any callback may be null; the fire helpers then do nothing on click.
     */
    public final Function0<Unit> onRetry;
    public final Function1<String, Unit> onSecondaryClick;
    public final Function1<String, Unit> onPrimaryClick;
    public final Function1<String, Unit> onClear;

    public MarketImageViewHolder(View view,
                                 Function0<Unit> onRetry,
                                 Function1<? super String, Unit> onSecondaryClick,
                                 Function1<? super String, Unit> onPrimaryClick,
                                 Function1<? super String, Unit> onClear) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.onRetry = onRetry;
        this.onSecondaryClick = (Function1<String, Unit>) onSecondaryClick;
        this.onPrimaryClick = (Function1<String, Unit>) onPrimaryClick;
        this.onClear = (Function1<String, Unit>) onClear;
        this.imageView = view.findViewById(R.id.yv);
        this.primaryButton = view.findViewById(R.id.axe);
        this.retryButton = view.findViewById(R.id.axd);
        this.overlayImage = view.findViewById(R.id.yz);
        this.clearButton = view.findViewById(R.id.axg);

        // Same full-span marking as the header, so every image row fills the whole grid width.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams params = lp instanceof StaggeredGridLayoutManager.LayoutParams
                ? (StaggeredGridLayoutManager.LayoutParams) lp
                : null;
        if (params != null) {
            params.setFullSpan(true);
        }
    }

    /**
     * Does nothing at all when the entry's content is not a String, so no image is loaded and no
     * listener is set.
     */
    public final void bind(FeedEntry bean, final boolean isLoading) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        Object text = bean.getContent();
        final String path = text instanceof String ? (String) text : null;
        if (path == null) {
            return;
        }

        // A result of -1 fails the width check below, so the layout's own width stays in force.
        int width = computeImageWidth(path);
        if (imageView != null) {
            if (width > 0) {
                imageView.getLayoutParams().width = width;
            }
            // A tap on the image goes to onPrimaryClick, not to the listener of the view called
            // primaryButton.
            imageView.setOnClickListener(v -> firePrimaryClick(this, path, v));
            Glide.with(itemView.getContext())
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        }

        if (primaryButton != null) {
            // The view named primaryButton reports through onSecondaryClick with the same path.
            primaryButton.setOnClickListener(v -> fireSecondaryClick(this, path, v));
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(v -> fireRetry(this, v));
        }
        if (overlayImage != null) {
            // The overlay reports through onPrimaryClick, so a tap on it reads the same as a tap
            // on the image.
            overlayImage.setOnClickListener(v -> onOverlayClick(this, path, v));
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(v -> fireClear(this, v));
        }
        if (clearButton != null) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the clear button is hidden while isLoading
            // is true.
            clearButton.setVisibility(isLoading ? 8 : 0);
        }
    }

    // 按固定高度 176dp 和图片宽高比计算显示宽度，读不到尺寸时返回 -1
    public final int computeImageWidth(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A zero dimension returns -1 before the division below, so it never divides by zero.
        if (options.outHeight == 0 || options.outWidth == 0) {
            return -1;
        }
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        int height = (int) ImageUtils.dpToPx(context, 176.0f);
        // Integer math scales width by the same factor as height. At density 2, 176dp is 352px, so
        // a 1200x800 image gives 1200*352/800 = 528px.
        return (options.outWidth * height) / options.outHeight;
    }

    /**
     * Body of the image click lambda; the path is the one captured when bind ran.
     */
    public static void firePrimaryClick(MarketImageViewHolder holder, String path, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(path, "$path");
        Function1<String, Unit> callback = holder.onPrimaryClick;
        if (callback != null) {
            callback.invoke(path);
        }
    }

    public static void fireSecondaryClick(MarketImageViewHolder holder, String path, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(path, "$path");
        Function1<String, Unit> callback = holder.onSecondaryClick;
        if (callback != null) {
            callback.invoke(path);
        }
    }

    /**
     * Body of the retry button lambda; the view argument is ignored.
     */
    public static void fireRetry(MarketImageViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Function0<Unit> callback = holder.onRetry;
        if (callback != null) {
            callback.invoke();
        }
    }

    public static void onOverlayClick(MarketImageViewHolder holder, String path, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(path, "$path");
        Function1<String, Unit> callback = holder.onPrimaryClick;
        if (callback != null) {
            callback.invoke(path);
        }
    }

    /**
     * Calls onClear with an empty string rather than the bound path.
     */
    public static void fireClear(MarketImageViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Function1<String, Unit> callback = holder.onClear;
        if (callback != null) {
            callback.invoke("");
        }
    }
}
