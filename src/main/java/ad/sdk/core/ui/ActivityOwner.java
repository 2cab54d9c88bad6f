/*
 * Wraps one loaded ad behind a single owner: the constructor creates a PageCacheLoader for the
 * unit id, and the loaded CompositeAd is then set through setCompositeAd. Most queries delegate to
 * that CompositeAd and fall back to an empty string or false while it is null. showAd picks a
 * display path from whichever ad field of the composite is non-null. Every public action also fans
 * out to the ProgressRequestBody hooks held by AdListenerRegistry, usually after its own work.
 */
package ad.sdk.core.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import org.inland.mediation.activity.InlandNatActivity;
import org.inland.mediation.activity.InlandSplActivity;

import ads.base.PageCacheLoader;
import app.ads.tracking.mediation.AdReportKit.AdExpiryChecker;
import ad.core.cache.CompositeAd;
import ad.core.cache.ListenerRegistry;
import ad.core.cache.launch.ActivityProvider;
import ad.core.cache.launch.AppContext;
import ad.callback.AdDismissListener;
import ad.callback.AdLoadCallback;
import ads.fullscreen.AdListenerRegistry;
import ads.fullscreen.AdSdk;
import ads.fullscreen.NativeAdWrapper;
import ads.fullscreen.ProgressRequestBody;
import ads.fullscreen.ViewParams;
import app.link.route.deeplink.StringDecoder;

/**
 * Expiry, source tag and display state come from the held CompositeAd, which can be null until a
 * load result arrives.
 */
public class ActivityOwner extends AdExpiryChecker {
    public PageCacheLoader pageCacheLoader;
    public CompositeAd compositeAd;
    @Nullable public AdDismissListener dismissListener;

    static {
        // Decoded once when the class is loaded; the result is not used
        StringDecoder.decode("");
    }

    /**
     * The adType argument is ignored; the call goes straight to the three-argument constructor.
     */
    @Deprecated
    public ActivityOwner(Context context, String unitId, String adType, NativeAdWrapper callback) {
        this(context, unitId, callback);
    }

    @Override
    public boolean isExpired() {
        // An owner counts as expired if the base check says so or the held composite ad has
        // expired; with no composite ad only the base check counts.
        return super.isExpired() || (compositeAd != null && compositeAd.isExpired());
    }

    public ActivityOwner(Context context, String unitId, NativeAdWrapper callback) {
        // The application context is passed rather than the given context, so the loader does not
        // hold onto an Activity.
        pageCacheLoader = new PageCacheLoader(context.getApplicationContext(), unitId, callback);
        pageCacheLoader.setLoadResult(this);
    }

    /**
     * Set dismiss listener
     */
    public void setDismissListener(AdDismissListener listener) {
        // Hooks see the new listener before it is stored, and get an empty unit id if no composite
        // ad is set yet.
        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
            hook.onRequest(this, listener, getUnitId());
        }

        this.dismissListener = listener;

        // Update existing composite ad if available
        if (compositeAd != null) {
            // setCompositeAd does not copy dismissListener, so a listener set before the composite
            // ad arrives is not applied to it by this class.
            compositeAd.setEventListener(listener);
        }
    }

    public String getUnitId() {
        // An empty string means no composite ad is held; the hook calls here pass this value
        // through unchanged.
        return compositeAd != null ? compositeAd.getUnitId() : "";
    }

    public void showAd(ViewParams compliantListener, boolean preload, String extra) {
        // Check if ad can be shown
        if (isExpired()) {
            return;
        }

        if (!AdSdk.isSdkEnabled()) {
            return;
        }

        // Show appropriate ad based on type
        if (compositeAd != null) {
            compositeAd.setAdParameter(extra);
            // The branches are tried in a fixed order: adBase, nativeAd, splashAd, then
            // baseAdSource. Only the first non-null one is used.
            if (compositeAd.adBase != null) {
                // A source type tag matching any listed tag is shown in place; every other tag is
                // shown through the interstitial activity.
                if (getAdType().equals((StringDecoder.decode(""))) || getAdType().equals((StringDecoder.decode("")))
                        || getAdType().equals((StringDecoder.decode("")))  || getAdType().equals((StringDecoder.decode("")))
                        || getAdType().equals((StringDecoder.decode("")))
                        || getAdType().equals((StringDecoder.decode(""))) || getAdType().equals((StringDecoder.decode(""))) ||getAdType().equals((StringDecoder.decode(""))) || getAdType().equals((StringDecoder.decode(""))) || getAdType().equals((StringDecoder.decode("")))|| getAdType().equals((StringDecoder.decode("")))) {
                        compositeAd.adBase.show();
                        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
                            hook.onViewChanged(this, compliantListener, preload);
                        }
                        // This return keeps the hooks from being notified a second time by the
                        // loop at the end of the method.
                        return;
                } else {
                    // The ad is registered under its placement id before the activity starts, so
                    // the activity can find it from the placement id put in the intent extra.
                    ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);
                    // Handle interstitial (full screen) ads
                    Class<?> activityClass = ActivityProvider.getActivity(AppContext.INTERSTITIAL);
                    Intent intent = new Intent(AdSdk.getContext(), activityClass);
                    intent.setAction((StringDecoder.decode("")));
                    intent.putExtra((StringDecoder.decode("")), compositeAd.getPlacementId());
                    // AdSdk.getContext() need not be an Activity, and Android requires this flag
                    // to start an activity from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        AdSdk.getContext().startActivity(intent);
                    } catch (Exception e) {
                        // If activity start fails, unregister the ad
                        if (compositeAd != null) {
                            // Removing the entry keeps a failed launch from leaving the ad in the
                            // registry.
                            ListenerRegistry.remove(compositeAd.getPlacementId());
                        }
                    }
                }

            } else if (compositeAd.nativeAd != null) {
                ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);
                // Handle native ads
                InlandNatActivity.releaseView();
                if (compliantListener != null) {
                    InlandNatActivity.setInterView(compliantListener);
                }

                Class<?> activityClass = ActivityProvider.getActivity(AppContext.NATIVE);
                Intent intent = new Intent(AdSdk.getContext(), activityClass);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra((StringDecoder.decode("")), compositeAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdk.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (compositeAd != null) {
                        ListenerRegistry.remove(compositeAd.getPlacementId());
                    }
                }

            } else if (compositeAd.splashAd != null) {
                ListenerRegistry.register(compositeAd.getPlacementId(), compositeAd);
                // Handle splash ads
                InlandSplActivity.releaseView();

                if (compliantListener != null) {
                    InlandSplActivity.setSplashView(compliantListener);
                }

                Class<?> activityClass = ActivityProvider.getActivity(AppContext.SPLASH);
                Intent intent = new Intent(AdSdk.getContext(), activityClass);
                intent.setAction(StringDecoder.decode(""));
                intent.putExtra((StringDecoder.decode("")), compositeAd.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdk.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (compositeAd != null) {
                        ListenerRegistry.remove(compositeAd.getPlacementId());
                    }
                }
            }
            else if(compositeAd.baseAdSource != null) {
                try {
                    // Exceptions from this show are dropped; the hooks below are still notified.
                    compositeAd.baseAdSource.show();
                }catch (Exception exception) {

                }
            }
        }

        // Notify hooks
        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
            hook.onViewChanged(this, compliantListener, preload);
        }
    }

    public void notifyLoadFailed(AdLoadCallback callback) {
        // Hooks run before the loader handles the failure, and a null loader only skips the loader
        // step.
        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
            hook.onLoadCallback(this, callback, getUnitId());
        }
        if (pageCacheLoader != null) {
            pageCacheLoader.handleLoadFailed(callback);
        }
    }

    public boolean isReady() {
        boolean isReady = pageCacheLoader != null && pageCacheLoader.isReady();
        // Hooks are told on every query, whether or not the ad is ready.
        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
            hook.onReady(this, getUnitId());
        }
        return isReady;
    }

    public void show(ViewParams compliantListener) {
        showAd(compliantListener, false, "");
    }

    public void close() {
        // Cancel pending loads
        if (pageCacheLoader != null) {
            // The loader is closed first, then hooks get onDismiss. The composite ad is not
            // destroyed here; destroy does that.
            pageCacheLoader.close();
        }
        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
            hook.onDismiss(this, getUnitId());
        }
    }

    public void show() {
        // Chains to showAd with a null listener, preload false and an empty extra.
        show(null, false);
    }

    public void destroy() {
        if (compositeAd != null) {
            // The composite ad is kept after destroy, so the hooks still get its unit id.
            compositeAd.destroy();
        }
        dismissListener = null;
        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
            hook.onDismiss(this, getUnitId());
        }
    }

    public String getAdType() {
        return compositeAd != null ? compositeAd.getSourceTypeTag() : "";
    }

    public void setCompositeAd(CompositeAd compositeAd) {
        this.compositeAd = compositeAd;
    }

    public String getPlacementId() {
        return compositeAd != null ? compositeAd.getPlacementId() : "";
    }

    public void show(ViewParams compliantListener, boolean preload) {
        showAd(compliantListener, preload, "");
    }

    public boolean isDisplayed() {
        return compositeAd != null && compositeAd.isDisplayed();
    }

    public void reset() {
        if (pageCacheLoader != null) {
            // onLoaded hooks fire as soon as load() returns, not when a load result arrives.
            pageCacheLoader.load();
        }
        for (ProgressRequestBody hook : AdListenerRegistry.getInstance().getProgressBodies()) {
            hook.onLoaded(this, getUnitId());
        }
    }

    @Override
    public String getSourceTag() {
        return compositeAd != null ? compositeAd.getSourceTag() : "";
    }

    public boolean isDestroyed() {
        // With no composite ad this returns false, even after close.
        return compositeAd != null && compositeAd.isDestroyed();
    }
}
