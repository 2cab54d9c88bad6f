package org.inland.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

import ad.core.cache.CompositeAd;
import ads.fullscreen.AdViewConfig;
import ads.fullscreen.NativeAdView;
import ads.fullscreen.ViewParams;
import cn.selvorix.R;

/**
 * The mediation's carrier of a native ad shown full screen: it takes the ad its owner registered (see
 * InlandInterActivity.take), lays it out in the app's big ad card, in the margins and paddings its owner
 * gave (setInterView), and closes when the ad is dismissed (the card's close).
 */
public class InlandNatActivity extends Activity {
    public static ViewParams interView;
    public CompositeAd ad;

    public static void setInterView(ViewParams params) {
        interView = params;
    }

    public static void releaseView() {
        interView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        setContentView(frame);
        ad = InlandInterActivity.take(this);
        if (ad == null || ad.nativeAd == null) {
            finish();
            return;
        }
        ViewGroup card = new FrameLayout(this);
        View.inflate(this, R.layout.ad_big_ad_item_vertical, card);
        frame.addView(card, InlandSplActivity.layout(interView, frame));
        AdViewConfig config = new AdViewConfig.Builder(card.findViewById(R.id.pop_ad_root))
                .titleId(R.id.card_title)
                .textId(R.id.card_content)
                .iconImageId(R.id.rl_ad_icon)
                .mediaViewId(R.id.card_content_bg)
                .callToActionId(R.id.card_footer_btn)
                .adChoiceViewGroupId(R.id.iv_delete)
                .build();
        new NativeAdView(this, ad.nativeAd).bindView(config,
                Arrays.asList(card.findViewById(R.id.card_title), card.findViewById(R.id.card_footer_btn)));
    }
}
