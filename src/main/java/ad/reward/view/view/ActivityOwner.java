/*
 * Presents a mediated native ad inside a caller-supplied ViewGroup of an Activity, and passes its
 * lifecycle events to the optional AdListener and the reporting methods inherited from the
 * container presenter. showWithActivity picks one of two paths using isExpressAd. Express ads go
 * through AdManager with a one-argument binder that installs video and express listeners and
 * places the rendered view when rendering succeeds. Self-rendered ads go through NativeAdRenderer
 * with a no-argument binder that installs a plain native listener. Either path returns a view that
 * is stretched to fill the group, or a show failure is reported when none comes back; removing
 * that view from the group counts as a dismissal.
 */
package ad.reward.view.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import ads.loader.AdListener;
import ad.mediation.config.AdEventCallback;
import ad.reward.view.NativeAdRenderer;
import app.ad.container.ContainerPresenter;
import app.imageload.Logger;
import app.ads.mediation.util.MediationAdUtils;
import app.link.route.deeplink.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * The type argument AdEventCallback is the slot object handed to the superclass; network, eCPM and
 * readiness are all answered from the single wrapped GMNativeAd.
 */
public final class ActivityOwner extends ContainerPresenter.ActivityContainerPresenter<AdEventCallback> {
    /**
     * The one ad this presenter owns for its whole life; the listeners installed during show and
     * the release in destroy all act on this instance.
     */
    public final GMNativeAd nativeAd;

    /**
     * super receives adSlot before the Kotlin null checks run, so a null ad or slot throws only
     * after the superclass constructor has already seen the value.
     */
    public ActivityOwner(GMNativeAd ad, AdEventCallback adSlot) {
        super(adSlot);
        Intrinsics.checkNotNullParameter(ad, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(adSlot, StringDecoder.decode(""));
        this.nativeAd = ad;
    }

    /**
     * Static bridge called by both onAdClick callbacks; it forwards to reportClick, so each click
     * callback records one click.
     */
    public static final void reportLoad(ActivityOwner owner) {
        owner.reportClick();
    }

    /**
     * The log prefix for every message here is simply the inherited ad slot id; the two prefix
     * function references below also return this value to the renderers.
     */
    public static final String logPrefix(ActivityOwner owner) {
        return owner.getAdSlotId();
    }

    /**
     * Static bridge called by both onAdShow callbacks to record an impression through the
     * inherited reportImpression.
     */
    public static final void reportImpression(ActivityOwner owner) {
        owner.reportImpression();
    }

    @Override
    public String getAdNetwork() {
        // Used here only inside log text, next to the eCPM.
        return MediationAdUtils.getNetworkName(nativeAd);
    }

    @Override
    public void destroy() {
        // The trailing null, 4, null form a Kotlin default-argument call in which mask 4 leaves
        // the third parameter at its default; the listener is cleared before destroy so the ad
        // stops holding callbacks that reference this presenter.
        Logger.warn$default(Logger.INSTANCE, getTag(), getAdSlotId() + StringDecoder.decode(""), null, 4, null);
        nativeAd.setNativeAdListener(null);
        nativeAd.destroy();
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public Double getEcpm() {
        // May be null; string concatenation in the logs then prints "null".
        return MediationAdUtils.getEcpm(nativeAd);
    }

    public final GMNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public boolean isReady() {
        // Readiness comes straight from the SDK ad; this presenter keeps no flag of its own.
        return nativeAd.isReady();
    }

    @Override
    public void showWithActivity(ViewGroup group, Activity activity) {
        // Both arguments must be non-null; a null throws before any view work starts.
        Intrinsics.checkNotNullParameter(group, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        View view;
        // Express ads render their own view asynchronously, so they need render callbacks; other
        // ads are built by NativeAdRenderer.
        if (nativeAd.isExpressAd()) {
            // Passed to AdManager as a one-argument function; AdManager supplies the container,
            // and listeners are installed only when it calls invoke, never when this object is
            // built.
            final class ExpressViewBinder extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    // The untyped Function1 argument is cast, so anything other than a ViewGroup
                    // throws ClassCastException.
                    bind((ViewGroup) o);
                    return Unit.INSTANCE;
                }

                public final void bind(ViewGroup viewGroup) {
                    Intrinsics.checkNotNullParameter(viewGroup, StringDecoder.decode(""));
                    final ActivityOwner containerPresenter = ActivityOwner.this;
                    // Video callbacks only log; none of them reaches the AdListener or the
                    // reporters.
                    containerPresenter.getNativeAd().setVideoListener(new GMVideoListener() {

                        @Override
                        public void onVideoError(AdError adError) {
                            Intrinsics.checkNotNullParameter(adError, StringDecoder.decode(""));
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode("") + adError + StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoStart() {
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPause() {
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode(""));
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            // current and duration are logged exactly as the SDK passes them.
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode("") + current + StringDecoder.decode("") + duration + ")");
                        }

                        @Override
                        public void onVideoResume() {
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode(""));
                        }

                        @Override
                        public void onVideoCompleted() {
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode(""));
                        }
                    });
                    final ActivityOwner containerPresenter2 = ActivityOwner.this;
                    // Setting this listener replaces any native listener set on the ad before.
                    containerPresenter.getNativeAd().setNativeAdListener(new GMNativeExpressAdListener() {

                        @Override
                        public void onAdShow() {
                            Logger.INSTANCE.info(containerPresenter2.getTag(), ActivityOwner.logPrefix(containerPresenter2) + StringDecoder.decode("") + containerPresenter2.getEcpm() + StringDecoder.decode("") + containerPresenter2.getAdNetwork() + ".");
                            // An impression goes both to the inherited reporter and to the
                            // external listener, which may be absent.
                            ActivityOwner.reportImpression(containerPresenter2);
                            AdListener listener = containerPresenter2.getListener();
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            Logger.INSTANCE.info(containerPresenter2.getTag(), ActivityOwner.logPrefix(containerPresenter2) + StringDecoder.decode("") + containerPresenter2.getEcpm() + StringDecoder.decode("") + containerPresenter2.getAdNetwork());
                            // The click is recorded through reportLoad, which calls reportClick.
                            ActivityOwner.reportLoad(containerPresenter2);
                            AdListener listener = containerPresenter2.getListener();
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onRenderSuccess(float adWidth, float adHeight) {
                            Logger.warn$default(Logger.INSTANCE, containerPresenter2.getTag(), ActivityOwner.logPrefix(containerPresenter2) + StringDecoder.decode("") + containerPresenter2.getEcpm() + StringDecoder.decode("") + containerPresenter2.getAdNetwork() + StringDecoder.decode("") + adWidth + StringDecoder.decode("") + adHeight, null, 4, null);
                            // The express view is fetched only after the SDK reports a successful
                            // render, and it may still be null.
                            View expressView = containerPresenter2.getNativeAd().getExpressView();
                            int width;
                            int height;
                            // -1 x -2 keeps match-parent width and wrap-content height; otherwise scale to the screen width
                            if (adWidth == -1.0f && adHeight == -2.0f) {
                                width = ViewGroup.LayoutParams.MATCH_PARENT;
                                height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            } else {
                                // Example: with a 1080 px screen and a 600 x 300 ad, height =
                                // (int)(1080 * 300 / 600) = 540, which keeps the aspect ratio; the
                                // cast truncates any fraction.
                                width = UIUtils.getScreenWidth(activity);
                                height = (int) (width * adHeight / adWidth);
                            }
                            // A null express view leaves the container untouched and reports
                            // nothing to the listener.
                            if (expressView != null) {
                                // Android's addView throws if the view already has a parent, so
                                // the view is detached first, and old children are cleared so this
                                // view is the only one shown.
                                UIUtils.removeFromParent(expressView);
                                viewGroup.removeAllViews();
                                viewGroup.addView(expressView, new FrameLayout.LayoutParams(width, height));
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure reaches the listener as onAdFailedToShow; the
                            // failed view, code and message are only logged.
                            Logger.warn$default(Logger.INSTANCE, containerPresenter2.getTag(), ActivityOwner.logPrefix(containerPresenter2) + StringDecoder.decode("") + containerPresenter2.getEcpm() + StringDecoder.decode("") + containerPresenter2.getAdNetwork() + StringDecoder.decode("") + code + StringDecoder.decode("") + msg, null, 4, null);
                            AdListener listener = containerPresenter2.getListener();
                            if (listener != null) {
                                listener.onAdFailedToShow();
                            }
                        }
                    });
                }

                public ExpressViewBinder() {
                    super(1);
                }
            }
            // Kotlin function reference bound to this presenter that returns getTag, so AdManager
            // logs under the same tag; the constructor strings are the reference's name and
            // signature metadata.
            final class ExpressLogTag extends FunctionReferenceImpl implements Function0 {
                @Override
                public final String invoke() {
                    return ((ActivityOwner) receiver).getTag();
                }

                public ExpressLogTag(ActivityOwner owner) {
                    super(0, owner, ActivityOwner.class,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            0);
                }
            }
            // Bound reference returning logPrefix, so AdManager's messages share the slot-id
            // prefix.
            final class ExpressLogPrefix extends FunctionReferenceImpl implements Function0 {
                @Override
                public final String invoke() {
                    return ActivityOwner.logPrefix((ActivityOwner) receiver);
                }

                public ExpressLogPrefix(ActivityOwner owner) {
                    super(0, owner, ActivityOwner.class,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            0);
                }
            }
            // AdManager returns the view to install, or null, which is handled below as a failed
            // show.
            view = new AdManager(nativeAd, new ExpressLogTag(this), new ExpressLogPrefix(this))
                    .showInterstitial(activity, group, new ExpressViewBinder());
        } else {
            // Unlike the express binder, this takes no container and installs only click and show
            // callbacks; this path has no render success or failure handling.
            final class NativeListenerBinder extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    bindListener();
                    return Unit.INSTANCE;
                }

                public final void bindListener() {
                    final ActivityOwner containerPresenter = ActivityOwner.this;
                    // This listener is also what destroy later clears.
                    containerPresenter.getNativeAd().setNativeAdListener(new GMNativeAdListener() {

                        @Override
                        public void onAdClick() {
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode("") + containerPresenter.getEcpm() + StringDecoder.decode("") + containerPresenter.getAdNetwork());
                            ActivityOwner.reportLoad(containerPresenter);
                            AdListener listener = containerPresenter.getListener();
                            if (listener != null) {
                                listener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode("") + containerPresenter.getEcpm() + StringDecoder.decode("") + containerPresenter.getAdNetwork() + ".");
                            ActivityOwner.reportImpression(containerPresenter);
                            AdListener listener = containerPresenter.getListener();
                            if (listener != null) {
                                listener.onAdImpression();
                            }
                        }

                    });
                }

                public NativeListenerBinder() {
                    super(0);
                }
            }
            final class NativeLogTag extends FunctionReferenceImpl implements Function0 {
                @Override
                public final String invoke() {
                    return ((ActivityOwner) receiver).getTag();
                }

                public NativeLogTag(ActivityOwner owner) {
                    super(0, owner, ActivityOwner.class,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            0);
                }
            }
            final class NativeLogPrefix extends FunctionReferenceImpl implements Function0 {
                @Override
                public final String invoke() {
                    return ActivityOwner.logPrefix((ActivityOwner) receiver);
                }

                public NativeLogPrefix(ActivityOwner owner) {
                    super(0, owner, ActivityOwner.class,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            0);
                }
            }
            // The ad is wrapped by ProgressCallback.wrap before being handed to the renderer, and
            // createView may return null.
            view = new NativeAdRenderer(ProgressCallback.wrap(nativeAd), new NativeLogTag(this),
                    new NativeLogPrefix(this)).createView(activity, group, new NativeListenerBinder());
        }
        // Without a view the group is left untouched, no hierarchy listener is installed, and
        // onAdFailedToShow is sent once if a listener exists.
        if (view == null) {
            AdListener listener = getListener();
            if (listener == null) {
                return;
            }
            listener.onAdFailedToShow();
            return;
        }
        final View adView = view;
        final ActivityOwner containerPresenter = this;
        // A ViewGroup keeps only one hierarchy listener, so this replaces any listener already set
        // on group.
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Dismissal fires only when this exact ad view leaves this exact group; removing
                // any other child is ignored.
                if (Intrinsics.areEqual(parent, group) && Intrinsics.areEqual(child, adView)) {
                    Logger.INSTANCE.info(containerPresenter.getTag(), ActivityOwner.logPrefix(containerPresenter) + StringDecoder.decode("") + containerPresenter.getEcpm() + StringDecoder.decode("") + containerPresenter.getAdNetwork());
                    AdListener listener = containerPresenter.getListener();
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                }
            }
        });
        // Any layout params set by the renderer are replaced, so the ad view always fills the
        // group.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Earlier content is cleared so the ad view becomes the group's only child.
        group.removeAllViews();
        group.addView(view);
    }
}
