package app.home.main.feed.ui.banner.template.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ads.banner.view.AdBannerLayout;
import app.link.route.deeplink.ImageLoader;
import app.link.route.deeplink.tag.BannerInfo;
import app.ui.base.Banner2;
import cn.selvorix.R;

/** The home page's banner: a pager of the banners' images; a tap hands the banner to clickBannerView. */
public final class AdBannerView extends AdBannerLayout {
    public final int style;
    public final List<BannerInfo> banners = new ArrayList<>();
    public final ViewPager2 pager;

    public AdBannerView(Context context, int style) {
        super(context, null, 0);
        this.style = style;
        pager = new ViewPager2(context);
        pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new Pages());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (onPageSelectedWithIndex != null && position < banners.size()) {
                    onPageSelectedWithIndex.invoke(position, bannerAt(position), banners.size());
                }
            }
        });
        addView(pager);
    }

    public AdBannerView(Context context, int style, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? 0 : style);
    }

    public final Banner2 bannerAt(int position) {
        Object data = banners.get(position).getData();
        return data instanceof Banner2 ? (Banner2) data : null;
    }

    @Override
    public void setBanners(List<BannerInfo> list) {
        banners.clear();
        if (list != null) banners.addAll(list);
        pager.getAdapter().notifyDataSetChanged();
        setVisibility(banners.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void hideBanner() {
        setVisibility(GONE);
    }

    @Override
    public void resetBanner() {
        pager.setCurrentItem(0, false);
    }

    public final class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return banners.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(image) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Banner2 banner = bannerAt(position);
            ImageView image = (ImageView) holder.itemView;
            if (banner == null) return;
            ImageLoader.loadInto$default(image, banner.getBannerUrl(), R.drawable.a46, R.drawable.a46, DiskCacheStrategy.DATA, false, false, 96, null);
            image.setOnClickListener(v -> {
                if (clickBannerView != null) clickBannerView.invoke(banner);
            });
        }
    }
}
