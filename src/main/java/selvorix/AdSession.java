package selvorix;

import android.os.Handler;
import android.os.Looper;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * One ad request for a placement: each started ad network is asked in turn until one fills it,
 * within the options' timeout. It reports to its load listener and, once shown, to its show
 * listener.
 */
public class AdSession {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placement;
    private final String adId;
    private final AdOptions options;
    private AdLoadListener loadListener;
    private AdShowListener showListener;
    private PlaceholderAdNetwork.PlaceholderAd ad;
    private boolean done;
    private boolean released;
    private final Runnable request = new Runnable() {
        @Override
        public void run() {
            requestFrom(AdSdk.INSTANCE.getStartedNetworks(), 0);
        }
    };
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            AdSdk.INSTANCE.cancel(request);
            fail(new AdError(2, "timeout for " + placement));
        }
    };

    public AdSession(Context context, String placement, String adId, AdOptions options) {
        this.placement = placement;
        this.adId = adId;
        this.options = options;
    }

    public void setLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setShowListener(AdShowListener listener) {
        this.showListener = listener;
    }

    /** Requests the ad; the answer comes on the main thread. */
    public void load() {
        handler.postDelayed(timeout, options.timeoutMillis);
        AdSdk.INSTANCE.whenReady(request);
    }

    private void requestFrom(final List<Integer> networks, final int index) {
        if (done || released) {
            return;
        }
        if (!AdSdk.isAdsEnabled()) {
            fail(new AdError(4, "ads are off for " + placement));
            return;
        }
        if (index >= networks.size()) {
            fail(new AdError(networks.isEmpty() ? 1 : 3, "no ad for " + placement));
            return;
        }
        final AdUnit unit = new AdUnit(networks.get(index), adId);
        if (loadListener != null) {
            loadListener.onUnitRequested(unit);
        }
        PlaceholderAdNetwork.request(unit.networkId, unit.unitId, new PlaceholderAdNetwork.RequestCallback() {
            @Override
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                if (done || released) {
                    return;
                }
                done = true;
                handler.removeCallbacks(timeout);
                ad = filled;
                if (loadListener != null) {
                    loadListener.onLoaded(AdSession.this, false);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (loadListener != null && !done && !released) {
                    loadListener.onUnitFailed(new AdError(code, message), unit);
                }
                requestFrom(networks, index + 1);
            }
        });
    }

    private void fail(AdError error) {
        if (done || released) {
            return;
        }
        done = true;
        handler.removeCallbacks(timeout);
        if (loadListener != null) {
            loadListener.onAllFailed(error);
        }
    }

    public boolean isLoaded() {
        return ad != null && !released;
    }

    /** Shows the loaded ad in the container; an ad that never loaded ends at once. */
    public void show(ViewGroup container) {
        if (!isLoaded()) {
            if (showListener != null) {
                showListener.onAdTimeOver();
            }
            return;
        }
        PlaceholderAdNetwork.PlaceholderAd shown = ad;
        ad = null;
        shown.show(container, new PlaceholderAdNetwork.ShowCallback() {
            @Override
            public void onShown() {
                if (showListener != null) {
                    showListener.onAdShown();
                }
            }

            @Override
            public void onClicked() {
                if (showListener != null) {
                    showListener.onAdClicked();
                }
            }

            @Override
            public void onSkipped() {
                if (showListener != null) {
                    showListener.onAdSkip();
                }
            }

            @Override
            public void onRewarded() {
                if (showListener != null) {
                    showListener.onAdRewarded();
                }
            }

            @Override
            public void onTimeOver() {
                if (showListener != null) {
                    showListener.onAdTimeOver();
                }
            }
        });
    }

    public void release() {
        released = true;
        ad = null;
        handler.removeCallbacksAndMessages(null);
        AdSdk.INSTANCE.cancel(request);
    }

    public void clearListeners() {
        loadListener = null;
        showListener = null;
    }
}
