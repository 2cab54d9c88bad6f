/*
 * Shows a list of Banner2 items in two row kinds and turns a tap on a banner image into navigation
 * plus a stat event. getItemViewType compares each item's image URL with TAG: a match gives
 * viewTypeImage, which onCreateHolder inflates as an AppConfig row (s7) that onBindHolder never
 * binds, and anything else becomes an AppContext row (s6). AppContext keeps the last bound banner
 * and position in fields. Its click listener, set up once in the constructor, reads those fields
 * at tap time.
 */
package app.card.ui.list.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.link.route.deeplink.StringDecoder;
import app.paging.BaseListAdapter;
import app.ui.base.Banner2;
import app.link.route.deeplink.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.ImageLoader;
import app.camera.util.TimeThrottle;
import app.stats.events.StatEventsKt;
import app.media.deeplink.Launcher;

/**
 * Banner2列表适配器
 */
public final class SessionState extends BaseListAdapter<Banner2> {
    
    /**
     * Holds no state of its own and only gives access to TAG through getTag.
     */
    public static final Companion Companion = new Companion();
    public static final String TAG = StringDecoder.decode("");
    public final int viewTypeImage = 1;
    /**
     * Unlike viewTypeImage it is not final; its value 0 is the type for every item whose image URL
     * differs from TAG.
     */
    public int viewTypeOther = 0;
    
    public static final class AppContext extends ItemViewHolder {
        public final ImageView imageView;
        /**
         * Mutable because the holder is recycled: bind overwrites banner and position, and the
         * listener reads them on each tap instead of capturing values.
         */
        public Banner2 banner;
        public int position;
        
        public AppContext(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.a19);
            // Registered once per holder, so rebinding never stacks listeners.
            imageView.setOnClickListener(v -> {
                // 防抖处理，避免快速点击
                if (!TimeThrottle.isAllowed(1000L)) return;
                
                // A null banner or a banner without a link makes the tap do nothing.
                String link = banner != null ? banner.getLink() : null;
                if (link == null) return;
                
                // Checked before the deep-link test with case-sensitive matching, so a link
                // matching both conditions only goes through Launcher.
                if (StringsKt.contains(link, StringDecoder.decode(""), false)) {
                    Context context = v.getContext();
                    Banner2 bannerObj = banner;
                    String adId = bannerObj == null ? null : bannerObj.getAdId();
                    Launcher.Companion.open(
                        context, 
                        adId, 
                        bannerObj != null ? bannerObj.getLink() : null
                    );
                    
                    // 埋点
                    String dimId = String.valueOf(position);
                    // The row position, as a string, becomes dimId. In this branch the fifth
                    // argument is the raw link.
                    StatEventsKt.sendDetailedEvent(
                        StringDecoder.decode(""),
                        null, null,
                        StringDecoder.decode(""),
                        link,
                        null, null, null, null, null, null, null, null, null, 
                        dimId, null, null, 114662, null
                    );
                } else if (DeepLinkNavigator.Companion.isDeepLink(link)) {
                    // 深度链接处理
                    Context context = v.getContext();
                    // A link matching neither condition is ignored, and no event is sent.
                    DeepLinkNavigator.Companion.openLink(
                        link, 
                        context, 
                        ""
                    );
                    
                    // 埋点
                    String dimId = String.valueOf(position);
                    // Here the stat event carries the link's target from getTarget instead of the
                    // whole link.
                    String adId = DeepLinkNavigator.Companion.getTarget(link);
                    StatEventsKt.sendDetailedEvent(
                        StringDecoder.decode(""),
                        null, null,
                        StringDecoder.decode(""),
                        adId,
                        null, null, null, null, null, null, null, null, null,
                        dimId, null, null, 114662, null
                    );
                }
            });
        }
        
        /**
         * Stores banner and position before the null checks, so a null banner still replaces the
         * old one and later taps are ignored; an early return leaves the image view as it was.
         */
        public final void bind(Banner2 banner, int position) {
            this.banner = banner;
            this.position = position;
            
            if (banner == null) return;
            
            String imageUrl = banner.getImageUrl();
            if (imageUrl == null) return;
            
            // Case-insensitive prefix test; either prefix sends the URL through Glide with the
            // WebP-aware transformation.
            boolean useWebpTransform = StringsKt.startsWith(imageUrl, StringDecoder.decode(""), true) ||
                           StringsKt.startsWith(imageUrl, StringDecoder.decode(""), true);
            
            if (useWebpTransform) {
                // DATA caches only the fetched source. Wrapping CenterCrop in
                // WebpDrawableTransformation crops animated WebP frames as well as static images,
                // and hv serves as both placeholder and error image.
                Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                    .placeholder(R.drawable.hv)
                    .error(R.drawable.hv)
                    .into(imageView);
            } else {
                ImageLoader.load(imageView, imageUrl, R.drawable.hv, R.drawable.hv, DiskCacheStrategy.ALL, false, false, 96, null);
            }
        }
    }
    
    public static final class AppConfig extends ItemViewHolder {
        public AppConfig(View itemView) {
            super(itemView);
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        Banner2 banner = getData(position);
        // areEqual is null-safe, so an item without an image URL compares as null.
        if (Intrinsics.areEqual(TAG, banner != null ? banner.getImageUrl() : null)) {
            return viewTypeImage;
        }
        return viewTypeOther;
    }
    
    @Override
    public void onBindHolder(ItemViewHolder holder, int position) {
        // AppConfig rows are never bound and stay as inflated.
        if (holder instanceof AppContext) {
            ((AppContext) holder).bind(getData(position), position);
        }
    }
    
    @Override
    public ItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeImage) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.s7, parent, false);
            return new AppConfig(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.s6, parent, false);
            return new AppContext(view);
        }
    }
    
    public static final class Companion {
        public Companion() {
        }
        
        /**
         * Returns the same static TAG that getItemViewType compares image URLs against.
         */
        public final String getTag() {
            return TAG;
        }
    }
}
