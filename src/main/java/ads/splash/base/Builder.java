/*
 * Base for a splash ad that turns the ad's lifecycle events into bookkeeping and listener
 * callbacks. The click, display and exposure notifiers run their record hooks at most once per
 * instance, guarded by the public flags, while skip and time-over run every time and both end in
 * recordDismiss. setEventListener wraps the caller's listener in a proxy backed by a
 * ListenerHandler. onAdDismissed lets that handler process the dismissal, releases it and then
 * calls destroy. Download and install events are forwarded to a separately set AdMessageListener,
 * and each forwarder does nothing while none is set.
 */
package ads.splash.base;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.analytics3.AppUtils;
import app.settings.FlagSwitches;
import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.ads.callback.DismissListener;
import app.sdk.ads.core.proxy.handler.ListenerHandler;
import ad.callback.AdMessageListener;
import ad.callback.AdSkipListener;
import app.sdk.ads.track.AdTracker;

import app.link.route.deeplink.StringDecoder;

public abstract class Builder<EventListener extends AdSkipListener, Parmeter> extends BaseAd implements DismissListener {

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");

    public EventListener mEventListener;
    public ListenerHandler mSplashEventListenerHandler;

    /**
     * Once-only guards: each flag is set before its record hook runs, so any later or re-entrant
     * call to the matching notifier does nothing.
     */
    public boolean isCallShowAd;
    public boolean isClicked;
    public boolean isDisplayed;
    public boolean isExposure;

    public AdMessageListener mAdInstallListener;

    public abstract void show(ViewGroup container);

    public abstract boolean isDestroyed();

    public abstract boolean isAdLoaded();

    public abstract void recordClick();

    public abstract void recordImp();

    public abstract void recordDismiss();

    public abstract void recordExposure();

    public abstract void recordCallShowAd();

    /**
     * Subclasses that override this must call super, or the listener handler is never released.
     */
    @CallSuper
    public void destroy() {
        if (mSplashEventListenerHandler != null) {
            mSplashEventListenerHandler.release();
        }
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    /**
     * The first call records the click, reports it to AdTracker and then tells the listener. A
     * second click is dropped entirely, so the listener never hears it.
     */
    public void notifyAdClicked() {
        if (!isClicked) {
            isClicked = true;
            recordClick();
            AdTracker.trackClick(mBaseAdParameter);
            if (mEventListener != null) {
                mEventListener.onAdClicked();
            }
        }
    }

    public void notifyAdDisplayed() {
        if (!isDisplayed) {
            isDisplayed = true;
            recordImp();
            AdTracker.trackDisplay(mBaseAdParameter);
            if (mEventListener != null) {
                mEventListener.onAdDisplayed();
            }
        }
    }

    /**
     * Unlike click and display, exposure is only recorded. Nothing is sent to AdTracker or the
     * listener.
     */
    public void notifyAdExposure() {
        if (!isExposure) {
            isExposure = true;
            recordExposure();
        }
    }

    /**
     * Not guarded by a flag, so two skip calls deliver two onAdSkip callbacks and two dismiss
     * records. The listener is told before the dismiss is recorded.
     */
    public void notifyAdSkip() {
        if (mEventListener != null) {
            mEventListener.onAdSkip();
        }

        recordDismiss();
    }

    public void notifyAdTimeOver() {
        if (mEventListener != null) {
            mEventListener.onAdTimeOver();
        }

        recordDismiss();
    }

    /**
     * Both conditions must hold. If the switch is off, isCallShowAd stays false, so a later call
     * made once the switch is on still records.
     */
    public void notifyCallShowAd() {
        if (FlagSwitches.getInstance(AppUtils.getContext()).isCallShowEnabled() && !isCallShowAd) {
            isCallShowAd = true;
            recordCallShowAd();
        }
    }

    /**
     * The handler receives the dismissal before it is released. destroy runs last, so subclass
     * cleanup follows the listener's handling, and destroy's own release call repeats on the same
     * handler.
     */
    @Override
    public void onAdDismissed(Method method) {
        if (mSplashEventListenerHandler != null) {
            mSplashEventListenerHandler.handleDismiss(method);
            mSplashEventListenerHandler.release();
        }
        destroy();
    }

    /**
     * Independent of setEventListener. Passing null turns the four download forwarders below into
     * no-ops.
     */
    public void setDownloadEventListener(AdMessageListener eventListener) {
        mAdInstallListener = eventListener;
    }

    public void onDownloadFailed(String packageName) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFailed(packageName);
        }
    }

    public void onDownloadFinished(String packageName) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadFinished(packageName);
        }
    }

    public void onDownloadStart(String packageName) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onDownloadStart(packageName);
        }
    }

    public void onInstalled(String packageName) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onInstalled(packageName);
        }
    }

    /**
     * A new handler replaces any earlier one without releasing it. The proxy implements only
     * AdSkipListener, so only those methods pass through the handler. If creating the proxy
     * throws, the exception is swallowed and the caller's own listener is stored.
     */
    public void setEventListener(EventListener eventListener) {
        mSplashEventListenerHandler = new ListenerHandler(eventListener);
        try {
            eventListener = (EventListener) Proxy.newProxyInstance(
                    eventListener.getClass().getClassLoader(),
                    new Class[]{AdSkipListener.class},
                    mSplashEventListenerHandler
            );
        } catch (Exception e) {}
        // Register this ad with the proxy handler
        mSplashEventListenerHandler.setTarget(this);

        // Keep a reference to the listener, proxied when possible
        mEventListener = eventListener;
    }
}
