/*
 * A RecyclerView view holder for one item of a concise feed list. The constructor looks up the
 * cover image, like icon, like count, review-status icon and delete icon once and keeps them in
 * final fields. bind sets the cover's aspect ratio and starts a Glide load whose shared listener
 * changes the cover's scale type on failure or success. It then fills the like row and the status
 * badge. Click handling goes through nullable Kotlin function fields that callers set after
 * construction, and Builder inflates the layout and wraps it.
 */
package app.feed.moment.ugc.concise.list.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.ImageLoader;
import app.feed.moment.ugc.R;
import app.link.route.deeplink.callback.count.CountFormatter;
import app.ui.common.Releasable;

/**
 * 功能：简表形信息流-> Item页面
 */
public final class AppConfig extends RecyclerView.ViewHolder implements Releasable {

    /**
     * Shared factory. The null argument selects the synthetic constructor, which only delegates to
     * the no-argument one.
     */
    public static final Builder CREATOR = new Builder(null);
    public final Context context;

    public final ImageView overlayBitmap;
    public final ImageView likeIcon;

    public final ImageView checkStatusIcon;
    public final ImageView deleteIcon;
    public final TextView likeTimesView;
    /**
     * Built once per holder and reused by every bind, so every cover load reports back to this
     * holder's own cover view.
     */
    public final RequestListener<Drawable> captureListener;
    public Function1<? super View, Unit> onItemClick;
    public Function1<? super View, Unit> onDeleteClick;

    public AppConfig(View itemView) {
        super(itemView);
        context = itemView.getContext();
        overlayBitmap = itemView.findViewById(R.id.moment_banner);
        likeIcon = itemView.findViewById(R.id.like_icon);
        checkStatusIcon = itemView.findViewById(R.id.iv_check_status);
        deleteIcon = itemView.findViewById(R.id.iv_delete);
        likeTimesView = itemView.findViewById(R.id.like_times_view);
        // findViewById returns null when the inflated layout lacks the id, so the listener is
        // attached only if the view exists.
        if (deleteIcon != null) {
            deleteIcon.setOnClickListener(v -> {
                handleItemClick(this, v);
            });
        }
        // Both callbacks return false, so Glide still puts the error or loaded drawable into the
        // target itself, and the listener only adjusts the scale type.
        captureListener = new RequestListener<Drawable>() {
            /**
             * 方法名称：onLoadFailed
             * 方法描述：请求加载失败时调用
             **/
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ImageView overlayOf = overlayOf(AppConfig.this);
                if (overlayOf != null) {
                    overlayOf.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    return false;
                }
                return false;
            }
            /**
             * 方法名称：onResourceReady
             * 方法描述：请求加载成功时调用
             **/
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ImageView overlayOf = overlayOf(AppConfig.this);
                if (overlayOf != null) {
                    overlayOf.setImageDrawable(null);
                }
                ImageView overlayOf2 = overlayOf(AppConfig.this);
                if (overlayOf2 != null) {
                    overlayOf2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return false;
                }
                return false;
            }
        };
    }

    /**
     * Reads onItemClick when the click happens, so a callback set after construction still takes
     * effect. A null callback makes the click do nothing.
     */
    public static final void handleItemClick(AppConfig appConfig, View view) {
        Function1<? super View, Unit> listener = appConfig.onItemClick;
        if (listener != null) {
            listener.invoke(view);
        }
    }

    /**
     * Same pattern for onDeleteClick, read through its getter at click time.
     */
    public static final void handleDeleteClick(AppConfig appConfig, View view) {
        Function1<View, Unit> onDeleteClick = appConfig.getOnDeleteClick();
        if (onDeleteClick != null) {
            onDeleteClick.invoke(view);
        }
    }

    public static final ImageView overlayOf(AppConfig appConfig) {
        return appConfig.overlayBitmap;
    }

    @Override
    public void release() {
    }

    /**
     * A non-null callback is stored and makes the delete icon visible. Passing null clears the
     * callback but leaves the icon's visibility as it was.
     */
    public final void setOnItemClick(Function1<? super View, Unit> onItemClick) {
        this.onItemClick = onItemClick;
        if (onItemClick == null) {
            return;
        }
        ImageView deleteView = this.deleteIcon;
        if (deleteView != null) {
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @方法描述：绑定封面图、点赞数与审核状态
    **/
    public final void bind(String previewUrl, long likeCount, boolean isLiked, int status, String radio) {
        // Reset to CENTER_INSIDE before each load, so a recycled holder does not keep the previous
        // item's crop while the placeholder shows.
        ImageView bannerView = this.overlayBitmap;
        if (bannerView != null) {
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        ImageView ratioBannerView = this.overlayBitmap;
        ViewGroup.LayoutParams layoutParams = null;
        if (ratioBannerView == null) {
            layoutParams = null;
        } else {
            layoutParams = ratioBannerView.getLayoutParams();
        }
        // The ratio string is applied only when the cover sits in a ConstraintLayout. With any
        // other parent layout it is dropped.
        ConstraintLayout.LayoutParams constraintParams = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
        if (constraintParams != null) {
            constraintParams.dimensionRatio = radio;
        }

        //使用Glide加载封面图片
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(ImageLoader.appendWebpFormat(previewUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .listener(captureListener);
        // Glide's into cancels any earlier request on the same view, so a recycled holder does not
        // later show the previous item's image.
        requestBuilder.into(overlayBitmap);

        // A negative count hides both the count and the icon, using INVISIBLE so they keep their
        // space. Zero or more shows them, and 0 is still formatted and displayed.
        if (likeCount >= 0) {
            //显示格式化后的点赞数
            likeTimesView.setText(CountFormatter.format(likeCount));
            likeTimesView.setVisibility(View.VISIBLE);
            //根据是否已点赞选择图标
            int likeIcon = isLiked ? R.drawable.square_moment_like : R.drawable.square_moment_white_dislike;
            this.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, likeIcon));
            this.likeIcon.setVisibility(View.VISIBLE);
        } else {
            likeTimesView.setVisibility(View.INVISIBLE);
            likeIcon.setVisibility(View.INVISIBLE);
        }
        // Status 0 maps to the checking badge and 2 to the failed badge. Any other value, for
        // example 1, gives 0, which clears the image and hides the icon with GONE.
        int statusDrawable;
        switch (status) {
            case 0:
                statusDrawable = R.drawable.square_icon_post_checking;
                break;
            case 2:
                statusDrawable = R.drawable.square_icon_post_check_fail;
                break;
            default:
                statusDrawable = 0;
        }
        // Set again on every bind, replacing the listener from the previous bind.
        checkStatusIcon.setOnClickListener(v -> {
            handleDeleteClick(this, v);
        });
        checkStatusIcon.setImageResource(statusDrawable);
        checkStatusIcon.setVisibility(statusDrawable == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Unchecked cast from the wildcard field type to the concrete function type.
     */
    public final Function1<View, Unit> getOnDeleteClick() {
        return (Function1<View, Unit>) this.onDeleteClick;
    }

    /**
     * @功能：ItemView显示构造类
    **/
    public static final class Builder {
        public Builder() {
        }
        public final AppConfig create(Context context) {
            // Inflating with a null parent means the root's XML layout attributes are not applied,
            // so RecyclerView supplies its own layout params.
            View itemView = LayoutInflater.from(context).inflate(R.layout.ugc_concise_item_view, (ViewGroup) null);
            return new AppConfig(itemView);
        }
        public /* synthetic */ Builder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
