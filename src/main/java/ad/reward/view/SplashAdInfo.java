package ad.reward.view;

import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import ad.mediation.config.AdManager;
import app.ads.mediation.util.MediationAdUtils;
import app.ads.splash2.LoadCallback;
import app.ads.splash2.SplashLoader;
import app.link.route.deeplink.StringDecoder;

/** A loaded GroMore splash (SplashAdLoader's answer): shown in the splash's frame, heard through its listener. */
public final class SplashAdInfo extends SplashLoader<AdManager> {
    public final GMSplashAd ad;
    private boolean shown;

    public SplashAdInfo(GMSplashAd ad, AdManager slot) {
        super(slot);
        this.ad = ad;
    }

    @Override
    public String getPlacementId() {
        return StringDecoder.decode("");
    }

    @Override
    public String getTag() {
        return getName();
    }

    @Override
    public boolean isReady() {
        return !shown;
    }

    @Override
    public String getAdNetwork() {
        return MediationAdUtils.getNetworkName(ad);
    }

    @Override
    public Double getEcpm() {
        return MediationAdUtils.getEcpm(ad);
    }

    @Override
    public void destroy() {
        ad.setAdSplashListener(null);
        ad.destroy();
    }

    @Override
    public void showInternal(ViewGroup viewGroup) {
        shown = true;
        ad.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                LoadCallback listener = getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                LoadCallback listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onAdShow() {
                LoadCallback listener = getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdShowFail(AdError error) {
                LoadCallback listener = getListener();
                if (listener != null) {
                    listener.onAdFailedToShow();
                }
            }

            @Override
            public void onAdSkip() {
                LoadCallback listener = getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        });
        ad.showAd(viewGroup);
    }
}
