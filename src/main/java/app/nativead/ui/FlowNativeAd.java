/*
 * Loads, caches and reports the ad for one native feed slot. loadNativeAd checks VIP status, slot
 * index, unit id and the per-slot switch, then calls loadFlowNativeAd with the unit id and a
 * position id derived lazily from it. That method first takes a valid ad out of ResourceCache and
 * otherwise builds a SessionManager and waits for its AdCallback. Either path stores the ad in
 * nativeAdView, registers this object as its close listener and notifies the AdLoadedListener
 * once, guarded by hasLoaded. release hands an unshown, unclicked, unexpired ad back to the cache
 * under the position id.
 */
package app.nativead.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.analytics3.AppUtils;
import ad.callback.AdCallback;
import ad.callback.AdCloseListener;
import app.ads.tracking.type.AdStyle;
import app.ads.splash.NameValue;
import app.model.MediaItem2;
import ads.fullscreen.NativeAdAdapter;
import ads.fullscreen.NativeAdView;
import ads.fullscreen.SessionManager;
import app.stats.events.StatEventsKt;
import ads.text.TextUtil;
import ads.interstitial.loader.PickAdConfig;
import app.usercenter.base.util.ToastUtil;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class FlowNativeAd implements AdCloseListener {
    /**
     * Used to check whether a host Activity is finishing and to get the application context for
     * the session; a null context counts as finishing.
     */
    public final Context context;
    public AdLoadedListener adLoadedListener;
    public final String adUnitId;//广告id
    public final int index; //广告位
    /**
     * Only gates logging and the empty-id toast; it changes no loading or reporting.
     */
    public boolean isDebug;
    public NativeAdView nativeAdView;
    /**
     * Makes the AdLoadedListener call and the listener-dependent ad_show report happen once,
     * whether the ad came from the cache or the network; setHasLoaded can clear it.
     */
    public boolean hasLoaded;
    public final String tag;
    /**
     * Computed on first use by TextUtil.processText from the unit id, then reused as the cache key
     * and as the position reported in every event.
     */
    public final Lazy adPositionId;

    public FlowNativeAd(Context context, int index, String mAdUnitId, String mFromSource) {
        Intrinsics.checkNotNullParameter(mAdUnitId, "mAdUnitId");
        Intrinsics.checkNotNullParameter(mFromSource, "mFromSource");
        this.context = context;
        this.index = index;
        this.adUnitId = mAdUnitId;
        this.tag = isDebug ? "BannerAdManger" : "";
        this.adPositionId = LazyKt.lazy(() -> TextUtil.getInstance().processText(adUnitId));

    }

    /**
     * Clicks and impressions from the registered NativeAdView are reported with its source tag,
     * while dismissals and errors are ignored.
     */
    @Override
    public void onAdClicked() {
        reportEvent(adUnitId, getAdPositionId(), "ad_click", nativeAdView, null);
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdError() {
    }

    @Override
    public void onAdImpressed() {
        reportEvent(adUnitId, getAdPositionId(), "ad_impression", nativeAdView, null);
    }

    public final void setAdLoadedListener(AdLoadedListener adLoadedListener) {
        this.adLoadedListener = adLoadedListener;
    }

    /**
     * Called with the ad at most once per hasLoaded cycle, from either the cache or the network
     * path.
     */
    public interface AdLoadedListener {
        void onAdLoaded(NativeAdView nativeAdView2);
    }

    /**
     * 加载原生广告
     */

    public final void loadFlowNativeAd(final String unitId, final String flowUnit) {

        // Stops with no ad_request report when the host is gone.
        if (isActivityFinishing()) {
            if (isDebug) {
                Log.d(tag, "loadFlowNativeAd: activity is finished");
            }
            return;
        }

        // flowUnit is both the cache key and the session's position, so an empty one stops the
        // load; only debug builds show the long toast.
        if (TextUtils.isEmpty(flowUnit)) {
            if (isDebug) {
                ToastUtil.show(AppUtils.getContext(), Intrinsics.stringPlus("广告id空：", unitId), 10000);
            }
            return;
        }

        // The strategy label for the session is derived from unitId, not from flowUnit.
        String adStrategy = TextUtil.getInstance().processLabel(unitId);

        // A cached ad is removed from the cache before use so no other slot gets the same view;
        // this path sends no ad_request event.
        NativeAdView nativeAd = ResourceCache.getValidAd(flowUnit);
        if (nativeAd != null) {
            ResourceCache.cache.remove(flowUnit);
            this.nativeAdView = nativeAd;
            if (nativeAd != null) {
                nativeAd.setCloseListener(this);
            }

            // The listener and ad_show run only for the first ad since hasLoaded was last cleared,
            // but ad_fill_code with 200 is reported on every fill.
            if (!hasLoaded) {
                hasLoaded = true;
                AdLoadedListener adLoadedListener2 = adLoadedListener;
                if (adLoadedListener2 != null) {
                    adLoadedListener2.onAdLoaded(nativeAd);
                }
                if (isDebug) {
                    Log.d(tag, "loadFlowNativeAd:已有数据，回调mAdLoadedListener?.adLoad");
                }

                // ad_show counts only when a listener took the ad; without one, it is reported
                // when showAd is called.
                if (adLoadedListener != null) {
                    reportEvent(adUnitId, getAdPositionId(), "ad_show", nativeAd, null);
                }

            }
            reportEvent(adUnitId, getAdPositionId(), "ad_fill_code", nativeAd, "200");
            return;
        }

        if (isDebug) {
            Log.d(tag, "loadFlowNativeAd: adStrategy = " + adStrategy);
        }

        AdStyle eventCallback = AdStyle.NATIVE;

        // The adapter is built with priority 1 and batch size 40 for the NATIVE style, and the
        // application context is handed to the session instead of the Activity.
        NativeAdAdapter.Builder adapterBuilder = new NativeAdAdapter.Builder(eventCallback);
        adapterBuilder.setPriority(1);
        adapterBuilder.setBatchSize(40);
        NativeAdAdapter adapter = adapterBuilder.build();
        Context applicationContext = context.getApplicationContext();

        SessionManager sessionManager = new SessionManager(applicationContext, getAdPositionId(), adStrategy, adapter);

        if (isDebug) {
            Log.d(tag, "loadFlowNativeAd: 真正开始加载广告");
        }

        sessionManager.notifyCallback(new AdCallback() {
            @Override // ad.callback.AdCallback
            public void onAdLoaded(NativeAdView nativeAd2, boolean z) {
                Intrinsics.checkNotNullParameter(nativeAd2, "nativeAd1");
                if (isDebug) {
                    Log.d(tag, Intrinsics.stringPlus("loadFlowNativeAd: onNativeLoad(),unitId = ", unitId));
                }
                // A network fill replaces any earlier view even after hasLoaded is set, so showAd,
                // release and canRelease then work on the newest ad.
                nativeAdView = nativeAd2;
                NativeAdView nativeAdView2 = nativeAdView;
                if (nativeAdView2 != null) {
                    nativeAdView2.setCloseListener(FlowNativeAd.this);
                }

                if (!hasLoaded) {
                    hasLoaded = true;
                    AdLoadedListener loadedListener = adLoadedListener;
                    if (loadedListener != null) {
                        loadedListener.onAdLoaded(nativeAd2);
                    }

                    if (isDebug) {
                        Log.d(tag, "loadFlowNativeAd:已有数据，回调mAdLoadedListener?.adLoad");
                    }

                    if (adLoadedListener != null) {
                        reportEvent(adUnitId, getAdPositionId(), "ad_show", nativeAd2, null);
                    }

                }
                reportEvent(adUnitId, getAdPositionId(), "ad_fill_code", nativeAd2, "200");
            }

            @Override // ad.callback.AdCallback
            public void onItemLoaded(MediaItem2 mediaItem2) {

            }

            @Override // ad.callback.AdCallback: the load's last failure, after each source failed
            public void onNameValueResolved(NameValue nameValue, MediaItem2 mediaItem2) {
                Intrinsics.checkNotNullParameter(nameValue, "errorMessage");
                if (isDebug) {
                    Log.d(tag, "onAdFailLast:加载广告失败，错误码 = " + nameValue + " -- unitId = " + unitId);
                }

                // Failure is reported with the unitId and flowUnit parameters rather than the
                // fields, with the NameValue's name as result code and no ad source.
                reportEvent(unitId, flowUnit, "ad_fill_code", null, nameValue.name);

            }

        });
        sessionManager.load();
        // ad_request is sent only on the network path, right after the session starts loading.
        reportEvent(adUnitId, getAdPositionId(), "ad_request", null, null);
    }

    public final void loadNativeAd() {
        if (!shouldLoadNativeAd()) {
            return;
        }

        if (isDebug) {
            Log.d(tag,
                    "loadNativeAd:mAdIndex = " + index + " -- mAdUnitId = " + adUnitId + " -- mAdPositionID = " + getAdPositionId());
        }

        loadFlowNativeAd(adUnitId, getAdPositionId());

    }

    /**
     * For example, a non-VIP user with index 3 and a non-empty unit id loads only when
     * PickAdConfig enables slot 3, and index 0 never loads.
     */
    public final boolean shouldLoadNativeAd() {
        if (AdConfigManager.getInstance().isVip()) {
            if (isDebug) {
                Log.d(tag, " shouldLoadNativeAd:购买去广告商品或者vip");
            }
            return false;
        } else if (index == 0 || TextUtils.isEmpty(adUnitId)) {
            return false;
        } else {
            if (PickAdConfig.getInstance().isAdEnabled(index)) {
                return true;
            }
            if (isDebug) {
                Log.i(tag, "shouldLoadNativeAd:广告未启用,开关为关");
            }
            return false;
        }
    }

    /**
     * activity是否finish
     */
    public final boolean isActivityFinishing() {

        if (isDebug) {
            Log.d(tag, "isActivityFinishing() called");
        }
        if (context == null) {
            if (isDebug) {
                Log.d(tag, "isActivityFinishing : mContext = " + context + " ");
            }
            return true;
        }

        // A non-Activity context such as the application context is never treated as finishing.
        if (context instanceof Activity) {
            if (isDebug) {
                Log.d(tag,
                        Intrinsics.stringPlus("isActivityFinishing() = ",
                                Boolean.valueOf(((Activity) context).isFinishing())));
            }

            // Both finishing and destroyed count, so a load is skipped in either state.
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return true;
            }
            return false;
        }
        return false;

    }

    /**
     * Clearing it lets the next fill call the listener and report ad_show again.
     */
    public final void setHasLoaded(boolean z) {
        this.hasLoaded = z;
    }

    /**
     * Reports ad_show on each call while an ad is held, and returns null with no report when none
     * has loaded.
     */
    public final NativeAdView showAd() {
        if (nativeAdView != null) {
            reportEvent(adUnitId, getAdPositionId(), "ad_show", nativeAdView, null);
        }
        return nativeAdView;
    }

    /**
     * Sends one operation_native_ad event with format native; adSource is the view's source tag,
     * or null when no view is given. The remaining nulls and the trailing constant are passed to
     * sendDetailedEvent unchanged.
     */
    public final void reportEvent(String unitId, String adCategory, String event,
                                   NativeAdView adapter,
                                   String resultCode) {
        String adSource;
        if (adapter == null) {
            adSource = null;
        } else {
            adSource = adapter.getSourceTag();
        }
        StatEventsKt.sendDetailedEvent("operation_native_ad", (String) null, event, unitId,
                adCategory, (String) null, "native", (String) null, resultCode, adSource, (String) null,
                (String) null, (String) null, (String) null, (String) null, 31744, (Object) null);

        if (isDebug) {
            Log.d(tag,
                    "FlowAdLogEvent:name=operation_native_ad;unitId=" + unitId + ";positionId=" + adCategory + ";category=" + event + ";adSource=" + adSource + ";resultCode=" + resultCode);
        }
    }

    public final String getAdPositionId() {
        return (String) this.adPositionId.getValue();
    }

    /**
     * The close listener is detached first so a pooled view no longer calls back into this object;
     * the listener is dropped either way, while nativeAdView itself is kept.
     */
    public final void release() {
        boolean canRelease = canRelease();
        NativeAdView nativeAdView2 = nativeAdView;
        if (nativeAdView2 != null) {
            nativeAdView2.setCloseListener(null);
        }
        if (!canRelease) {
            // Only an ad that has no recorded impression, no recorded click and has not expired
            // goes back into the cache, keyed by the same position id that loadNativeAd reads.
            ResourceCache.put(getAdPositionId(), nativeAdView);
            if (isDebug) {
                Log.d(tag, "release : 广告未展示，将广告塞回缓存池");
            }
            reportEvent(adUnitId, getAdPositionId(), "ad_return_cache", nativeAdView, "");
        }
        adLoadedListener = null;
    }

    // 已展示、已点击或已过期的广告不再塞回缓存池
    public final boolean canRelease() {
        // Each check compares against TRUE, so a null view or a null native ad counts as false;
        // with no ad at all the method returns false.
        NativeAdView nativeAdView2 = nativeAdView;
        if (Intrinsics.areEqual(nativeAdView2 == null ? null : Boolean.valueOf(nativeAdView2.hasRecordedImpression()), Boolean.TRUE)) {
            return true;
        }
        NativeAdView nativeAdView3 = nativeAdView;
        if (Intrinsics.areEqual(nativeAdView3 == null ? null : Boolean.valueOf(nativeAdView3.getNativeAd() != null && nativeAdView3.getNativeAd().isRecordedClicked()), Boolean.TRUE)) {
            return true;
        }

        NativeAdView nativeAdView4 = nativeAdView;
        if (Intrinsics.areEqual(nativeAdView4 != null ? Boolean.valueOf(nativeAdView4.isExpired()) : null, Boolean.TRUE)) {
            return true;
        }
        return false;
    }

}
