package org.inland.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.callback.AdDismissListener;
import ad.callback.AdEventListener;
import ad.callback.AdEventListenerProvider;
import ad.callback.AdStateListener;
import ad.core.cache.CompositeAd;
import ad.core.cache.ListenerRegistry;
import app.link.route.deeplink.StringDecoder;
import app.sdk.core.ads.splash.Builder;

/**
 * The mediation's carrier of a full-screen ad: an ad unit (InterstitialAd2, ad.sdk.core.ui.ActivityOwner)
 * registers its loaded ad under its placement id (ListenerRegistry) and starts this activity, or an alias
 * of it (ActivityProvider), with that id. The carrier takes the ad, gives the network itself to show the
 * ad over, and closes when the ad is dismissed; with no ad waiting it closes at once.
 */
public class InlandInterActivity extends Activity {
    public CompositeAd ad;
    public FrameLayout frame;
    public boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = new FrameLayout(this);
        setContentView(frame);
        ad = take(this);
        if (ad == null) {
            finish();
        }
    }

    /** The network shows the ad over the activity in front: the carrier, once it is. */
    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null && !shown) {
            shown = true;
            Builder.getInstance().setActivity(this);
            ad.show(frame);
        }
    }

    /**
     * The ad registered under the placement id the carrier's intent names, heard so that the carrier
     * closes with it; the unit's own listener (its dismiss listener, else its ad listener) still hears it.
     */
    public static CompositeAd take(Activity carrier) {
        CompositeAd ad = ListenerRegistry.take(carrier.getIntent().getStringExtra(StringDecoder.decode("")));
        if (ad != null) {
            ad.setEventListener(new Closing(carrier, ad.dismissHandler != null ? ad.dismissHandler.getDelegate()
                    : ad.adListenerHandler != null ? ad.adListenerHandler.getDelegate() : null));
        }
        return ad;
    }

    /** Hands each event of the shown ad on to the unit's listener, and closes the carrier when the ad goes. */
    public static final class Closing implements AdEventListener {
        public final Activity carrier;
        public final ad.callback.StringDecoder app;

        public Closing(Activity carrier, ad.callback.StringDecoder app) {
            this.carrier = carrier;
            this.app = app;
        }

        @Override
        public void onAdShown() {
            if (app instanceof AdEventListener) {
                ((AdEventListener) app).onAdShown();
            } else if (app instanceof AdStateListener) {
                ((AdStateListener) app).onAdShown();
            }
        }

        @Override
        public void onAdClicked() {
            if (app != null) {
                app.onAdClicked();
            }
        }

        @Override
        public void onAdError() {
            if (app != null) {
                app.onAdError();
            }
            carrier.finish();
        }

        @Override
        public void onAdDismissed() {
            if (app instanceof AdDismissListener) {
                ((AdDismissListener) app).onAdDismissed();
            } else if (app instanceof AdEventListenerProvider) {
                ((AdEventListenerProvider) app).onAdDismissed();
            }
            carrier.finish();
        }
    }
}
