/*
 * Base for ads that turns lifecycle signals (click, display, exposure, dismissal, reward, show
 * call) into calls to the abstract record hooks, AdReporter and two listener slots, one external
 * and one internal. Subclasses supply loading, showing, destroying and the record hooks. The
 * notify methods use public boolean flags on the instance so that most events are handled once.
 * Download and install events pass straight through to a separate message listener.
 */
package ad.core.base;

import app.analytics3.AppUtils;
import ad.callback.AdEventListener;
import ad.callback.AdEventListenerProvider;
import ad.callback.AdStateListener;
import ad.callback.AdMessageListener;
import ads.fullscreen.AdTypeInfo;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.report.AdReporter;
import app.settings.FlagSwitches;

import app.link.route.deeplink.StringDecoder;

public abstract class BaseAd extends app.ads.tracking.mediation.AdReportKit.BaseAd<AdLoadConfig> {
    public final static boolean DEBUG = false;
    public final static String TAG = StringDecoder.decode("KR9VPkMjC0owJA8eXCceFQNNPAwNK10=");

    /**
     * Per-instance once-only guards set by the notify methods below; being public, other code can
     * reset them and so re-enable a notification.
     */
    public boolean isDisplayed;
    public boolean isClicked;
    public boolean isRecorded;
    public boolean isExposure;
    public boolean isCallShowAd;
    public AdEventListenerProvider mEventListener; // 外部事件回调
    public AdEventListener mInnerEventListener; // 内部事件回调
    public AdMessageListener mAdInstallListener; // 下载安装回调


    public AdEventListenerProvider getEventListener() {
        return mEventListener;
    }

    public abstract boolean isAdLoaded();

    public abstract void show();


    public abstract void destroy();

    public abstract boolean isDestroyed();

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public boolean isRewarded() {
        return isRecorded;
    }

    /**
     * The flag is set only after both listeners run, so the inner checks on isClicked always pass
     * within a single call. Recording and reporting happen before either listener is told.
     */
    public void notifyAdClicked() {
        if (!isClicked) {
            recordClick();
            AdReporter.onAdClicked(mBaseAdParameter);
            if (null != mEventListener && !isClicked) {
                mEventListener.onAdClicked();
            }
            if (mInnerEventListener != null && !isClicked) {
                mInnerEventListener.onAdClicked();
            }
            isClicked = true;
        }
    }

    /**
     * Unguarded: every call records a dismissal and notifies both listeners, so repeated calls are
     * not collapsed.
     */
    public void notifyAdDismissed() {
        // Record the closure
        recordDismiss();
        if (null != mEventListener) {
            mEventListener.onAdDismissed();
        }
        if (null != mInnerEventListener) {
            mInnerEventListener.onAdDismissed();
        }
    }

    public void notifyAdDisplayed() {
        // Notify listeners only on the first display
        if (!isDisplayed) {
            isDisplayed = true;
            recordImp();
            // The external listener hears onAdShown only if it also implements AdStateListener; a
            // plain provider gets no display callback.
            if (mEventListener instanceof AdStateListener) {
                ((AdStateListener) mEventListener).onAdShown();
            }
            if (mInnerEventListener != null) {
                mInnerEventListener.onAdShown();
            }
        }

        // Record the display every time
        AdReporter.onAdImpressed(mBaseAdParameter);
    }

    /**
     * Only records exposure; no listener is told.
     */
    public void notifyAdExposure() {
        if (!isExposure) {
            isExposure = true;
            recordExposure();
        }
    }

    public void notifyCallShowAd() {
        FlagSwitches flagSwitches = FlagSwitches.getInstance(AppUtils.getContext());

        // While the switch is off, the flag stays false, so a later call made with the switch on
        // still records once.
        if (!flagSwitches.isEnabled()) {
            return;
        }

        if (!isCallShowAd) {
            isCallShowAd = true;
            recordCallShowAd();
        }
    }

    /**
     * isRecorded doubles as the rewarded flag read by isRewarded. The reward info reaches the
     * external listener only; the inner listener is never told.
     */
    public void notifyRewarded(AdTypeInfo mediationAdParameter) {
        if (!isRecorded) {
            isRecorded = true;
            recordReward();
            if (null != mEventListener) {
                mEventListener.onAdInfo(mediationAdParameter);
            }
        }
    }

    /**
     * 收集上报click事件，注意不要与notifyAdClicked中的recordclick重复调用。
     */
    public abstract void recordClick();

    /**
     * 收集上报imp事件，注意不要与notifyAdDisplayed中的recordImp重复调用。
     */
    public abstract void recordImp();

    /**
     * Called by notifyAdDismissed on every call, and by the other notify methods on their first
     * pass, so implementations need not guard against repeats themselves.
     */
    public abstract void recordDismiss();

    public abstract void recordReward();

    public abstract void recordExposure();

    public abstract void recordCallShowAd();


    public void setEventListener(AdEventListenerProvider eventListener) {
        this.mEventListener = eventListener;
    }

    public void setInnerrEventListener(AdEventListener innerEventListener) {
        mInnerEventListener = innerEventListener;
    }

    /**
     * The four download and install relays drop the event silently when no message listener has
     * been set.
     */
    public void onDownloadStart(String unitId) {
        if (null != mAdInstallListener) {
            mAdInstallListener.onDownloadStart(unitId);
        }
    }

    public void onDownloadFinished(String unitId) {
        if (null != mAdInstallListener) {
            mAdInstallListener.onDownloadFinished(unitId);
        }
    }

    public void onDownloadFailed(String unitId) {
        if (null != mAdInstallListener) {
            mAdInstallListener.onDownloadFailed(unitId);
        }
    }

    public void onInstalled(String unitId) {
        if (null != mAdInstallListener) {
            mAdInstallListener.onInstalled(unitId);
        }
    }


    public void setDownloadEventListener(AdMessageListener adDownloadListener) {
        this.mAdInstallListener = adDownloadListener;
    }

}
