/*
 * Connects a GroMore GMSplashAd splash to the mediation framework's custom-network contract. The
 * outer class is the entry point: init starts the GroMore SDK through GroMoreInitHelper, loadAd
 * builds a GroMoreStaticSplashAd and calls its load, and destroy forwards to that instance. The
 * inner ad checks that the SDK config has loaded, attaches an empty FrameLayout to the current
 * activity's decor view, and requests a full-screen splash; on success it detaches the container
 * and reports the GMSplashAd through succeed. show later runs the block checks and moves the
 * container into the caller's view group. Only once the container is attached does it register the
 * SDK listener and call showAd, turning clicks, show, dismiss and skip into base-class
 * notifications.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import ad.core.base.AdStateListener;
import ad.view.guard.AdLoadConfig;
import ads.splash.base.BaseSplashAd;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.settings.AdBlockChecker;
import app.ads.util.ResolveAdData;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreSplashAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    /**
     * Created on each loadAd call and replaced by the next one. It is null until the first loadAd,
     * which is why destroy checks it.
     */
    public GroMoreStaticSplashAd mGroMoreStaticSplashAd;


    @Override
    public void destroy() {
        if (mGroMoreStaticSplashAd != null) {
            mGroMoreStaticSplashAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        // Any Throwable, including a linkage error raised while loading the class, is reported as
        // unsupported instead of being thrown.
        try {
            String className = StringDecoder.decode("");
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    /**
     * 返回 SDK 对应的标记
     *
     * @return SDK 对应的标记
     */
    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void loadAd(Context contextObject, final AdLoadConfig extras, final AdStateListener organicAdRequestParams) {
        // The instance is stored before load() runs, so destroy reaches it even if the load fails.
        mGroMoreStaticSplashAd = new GroMoreStaticSplashAd(contextObject, extras, organicAdRequestParams);
        mGroMoreStaticSplashAd.load();
    }

    @Override
    public void init(Context context) {
        // The base init runs first, then the GroMore SDK is started. onHulkAdLoad repeats this
        // start if the SDK was not initialised by then.
        super.init(context);
        GroMoreInitHelper.init(context);
    }

    public static class GroMoreStaticSplashAd extends BaseSplashAd<GMSplashAd> implements IGroMoreAdInfo {


        /**
         * Set only in show, and kept so that onHulkAdDestroy can detach mAdContainer from the
         * group it was shown in.
         */
        public ViewGroup parentAdContainer;

        public GMSplashAd mTTSplashAd;
        public FrameLayout mAdContainer;
        /**
         * Becomes true only in onSplashAdLoadSuccess and is never reset here. show and isAdLoaded
         * both depend on it.
         */
        public boolean isAdLoad;

        public GroMoreStaticSplashAd(final Context context, final AdLoadConfig adEventCallback, final AdStateListener moPubServerRequestParams) {
            super(context, adEventCallback, moPubServerRequestParams);
        }


        /**
         * 加载开屏广告
         */
        private void loadSplashAd(String placementId) {
            // The container is created before the activity check. On the NO_ACTIVITY path it is
            // therefore non-null, while isAdLoad stays false, so show still returns early.
            mAdContainer = new FrameLayout(mContext);
            final WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            // The activity comes from a weak reference and can already be collected. Either case
            // fails the request before any SDK object is built.
            if (activity == null || activity.get() == null) {
                NameValue errInfo = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(errInfo, errInfo.name);
                return;
            }
            ((ViewGroup) ((Activity) activity.get()).getWindow().getDecorView()).addView(mAdContainer);

            // The GMSplashAd is tied to the activity, and the slot is sized to that activity's
            // screen width and height.
            mTTSplashAd = new GMSplashAd((Activity) activity.get(), placementId);
            GMAdSlotSplash.Builder baseBuilder = new GMAdSlotSplash.Builder()
                    .setImageAdSize(UIUtils.getScreenWidth(activity.get()), UIUtils.getScreenHeight(activity.get()))
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setVolume(1f)
                    .setTimeOut(3000)
                    .setSplashButtonType(1);

            // isUnblocked is checked against this ad unit's id. The slot gets download type 1 when
            // it returns true and 0 otherwise, and the rest of the builder settings are shared by
            // both.
            GMAdSlotSplash adSlot = (AdBlockChecker.getInstance(mContext)).isUnblocked(mBaseAdParameter.adUnitId) // isDownloadPopupEnabled: the download choice, as the other GroMore slots make it
                    ? baseBuilder.setDownloadType(1).build()
                    : baseBuilder.setDownloadType(0).build();
            mTTSplashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {

                @Override
                public void onAdLoadTimeout() {
                    // Timeout, SDK failure and the missing-activity case all end in fail(). Only
                    // the message text built for the base class differs.
                    NameValue errInfo = new NameValue(AdErrorCode.TIMEOUT.errorCode, AdErrorCode.TIMEOUT.errorMessage);
                    fail(errInfo, ValidationUtils.buildMessage(sourceTypeTag,
                            StringDecoder.decode("") + errInfo.name
                                    + StringDecoder.decode("") + errInfo.value
                                    + StringDecoder.decode("")));
                }

                @Override
                public void onSplashAdLoadFail(AdError adError) {
                    // A null AdError still fails with LOAD_FAILED but with an empty message. A
                    // non-null one also carries the SDK's code and message in the NameValue.
                    if (adError == null) {
                        NameValue errInfo = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                        fail(errInfo, "");
                    } else {
                        NameValue errInfo = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage,
                                StringDecoder.decode("") + adError.code, adError.message);
                        fail(errInfo, ValidationUtils.buildMessage(sourceTypeTag,
                                StringDecoder.decode("") + adError.code
                                        + StringDecoder.decode("") + adError.message
                                        + StringDecoder.decode("")));
                    }
                }

                @Override
                public void onSplashAdLoadSuccess() {
                    // The flag is set before succeed so that isAdLoaded already returns true for
                    // anything succeed triggers.
                    isAdLoad = true;
                    //如果有parent，先移除，避免重复添加错误
                    if (mAdContainer != null && mAdContainer.getParent() != null && mAdContainer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
                    }
                    // The container leaves the decor view first, so that show can add it to the
                    // caller's group without a second parent.
                    succeed(mTTSplashAd);
                }


            });
        }

        @Override
        public String getPlacementId() {
            // This returns the network rit id from the shown eCPM info, not the mPlacementId used
            // to load. It is null before an ad is shown, after destroy, or when the SDK gives no
            // eCPM info.
            if (mTTSplashAd != null) {
                GMAdEcpmInfo bestEcpm = mTTSplashAd.getShowEcpm();
                if (bestEcpm != null) {
                    String placementId = bestEcpm.getAdNetworkRitId();
                    return placementId;
                }
            }
            return null;
        }
        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mTTSplashAd != null) {
                return mTTSplashAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public void onHulkAdDestroy() {
            try {
                // The view is detached before the SDK ad is destroyed. Nulling mTTSplashAd makes
                // getShowEcpm and getPlacementId return null afterwards, and any exception here is
                // swallowed.
                if (parentAdContainer != null && mAdContainer != null) {
                    parentAdContainer.removeView(mAdContainer);
                    parentAdContainer = null;
                }
                if (mTTSplashAd != null) {
                    mTTSplashAd.destroy();
                    mTTSplashAd = null;
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void onHulkAdLoad() {
            // If the GroMore config has not loaded, this request always fails with
            // NOT_INITIALIZED. The init call only starts initialisation and does not retry the
            // load.
            boolean configLoadSuccess = GMMediationAdSdk.configLoadSuccess();
            if (!configLoadSuccess) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                }
                //如果没有初始化成功 就直接失败
                NameValue errInfo = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(errInfo, errInfo.name);
                return;
            }
            // mPlacementId is the id passed to the GMSplashAd constructor in loadSplashAd.
            loadSplashAd(mPlacementId);
        }

        @Override
        public BaseSplashAd<GMSplashAd> onHulkAdSucceed(GMSplashAd tempUnifiedAdData) {
            return this;
        }

        @Override
        public void setContentAd(GMSplashAd mAdContentAd) {

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        @Override
        public long getExpiredTime() {
            // 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes.
            return 1000 * 60 * 30L;
        }

        /**
         * This splash always reports false here.
         */
        public boolean isAllowAddCache() {
            return false;
        }

        @Override
        public boolean onHulkAdError(NameValue errInfo) {
            // Every error is answered with false, whatever errInfo holds.
            return false;
        }

        @Override
        public void show(ViewGroup viewGroup) {
            // The source is taken from the loaded SDK ad. The two block checks run before the null
            // and load checks, so a blocked source returns silently without notifyCallShowAd.
            String source = GroMoreInitHelper.getHulkSource(mTTSplashAd).orNull();
            if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(source)) {
                return;
            }
            if (AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(source, StringDecoder.decode(""))) {
                //本地配置拦截
                return;
            }

            // A null group, a missing container or an ad that never loaded each end show silently,
            // with no notification.
            if (viewGroup == null) {
                return;
            }
            if (mAdContainer == null) {
                return;
            }
            if (!isAdLoad) {
                return;
            }
            // Reached only after every check passes, so a call to show is reported only when
            // display is actually attempted.
            notifyCallShowAd();
            parentAdContainer = viewGroup;
            // The caller's group is emptied, so the splash container is its only child.
            viewGroup.removeAllViews();
            // The SDK listener and showAd wait until the container is attached to a window.
            // Because the container is added to viewGroup only at the end of this method, showing
            // starts once that group is on screen.
            mAdContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mTTSplashAd != null) {
                        // The listener maps the SDK's skip and dismiss both to notifyAdDismissed,
                        // and show failures produce no notification.
                        mTTSplashAd.setAdSplashListener(new GMSplashAdListener() {
                            @Override
                            public void onAdClicked() {
                                notifyAdClicked();
                            }

                            @Override
                            public void onAdDismiss() {
                                notifyAdDismissed(); // notifyAdTimeOver: a splash whose time is over is dismissed
                            }

                            @Override
                            public void onAdShow() {
                                // Runs before notifyAdDisplayed, so mBaseAdParameter is already
                                // updated from this ad's info when the display is reported.
                                GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticSplashAd.this);
                                notifyAdDisplayed();
                            }

                            @Override
                            public void onAdShowFail(AdError adError) {

                            }

                            @Override
                            public void onAdSkip() {
                                notifyAdDismissed(); // notifyAdSkip: a skipped splash is dismissed
                            }
                        });

                        // The ad is shown into the caller's viewGroup, which now holds
                        // mAdContainer.
                        mTTSplashAd.showAd(viewGroup);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
            // The container may still have a parent, for example from an earlier show. It is
            // detached first, because adding a view that already has a parent throws.
            if (mAdContainer.getParent() != null && mAdContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
            }
            // -1, -1 is MATCH_PARENT for both width and height, so the container fills the
            // caller's group.
            viewGroup.addView(mAdContainer, -1, -1);
        }


    }
}
