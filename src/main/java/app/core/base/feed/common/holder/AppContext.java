package app.core.base.feed.common.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.fullscreen.NativeAdView;
import app.ads.callback3.AdIdResolver;
import app.paging.BaseListAdapter;
import cn.selvorix.R;
import sugar.FlowSmallAdItemView;

/**
 * A native ad row of a feed: the small ad card (the row of the feed's DeleteTagViewHolder), whose
 * close has the list take the row out.
 */
public final class AppContext extends BaseListAdapter.BaseViewHolder {
    private final FlowSmallAdItemView card;
    private int adId;

    private AppContext(View view, AdIdResolver resolver) {
        super(view);
        card = view.findViewById(R.id.tb);
        card.setOnClickDeleteListener(resolver);
    }

    public static AppContext create(ViewGroup parent, AdIdResolver resolver) {
        return new AppContext(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_ad_view, parent, false), resolver);
    }

    public void setAdData(int adId) {
        this.adId = adId;
    }

    public void setAdType(NativeAdView ad) {
        if (ad != null) {
            card.bind(ad, adId);
        }
    }

    public void setPosition(int position) {
        card.setClickPosition(position);
    }
}
