package app.home.common.banner.ui.adapter.impl;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.ImageLoader;
import app.link.route.deeplink.tag.BannerInfo;
import app.ui.base.Banner2;
import cn.selvorix.R;

/**
 * The pages of sugar.BannerLayout's banner: a banner's picture, whose tap goes to the item click listener, or an ad's
 * view (type 16) with a close mark, whose tap goes to the ad close listener.
 */
public final class AdManager extends BannerAdapter<BannerInfo, AdManager.PageHolder> {
    public static final int TYPE_AD = 16;

    public final int style;
    private Function2<? super BannerInfo, ? super Integer, Unit> itemClickListener;
    private Function2<? super BannerInfo, ? super Integer, Unit> adCloseListener;

    public AdManager(int style) {
        super(new ArrayList<>());
        this.style = style;
    }

    // Default-argument constructor: mask bit 1 defaults style to 0.
    public AdManager(int style, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : style);
    }

    public final void setItemClickListener(Function2<? super BannerInfo, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    public final void setAdCloseListener(Function2<? super BannerInfo, ? super Integer, Unit> listener) {
        this.adCloseListener = listener;
    }

    /** The item's place among the banners, or null when it is not one of them. */
    public final Integer getPosition(BannerInfo item) {
        int index = mDatas == null ? -1 : mDatas.indexOf(item);
        return index < 0 ? null : index;
    }

    @Override
    public PageHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindView(PageHolder holder, BannerInfo item, int position, int size) {
        FrameLayout page = (FrameLayout) holder.itemView;
        page.removeAllViews();
        page.setOnClickListener(null);
        Object data = item.getData();
        if (item.getType() == TYPE_AD && data instanceof View) {
            View adView = (View) data;
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            page.addView(adView);
            TextView close = new TextView(page.getContext());
            close.setText("×");
            close.setTextColor(0xFFFFFFFF);
            close.setBackgroundColor(0x99000000);
            close.setPadding(16, 4, 16, 4);
            close.setOnClickListener(v -> {
                if (adCloseListener != null) {
                    adCloseListener.invoke(item, position);
                }
            });
            page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
            return;
        }
        ImageView image = new ImageView(page.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (data instanceof Banner2) {
            ImageLoader.loadInto$default(image, ((Banner2) data).getBannerUrl(), R.drawable.a46, R.drawable.a46,
                    DiskCacheStrategy.DATA, false, false, 96, null);
        }
        page.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.invoke(item, position);
            }
        });
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public PageHolder(View itemView) {
            super(itemView);
        }
    }
}
