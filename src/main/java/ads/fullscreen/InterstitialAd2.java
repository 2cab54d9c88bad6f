/*
 * Wraps one interstitial placement around a PageLoaderProvider, created in the constructor, and a
 * CompositeAd supplied later through setCompositeAd. Until a composite is attached, most getters
 * return an empty string or false, while isExpired returns true, so showAd does nothing. showAd
 * picks a display path from whichever of the composite's ad sources is set. It either shows that
 * source in place, or registers the composite in ListenerRegistry under its placement id and
 * starts a full-screen activity that carries that id as an extra. Lifecycle methods also notify
 * every callback in AdListenerRegistry, passing the unit id taken from the composite.
 */
package ads.fullscreen;

import android.content.Context;
import android.content.Intent;

import org.inland.mediation.activity.InlandNatActivity;

import app.link.route.deeplink.StringDecoder;
import ads.base.PageLoaderProvider;
import ad.callback.AdEventListenerProvider;
import ad.callback.AdEventCallback;
import ad.core.cache.CompositeAd;
import ad.core.cache.ListenerRegistry;
import ad.core.cache.launch.ActivityProvider;
import ad.core.cache.launch.AppContext;
import app.ads.tracking.mediation.AdReportKit.AdExpiryChecker;

public class InterstitialAd2 extends AdExpiryChecker
{
    static { StringDecoder.decode(""); }

    /**
     * The adType argument is discarded; the type is read from the composite through getAdType
     * instead.
     */
    @Deprecated
    public InterstitialAd2(Context context, String adUnitId, String adType, AdInfoWrapper sessionState) {
        this(context, adUnitId, sessionState);
    }

    @Override
    public boolean isExpired() {
        // The base check wins first; after that the composite decides, and with no composite the
        // ad counts as expired.
        if (super.isExpired()) {
            return true;
        }
        if (compositeAd != null) {
            return compositeAd.isExpired();
        }
        return true;
    }

    /**
     * Registry callbacks are notified first, then the listener goes to the composite; with no
     * composite attached, the listener is not stored here at all.
     */
    public void notifyAdLoaded(AdEventListenerProvider listener) {
        for (AdCallback l : AdListenerRegistry.getInstance().getCallbacks()) {
            l.onDismissData(this, listener, getUnitId());
        }

        if (compositeAd != null) {
            compositeAd.setAdListener(listener);
        }
    }

    public String getAdType() {
        if (compositeAd != null)
            return compositeAd.getSourceTypeTag();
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

    /**
     * Only the application context reaches the loader, and setConfig(this) links the loader back
     * to this ad.
     */
    public InterstitialAd2(Context context, String adUnitId, AdInfoWrapper sessionState) {
        Context applicationContext = context.getApplicationContext();

        loader = new PageLoaderProvider(applicationContext, adUnitId, sessionState);
        loader.setConfig(this);
    }

    /**
     * Unlike notifyAdLoaded, this hands the callback to the loader, so it is kept even before a
     * composite is attached.
     */
    public void notifyDismissed(AdEventCallback callback) {
        for (AdCallback listener : AdListenerRegistry.getInstance().getCallbacks()) {
            listener.onAdEvent(this, callback, getUnitId());
        }

        loader.addCallback(callback);
    }

    public void showAd(String format) {
        // These guards return before the onAdShown loop, so no callback fires for an expired ad or
        // a disabled SDK.
        if (isExpired()) return;
        if (!AdSdk.isSdkEnabled()) return;

        if (compositeAd != null) {
            compositeAd.setAdParameter(format);
            // The sources are tried in a fixed order: baseAdSource, adBase, nativeAd, splashAd.
            // Only the first one that is not null is used.
            if (compositeAd.baseAdSource != null) {
                compositeAd.show(null);
            } else if (compositeAd.adBase != null) {
                // Type tags in this set are shown in place through adBase.show(), and the early
                // return skips the onAdShown loop below; every other tag goes through an activity.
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
                    compositeAd.adBase.show();
                    return;
                } else {
                    // Registering before the launch means the registry already holds the composite
                    // when the activity starts; if the launch throws, the catch removes the entry
                    // again.
                    ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);
                    Class activityClass = ActivityProvider.getActivity(AppContext.INTERSTITIAL);
                    Intent intent = new Intent(AdSdk.getContext(), activityClass);
                    intent.setAction(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), compositeAd.getPlacementId());
                    // Android requires NEW_TASK when an activity is started from a context that is
                    // not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        AdSdk.getContext().startActivity(intent);
                    } catch (Exception e) {
                        if (compositeAd != null) {
                            ListenerRegistry.remove(compositeAd.getPlacementId());
                        }
                    }
                }
            } else if (compositeAd.nativeAd != null) {
                ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);

                InlandNatActivity.releaseView();

                Class activityClass = ActivityProvider.getActivity(AppContext.NATIVE);
                Intent intent = new Intent(AdSdk.getContext(), activityClass);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), compositeAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdk.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            } else if (compositeAd.splashAd != null) {
                // This follows the same launch sequence as the native path, but without the view
                // release step.
                ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);

                Class activityClass = ActivityProvider.getActivity(AppContext.SPLASH);
                Intent intent = new Intent(AdSdk.getContext(), activityClass);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), compositeAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdk.getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        }

        // still delivers this callback even if no ad present.
        for (AdCallback listener : AdListenerRegistry.getInstance().getCallbacks()) {
            // This runs on every path except the adBase in-place show, including when compositeAd
            // is null.
            listener.onAdShown(this);
        }
    }

    public void destroy() {
        // The composite is destroyed but its reference is kept, so the getters still read from it
        // and isAdDestroyed reports its state.
        if (compositeAd != null) {
            compositeAd.destroy();
        }

        for (AdCallback l : AdListenerRegistry.getInstance().getCallbacks()) {
            l.onAdError(this, getUnitId());
        }
    }

    @Override
    public String getSourceTag() {
        // Returns an empty string when no composite is attached.
        if (compositeAd != null)
            return compositeAd.getSourceTag();
        return "";
    }

    public String getUnitId() {
        // The registry notifications pass this value, so before setCompositeAd they receive an
        // empty unit id.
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
        // Takes the full showAd path with an empty format parameter.
        showAd("");
    }

    public String getPlacementId() {
        if (compositeAd != null)
            return compositeAd.getPlacementId();
        return "";
    }

    public boolean isAdDestroyed() {
        // An ad that never had a composite is reported as not destroyed.
        if (compositeAd != null)
            return compositeAd.isDestroyed();
        return false;
    }

    public void release() {
        // Closes only the loader and leaves compositeAd untouched; registry callbacks are notified
        // even when loader is null.
        if (loader != null)
            loader.close();

        for (AdCallback l : AdListenerRegistry.getInstance().getCallbacks()) {
            l.onAdLoaded(this, getUnitId());
        }
    }

    /**
     * Set by setCompositeAd or by direct assignment to this public field; every null check in this
     * class guards against it being unset.
     */
    public CompositeAd compositeAd;
    /**
     * Both constructors assign this, so it stays non-null unless the public field is cleared.
     */
    public PageLoaderProvider loader;
}
