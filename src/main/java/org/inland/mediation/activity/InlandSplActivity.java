package org.inland.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.core.cache.CompositeAd;
import ads.fullscreen.ViewParams;

/**
 * The mediation's carrier of a splash ad: it takes the ad its owner registered (see
 * InlandInterActivity.take), shows it in its frame, in the margins and paddings its owner gave
 * (setSplashView), and closes when the ad is dismissed or its time is over.
 */
public class InlandSplActivity extends Activity {
    public static ViewParams splashView;
    public CompositeAd ad;

    public static void setSplashView(ViewParams params) {
        splashView = params;
    }

    public static void releaseView() {
        splashView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        ad = InlandInterActivity.take(this);
        if (ad == null || ad.splashAd == null) {
            finish();
            return;
        }
        FrameLayout frame = new FrameLayout(this);
        root.addView(frame, layout(splashView, frame));
        ad.show(frame);
    }

    /** The frame's layout in the carrier: full screen, less the margins (and with the paddings) the owner gave. */
    public static FrameLayout.LayoutParams layout(ViewParams params, android.view.View frame) {
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (params != null) {
            layout.setMargins(params.marginStart, params.marginTop, params.marginEnd, params.marginBottom);
            frame.setPadding(params.paddingStart, params.paddingTop, params.paddingEnd, params.paddingBottom);
        }
        return layout;
    }
}
