/*
 * Decides whether an ad held by AdWrapper may be shown inside a caller-supplied ViewGroup.
 * show(container) rejects a null container, then checks the placement's AdSwitch state and
 * isReady() in that order, and only then calls showInContainer(container). Each refusal logs and
 * calls onAdFailedToShow() on the listener if one is set. ActivityContainerPresenter also requires
 * a tracked activity and passes both container and activity to showWithActivity.
 */
package app.ad.container;

import android.app.Activity;
import android.view.ViewGroup;

import org.lorvaria.mediation.core.AdSwitch;

import ads.loader.AdWrapper;
import ads.loader.AdListener;
import app.imageload.Logger;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.activity.prompt.ActivityTracker;

public abstract class ContainerPresenter<C extends ContainerConfig> extends AdWrapper<AdListener, C> {

    public ContainerPresenter(C config) {
        super(config);
        Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
    }

    /**
     * show() calls this only after the null, switch and readiness checks pass, and it receives the
     * same container the caller passed in.
     */
    public abstract void showInContainer(ViewGroup container);

    /** The shown ad's impression and click, reported as the app's native list ads are. */
    public final void reportImpression() {
        reportOperation("operation_native_ad", "ad_impression", "native");
    }

    public final void reportClick() {
        reportOperation("operation_native_ad", "ad_click", "native");
    }

    public final void show(ViewGroup container) {
        // The container is checked before anything is logged, so a null container throws instead
        // of reaching the listener's failure callback.
        Intrinsics.checkNotNullParameter(container, StringDecoder.decode(""));
        Logger.INSTANCE.info(getTag(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")));
        // Ads switched off for this config: report the failure and stop.
        if (AdSwitch.getState(((ContainerConfig) getConfig()).getPlacementId()) == AdSwitch.State.OFF) {
            Logger.warn$default(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getName(),  StringDecoder.decode("")), null, 4, null);
            AdListener adListener = getListener();
            if (adListener != null) {
                adListener.onAdFailedToShow();
            }
            return;
        }
        // Readiness counts only once the switch is not OFF. For example, a not-ready ad on an
        // enabled placement still ends in onAdFailedToShow() and never in showInContainer().
        if (isReady()) {
            showInContainer(container);
        } else {
            Logger.warn$default(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getName(), StringDecoder.decode("")), null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
                listener.onAdFailedToShow();
            }
        }
    }

    /**
     * This presenter requires activity to display ad.
     */
    public static abstract class ActivityContainerPresenter<C extends ContainerConfig>
            extends ContainerPresenter<C> {
        public ActivityContainerPresenter(C config) {
            super(config);
            Intrinsics.checkNotNullParameter(config, StringDecoder.decode(""));
        }

        @Override
        public final void showInContainer(ViewGroup container) {
            // showInContainer is public, so it can be reached without show(). This null check and
            // the activity lookup still apply then, but the switch and readiness checks do not.
            Intrinsics.checkNotNullParameter(container, StringDecoder.decode(""));
            Activity activity = ActivityTracker.getActivity();
            // A null activity fails the show through the listener, so showWithActivity always
            // receives a non-null activity along with the container.
            if (activity == null) {
                Logger.warn$default(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getName(),  StringDecoder.decode("")), null, 4, null);
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onAdFailedToShow();
                }
                return;
            }
            showWithActivity(container, activity);
        }

        /**
         * Show the ad in container with the current non-null activity.
         *
         * @param container view group.
         * @param activity  non-null activity.
         */
        public abstract void showWithActivity(ViewGroup container, Activity activity);
    }
}
