/*
 * Abstract base for an ad. It keeps one-shot flags for display, exposure, click and call-show, and
 * turns notify calls into subclass record hooks, AppConfig reports and callbacks on two listeners.
 * Subclasses supply loading, showing, destroying and the record methods. Callers drive the
 * lifecycle through the notify methods, which use the flags to skip repeated events. Download and
 * install events go separately to an optional AdMessageListener.
 */
package app.ad.base;

import app.sdk.core.ad.tracking.TrackableAd;
import ad.callback.AdDismissListener;
import ad.callback.AdMessageListener;
import app.sdk.core.config.AppConfig;
import app.settings.FlagSwitches;
import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

public abstract class BaseAd<EventListener extends AdDismissListener, Parmeter> extends TrackableAd {

    public static final String TAG = StringDecoder.decode("KR9VPkMjC0owJA8eXCceFQNNPAwNK10=");

    public static final boolean DEBUG = false;

    public boolean isCallShowAd;

    public EventListener mEventListener;

    /**
     * Second listener, notified after mEventListener for clicks, displays and dismissals.
     */
    public AdDismissListener mInnerEventListener;

    public boolean isDisplayed;

    public boolean isExposure;

    public boolean isClicked;

    public abstract void show();

    public abstract boolean isAdLoaded();

    public abstract void destroy();

    public abstract void recordImp();

    public abstract void recordClick();

    public abstract void recordExposure();

    public abstract boolean isDestroyed();

    public abstract void recordCallShowAd();

    public abstract void recordDismiss();

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * Only the first call records the click, reports it with mBaseAdParameter and calls the
     * caller's listener before the inner one. The flag is set last, so if a listener throws, the
     * flag stays clear and a later call repeats the work.
     */
    public void notifyAdClicked() {
        if (!isClicked) {
            recordClick();
            AppConfig.reportClick(mBaseAdParameter);
            if (mEventListener != null && !isClicked) {
                mEventListener.onAdClicked();
            }

            if (mInnerEventListener != null && !isClicked) {
                mInnerEventListener.onAdClicked();
            }

            isClicked = true;
        }
    }

    /**
     * No flag guards this, so every call records and notifies again.
     */
    public void notifyAdDismissed() {
        recordDismiss();
        if (mEventListener != null) {
            mEventListener.onAdDismissed();
        }

        if (mInnerEventListener != null) {
            mInnerEventListener.onAdDismissed();
        }
    }

    /**
     * The flag is set before the callbacks, so a listener that calls back in cannot repeat them.
     * The show report at the end still runs on every call, repeats included.
     */
    public void notifyAdDisplayed() {
        if (!isDisplayed) {
            isDisplayed = true;
            recordImp();

            if (mEventListener != null) {
                mEventListener.onAdDisplayed();
            }

            if (mInnerEventListener != null) {
                mInnerEventListener.onAdDisplayed();
            }
        }
        AppConfig.reportShow(mBaseAdParameter);
    }

    /**
     * Exposure is recorded at most once and notifies no listener.
     */
    public void notifyAdExposure() {
        if (!isExposure) {
            isExposure = true;
            recordExposure();
        }
    }

    public void notifyCallShowAd() {
        // While the switch is off, nothing is recorded and the flag stays clear, so a call after
        // it turns on can still record.
        if (FlagSwitches.getInstance(AppUtils.getContext()).isCallShowEnabled()) {
            if (!isCallShowAd) {
                isCallShowAd = true;
                recordCallShowAd();
            }
        }
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    public void setEventListener(EventListener listener) {
        this.mEventListener = listener;
    }

    public void setInnerrEventListener(AdDismissListener listener) {
        this.mInnerEventListener = listener;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    /**
     * Optional receiver of download and install events; each forwarder below does nothing while it
     * is null.
     */
    public AdMessageListener mAdInstallListener;

    public void setDownloadEventListener(AdMessageListener listener) {
        mAdInstallListener = listener;
    }

    public void onDownloadFailed(String adId) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onFailed(adId);
        }
    }

    public void onDownloadFinished(String adId) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onFinished(adId);
        }
    }

    public void onDownloadStart(String adId) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onStart(adId);
        }
    }

    public void onInstalled(String adId) {
        if (mAdInstallListener != null) {
            mAdInstallListener.onInstalled(adId);
        }
    }
}
