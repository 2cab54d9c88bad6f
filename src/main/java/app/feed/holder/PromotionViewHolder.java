/*
 * View holder for one promotion tile, made of a title and an image over a background. The
 * constructor fixes the tile width from the screen width. bind sets the title, then loads WebP
 * sources through Glide and all other sources through ImageLoader, each with the banner's
 * background color or a fallback drawable.
 */
package app.feed.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.paging.BaseListAdapter;
import app.paging.ImageUtils;
import app.media.util.DisplayUtil;
import app.link.route.deeplink.ImageLoader;
import app.ui.base.Banner2;

public final class PromotionViewHolder extends BaseListAdapter.BaseViewHolder {
    public final ImageView imageView;
    public final float screenWidth;
    public final TextView titleView;

    public PromotionViewHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        float screenWidth = DisplayUtil.getScreenWidth(this.itemView.getContext());
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // Usable width is the screen width minus ImageUtils.dpToPx(46); e.g. a 1080px screen at
        // density 3 gives 1080 − 138 = 942px.
        this.screenWidth = screenWidth - ImageUtils.dpToPx(context, 46.0f);
        this.imageView = (ImageView) this.itemView.findViewById(R.id.a2n);
        this.titleView = (TextView) this.itemView.findViewById(R.id.axz);
        // Each item takes the available width divided by 2.7.
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // With 942px usable the tile gets (int)(942 / 2.7) = 348px. Params exist here because
        // PromoAdapter inflates the item against its parent.
        layoutParams.width = (int) (this.screenWidth / 2.7d);
    }

    public final void bind(Banner2 promotionInfo) {
        Intrinsics.checkNotNullParameter(promotionInfo, "promotionInfo");
        TextView textView = this.titleView;
        textView.setText(promotionInfo.getTitle());
        String imageUrl = promotionInfo.getBannerUrl();
        if (imageUrl == null) {
            // Without an image URL only the title changes, and the image view keeps what a
            // previous bind loaded.
            return;
        }

        // WebP images go straight through Glide so animated frames keep the center crop.
        if (StringsKt.endsWith(imageUrl, ".gif?format=webp", true) || StringsKt.endsWith(imageUrl, ".webp", true)) {
            Drawable bg = null;
            try {
                bg = new ColorDrawable(Color.parseColor(promotionInfo.getBgColor()));
            } catch (Exception e) {
                // parseColor throws on a null or malformed color, and then the fallback drawable
                // serves as both placeholder and error image.
                bg = ContextCompat.getDrawable(this.titleView.getContext(), R.drawable.a48);
            }
            Glide.with(this.imageView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop())).placeholder(bg).error(bg).into(this.imageView);
        } else {
            int bgColor = R.drawable.a48;
            try {
                this.imageView.setBackgroundColor(Color.parseColor(promotionInfo.getBgColor()));
                // A parsed color becomes the view background, so 0 replaces the drawable id passed
                // to ImageLoader. On failure the background is cleared and the fallback drawable
                // id stays.
                bgColor = 0;
            } catch (Exception e) {
                this.imageView.setBackground(null);
            }
            ImageView imageView = this.imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            ImageLoader.loadInto$default(imageView, imageUrl, bgColor, bgColor, DiskCacheStrategy.DATA, false, false, 96, null);
        }
    }
}
