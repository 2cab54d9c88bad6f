package ads.fullscreen;

import android.content.Context;
import android.content.Intent;

import org.inland.mediation.activity.InlandNatActivity;

import app.link.route.deeplink.StringDecoder;
import ads.base.PageLoaderProvider;
import ad.callback.AdDismissDataListener;
import ad.callback.AdEventCallback;
import ad.core.cache.CompositeAd;
import ad.core.cache.ListenerRegistry;
import ad.core.cache.launch.ActivityProvider;
import sdk.mediation.ads.core.cache.launch.AppContext;
import app.ads.tracking.mediation.AdReportKit.AdExpiryChecker;

public class InterstitialAd2 extends AdExpiryChecker
{
    static { StringDecoder.decode(""); }

    @Deprecated
    public InterstitialAd2(Context context, String adUnitId, String adType, SessionState sessionState) {
        this(context, adUnitId, sessionState);
    }

    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        }
        if (compositeAd != null) {
            return compositeAd.isExpired();
        }
        return true;
    }

    public void notifyAdLoaded(AdDismissDataListener listener) {
        for (BaseListAdapter l : AdManager.getInstance().getListeners()) {
            l.onAdLoaded(this, listener, getUnitId());
        }

        if (compositeAd != null) {
            compositeAd.setAdListener(listener);
        }
    }

    public String getAdType() {
        if (compositeAd != null)
            return compositeAd.getType();
        return "";
    }

    public void setCompositeAd(CompositeAd compositeAd) {
        this.compositeAd = compositeAd;
    }

    public boolean isDisplayed() {
        if (compositeAd != null) {
            return compositeAd.isDisplayed();
        }
        return false;
    }

    public InterstitialAd2(Context context, String adUnitId, SessionState sessionState) {
        Context applicationContext = context.getApplicationContext();

        loader = new PageLoaderProvider(applicationContext, adUnitId, sessionState);
        loader.attach(this);
    }

    public void notifyDismissed(AdEventCallback callback) {
        for (BaseListAdapter listener : AdManager.getInstance().getListeners()) {
            listener.onAdDismissed(this, callback, getUnitId());
        }

        loader.addCallback(callback);
    }

    public void showAd(String format) {
        if (isExpired()) return;
        if (AdRuntime.isDisplayed()) return;

        if (compositeAd != null) {
            compositeAd.prepare(format);
            if (compositeAd.interstitialAd != null) {
                compositeAd.show(null);
            } else if (compositeAd.nativeAd != null) {
                if (getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode("")) ||
                        getAdType().equals(StringDecoder.decode(""))) {
                    compositeAd.nativeAd.show();
                    return;
                } else {
                    ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);
                    Class activityClass = ActivityProvider.getActivity(AppContext.ACTIVITY_DEFAULT);
                    Intent intent = new Intent(AdRuntime.getContext(), activityClass);
                    intent.setAction(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), compositeAd.getPlacementId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        AdRuntime.getContext().startActivity(intent);
                    } catch (Exception e) {
                        if (compositeAd != null) {
                            ListenerRegistry.unregister(compositeAd.getPlacementId());
                        }
                    }
                }
            } else if (compositeAd.rewardedAd != null) {
                ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);

                InlandNatActivity.releaseView();

                Class activityClass = ActivityProvider.getActivity(AppContext.ACTIVITY_SECONDARY);
                Intent intent = new Intent(AdRuntime.getContext(), activityClass);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), compositeAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdRuntime.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            } else if (compositeAd.bannerAd != null) {
                ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);

                Class activityClass = ActivityProvider.getActivity(AppContext.lastBroadcastTime);
                Intent intent = new Intent(AdRuntime.getContext(), activityClass);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), compositeAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdRuntime.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        }

        // still delivers this callback even if no ad present.
        for (BaseListAdapter listener : AdManager.getInstance().getListeners()) {
            listener.onShowAttempted(this);
        }
    }

    public void destroy() {
        if (compositeAd != null) {
            compositeAd.destroy();
        }

        for (BaseListAdapter l : AdManager.getInstance().getListeners()) {
            l.onDestroy(this, getUnitId());
        }
    }

    @Override
    public String getSourceName() {
        if (compositeAd != null)
            return compositeAd.getName();
        return "";
    }

    public String getUnitId() {
        if (compositeAd != null)
            return compositeAd.getUnitId();
        return "";
    }

    public String getSampleClassName() {
        if (compositeAd != null)
            return compositeAd.getSampleClassName();
        return "";
    }

    public void showDefault() {
        showAd("");
    }

    public String getPlacementId() {
        if (compositeAd != null)
            return compositeAd.getPlacementId();
        return "";
    }

    public boolean isAdDestroyed() {
        if (compositeAd != null)
            return compositeAd.isDestroyed();
        return false;
    }

    public void release() {
        if (loader != null)
            loader.close();

        for (BaseListAdapter l : AdManager.getInstance().getListeners()) {
            l.onRelease(this, getUnitId());
        }
    }

    public CompositeAd compositeAd;
    public PageLoaderProvider loader;
}
