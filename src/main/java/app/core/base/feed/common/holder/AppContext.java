package app.core.base.feed.common.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.fullscreen.NativeAdView;
import app.ads.callback3.AdIdResolver;
import app.paging.BaseListAdapter;
import cn.selvorix.R;

/** A native ad row of a feed: the ad's title and a close entry that has the list take the row out. */
public final class AppContext extends BaseListAdapter.BaseViewHolder {
    private final TextView title;
    private int adId;
    private int position;

    private AppContext(View view, AdIdResolver resolver) {
        super(view);
        title = view.findViewById(R.id.tv_feed_ad_title);
        view.findViewById(R.id.iv_feed_ad_close).setOnClickListener(v -> resolver.resolve(position));
    }

    public static AppContext create(ViewGroup parent, AdIdResolver resolver) {
        return new AppContext(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_ad, parent, false), resolver);
    }

    public void setAdData(int adId) {
        this.adId = adId;
    }

    public void setAdType(NativeAdView ad) {
        title.setText(ad == null ? null : ad.getTitle());
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
