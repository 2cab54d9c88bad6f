/*
 * Wraps a network-specific native ad object of type T and turns view binding, impression, click,
 * close and call-to-show signals into tracking events and listener callbacks. The constructor
 * copies timing and source fields from the loader's parameter object. prepare binds a view holder,
 * points the click handler at the views, resets the container and then hands off to the subclass
 * hooks. Impression, click and close each keep a recorded flag, so their tracking event is
 * dispatched only while the flag is unset, but the listener callback fires on every call. With
 * observer mode on, the ad registers with the AdManager singleton and reacts to resume and destroy
 * events of the activity hosting its container, and the nested Builder fills display fields before
 * build checks that a type was chosen.
 */
package ad.view.guard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.analytics3.AppUtils;
import ads.event.params.AdEventTracker;
import ads.event.params.AdEventDispatcher;
import app.ads.util.ResolveAdData;
import app.bidding.loader.BiddingInfo;
import app.bidding.loader.BiddingListener;
import ad.callback.AdCloseListener;
import app.settings.FlagSwitches;
import ad.view.guard.download.DownloadCallbackProvider;
import ad.view.guard.download.DownloadStatusListener;
import app.ads.splash.ActivityUtils;
import app.ads.splash.AdManager;
import ad.view.guard.mediation.lifecycle.impression.ImpressionMonitor;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import ad.view.guard.model.AdAction;
import ad.view.guard.model.AdCategory;
import ad.view.guard.report.AdReporter;
import app.link.route.deeplink.StringDecoder;

/**
 * 原生广告基类：负责曝光、点击、关闭等事件的上报
 */
@SuppressLint("LongLogTag")
public abstract class AbstractNativeAd<T> extends BaseNativeAd
        implements Observer, BiddingInfo, BiddingListener {

    public final String TAG = StringDecoder.decode("");
    public final boolean DEBUG = false;
    /**
     * Set by destroy and read by isValidAd, so a destroyed ad reports itself invalid whatever its
     * expiry.
     */
    public boolean isDestroyed;
    /**
     * Network SDK ad object; it may be null from the constructor and is nulled again in destroy,
     * so subclass code must tolerate null.
     */
    public T NetWorkNativeAd;
    public Context mContext;
    /**
     * Created in the constructor; prepare passes it the container and each clickable view through
     * setTarget, and destroy passes null.
     */
    public ClickDisabler nativeClickHandler;
    public AdViewHolder mNativeStaticViewHolder;
    public AdCloseListener mNativeEventListener;
    public String PlacementId;
    /**
     * Gates both registration in prepare and event handling in update; it starts false, so
     * lifecycle tracking needs setObserverState(true) before prepare.
     */
    public boolean addObserver = false;
    /**
     * Assigned only when registration succeeds; update matches incoming events against it.
     */
    public String hostActivityName;
    /**
     * Set to true by Builder.build.
     */
    public boolean isCheckBuild;
    /**
     * 额外参数
     */
    public final Bundle bundle;
    // 尝试上报
    public boolean isCallShowAd;
    /**
     * These three flags make each tracking event one-shot per instance unless code outside the
     * class resets them.
     */
    public boolean mClickRecorded;
    public boolean mCloseRecorded;
    public boolean mImpressionRecorded;
    /**
     * Passed into every tracker fill call.
     */
    public boolean isFromCache;

    /**
     * getExpiredTime runs during base construction, so an override sees its subclass fields still
     * at default values; a positive override wins over the parameter's expireTime.
     * baseNativeAdLoader must be non-null, while a null parameter object leaves every timing and
     * source field at its default.
     */
    public AbstractNativeAd(Context context, BaseNativeAdLoader baseNativeAdLoader, @Nullable T netWorkNativeAd) {
        mContext = context;
        NetWorkNativeAd = netWorkNativeAd;
        mBaseAdParameter = baseNativeAdLoader.mLoadAdBase;
        bundle = new Bundle();
        if (null != mBaseAdParameter) {
            if (getExpiredTime() > 0) {
                mExpireTime = getExpiredTime();
            } else {
                mExpireTime = mBaseAdParameter.expireTime;
            }
            mTimestamp = mBaseAdParameter.timestamp;
            sampleClassName = mBaseAdParameter.sampleClassName;
            sourceTag = mBaseAdParameter.sourceTag;
            sourceTypeTag = mBaseAdParameter.sourceTypeTag;
            SessionId = mBaseAdParameter.sessionId;
        }
        nativeClickHandler = new ClickDisabler(mContext);
    }

    @Override
    public void prepare(AdViewHolder holder, @Nullable List mClickableViews) {
        mNativeStaticViewHolder = holder;
        // Registration runs first and is a no-op unless observer mode is on and the container
        // resolves to an activity name.
        registerHostLifycycleCallback(holder.container);
        if (nativeClickHandler != null) {
            nativeClickHandler.setTarget(holder.container);
        }
        // Each element is cast to View, so a list holding anything else throws ClassCastException
        // here.
        if (mClickableViews != null && nativeClickHandler != null) {
            for (Object view : mClickableViews) {
                View target = (View) view;
                nativeClickHandler.setTarget(target);
            }
        }
        // Unwrapping the earlier wrapper must happen before the child checks below, which rely on
        // the restored child order.
        cleanPerviousNativeView(holder);
        if (holder.container != null) {
            if (null != holder.container) {
                holder.container.setVisibility(View.VISIBLE);
            }
            if (null != holder.container.getChildAt(0)) {
                holder.container.getChildAt(0).setVisibility(View.VISIBLE);
            }
            // Only the view at index 1 is removed; children [A, B, C] become [A, C], so C takes
            // index 1.
            if (null != holder.container.getChildAt(1)) {
                holder.container.removeViewAt(1);
            }
            if (holder.closeButton != null) {
                // The listener reads the holder field at click time, so after clear nulls the
                // holder a tap does nothing.
                holder.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mNativeStaticViewHolder && mNativeStaticViewHolder.container != null) {
                            mNativeStaticViewHolder.container.setVisibility(View.GONE);
                            notifyAdDismissed();
                        }
                    }
                });
            }
        }
        // Subclass hooks run last, after the container has been reset and made visible.
        onPrepare(holder, mClickableViews);
        onSupplementImpressionTracker(holder, mClickableViews);
    }

    /**
     * Finds a wrapper view by its tag, removes it, retags it -1 so a later tag lookup skips it,
     * and moves its tagged content view back into the root at the wrapper's old index (wrapper at
     * index 2 puts the content at index 2). Any exception, such as a ClassCastException when the
     * wrapper is not a ViewGroup, is swallowed and leaves the views as they were when it occurred.
     */
    private final void cleanPerviousNativeView(AdViewHolder mNativeStaticViewHolder) {
        try {
            final View container = mNativeStaticViewHolder.container;
            if (container != null && container instanceof ViewGroup) {
                ViewGroup rootView = (ViewGroup) container;
                View xujiueView = rootView.findViewWithTag(StringDecoder.decode(""));
                if (xujiueView != null) {
                    int index = rootView.indexOfChild(xujiueView);
                    rootView.removeView(xujiueView);
                    xujiueView.setTag(-1);
                    View contentView = xujiueView.findViewWithTag(StringDecoder.decode(""));
                    if (contentView != null) {
                        ((ViewGroup) xujiueView).removeView(contentView);
                        rootView.addView(contentView, index);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    public void setRemoveExpressAdParentView() {
    }


    /**
     * Empties the container and frame and drops every reference to them before the onClear hook
     * runs, so the hook cannot reach the holder.
     */
    @Override
    public void clear(@Nullable View removeExpress) {
        if (mNativeStaticViewHolder != null) {
            if (mNativeStaticViewHolder.container != null) {
                mNativeStaticViewHolder.container.removeAllViews();
                mNativeStaticViewHolder.container = null;
            }
            if (mNativeStaticViewHolder.frame != null) {
                mNativeStaticViewHolder.frame.removeAllViews();
                mNativeStaticViewHolder.frame = null;
            }
            mNativeStaticViewHolder = null;
        }
        onClear(removeExpress);
    }

    public void handleClick(@Nullable View view) {
    }

    public void onClear(@Nullable View removeExpress) {
    }

    public abstract void setContentNative(@Nullable T ad);

    public abstract void onPrepare(AdViewHolder mNativeStaticViewHolder, @Nullable List<View> mClickableViews);

    public void onSupplementImpressionTracker(AdViewHolder mNativeStaticViewHolder, @Nullable List mClickableViews) {
    }

    public abstract void onDestroy();

    public abstract void showDislikeDialog();

    /**
     * The destroyed flag is set first so isValidAd is already false during onDestroy; onDestroy
     * runs before the listener and network ad are nulled, so subclasses can still use them there.
     */
    @Override
    public void destroy() {
        isDestroyed = true;
        if (nativeClickHandler != null) {
            nativeClickHandler.setTarget(null);
        }
        onDestroy();
        recordDestroy();
        mNativeEventListener = null;
        NetWorkNativeAd = null;
        mAdInstallListener = null;
        mtDislikeListener = null;
        // Unregisters from AdManager whether or not prepare registered the ad.
        AdManager.getInstance()
                .deleteObserver(this);
    }

    @Override
    public void resume() {
        onResume();
    }

    /**
     * A null rendType falls back to the resolve data's renderType; the Optional falls back to
     * DownloadStatusListener.NONE, so no null check is needed on the listener.
     */
    public void notifyDownloadEnd(String url, @NonNull String title, String text, String imageUrl, String iconUrl, String rendType) {
        if (null == rendType) {
            ResolveAdData resolveAdData = getResolveAdData();
            if (resolveAdData != null) {
                rendType = resolveAdData.renderType;
            }
        }
        ((DownloadStatusListener) DownloadCallbackProvider.getInstance()
                .getListener()
                .or(DownloadStatusListener.NONE))
                .onDownloadEnd(url, title, text, iconUrl, getIconImageUrl(), imageUrl, rendType);
    }

    public void notifyDownloadStart(String url) {
    }

    /**
     * Same fallback and listener lookup as notifyDownloadEnd, ending in onInstalled.
     */
    public void notifyInstalled(String url, @NonNull String title, String text, String imageUrl, String iconUrl, String rendType) {
        if (null == rendType) {
            ResolveAdData resolveAdData = getResolveAdData();
            if (resolveAdData != null) {
                rendType = resolveAdData.renderType;
            }
        }
        ((DownloadStatusListener) DownloadCallbackProvider.getInstance()
                .getListener()
                .or(DownloadStatusListener.NONE))
                .onInstalled(url, title, text, iconUrl, getIconImageUrl(), imageUrl, rendType);
    }

    public void onResume() {
    }

    @Override
    public boolean isValidAd() {
        return !isExpired() && !isDestroyed;
    }

    /**
     * Beyond the base check, the ad is expired if the clock reads earlier than the load timestamp
     * or its age exceeds mExpireTime, in the units of currentTimeMillis. With timestamp 1000 and
     * expiry 3000, time 4000 (age 3000) is still valid, 4001 is expired, and 900 is expired.
     */
    @Override
    public boolean isExpired() {
        if (super.isExpired()) {
            return true;
        } else {
            long now_time = System.currentTimeMillis();
            return (now_time < mTimestamp)
                    || ((now_time - mTimestamp) > mExpireTime);
        }
    }

    @Override
    public void notifyAdImpressed() {
        // Default path reports code 200.
        this.notifyAdImpressed(200, StringDecoder.decode(""));
    }

    /**
     * Only tracking and the superclass callback are one-shot; the listener and
     * AdReporter.onAdImpressed run on every call.
     */
    public void notifyAdImpressed(int code, String msg) {
        // 曝光只上报一次
        if (!mImpressionRecorded) {
            mImpressionRecorded = true;
            recordImp(code, msg);
            // 回调应用发送曝光
            super.notifyAdImpressed();
        }
        if (null != mNativeEventListener) {
            mNativeEventListener.onAdImpressed();
        }
        AdReporter.onAdImpressed(mBaseAdParameter);
    }

    @Override
    public void notifyAdClicked() {
        // Unlike impressions, AdReporter is called inside the guard, so it sees only the first
        // click, while the listener sees every click.
        if (!mClickRecorded) {
            mClickRecorded = true;
            recordClick();
            AdReporter.onAdClicked(mBaseAdParameter);
            super.notifyAdClicked();
        }
        if (null != mNativeEventListener) {
            mNativeEventListener.onAdClicked();
        }
    }

    public void notifyAdDismissed() {
        // Close tracking goes out once; the listener gets onAdDismissed each time, including from
        // the close button set in prepare.
        if (!mCloseRecorded) {
            mCloseRecorded = true;
            trackingClose();
        }
        if (null != mNativeEventListener) {
            mNativeEventListener.onAdDismissed();
        }
    }

    public void notifyCallShowAd() {
        // The flag is set only when the switch is enabled, so calls made while it is disabled do
        // not use up the one report.
        if (FlagSwitches.getInstance(AppUtils.getContext())
                .isEnabled() && !isCallShowAd) {
            isCallShowAd = true;
            trackinCallShowAd();
        }
    }


    /**
     * @return Optional, 不会为null
     */
    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        // Default has no bidding price; subclasses that bid override this together with
        // isBiddingSupported.
        return Optional.absent();
    }

    @Override
    public long getExpiredTime() {
        return 0L;
    }

    @Override
    public int getCost() {
        // Dereferences the parameter object without a check, so it needs the loader to have
        // supplied one.
        return mBaseAdParameter.cost;
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void onReceive(@NonNull BiddingListener.BiddingResponse info) {
    }

    public final void setmContext(Context context) {
        mContext = context;
    }

    public final Context getContext() {
        return mContext;
    }

    public final AdViewHolder getMNativeStaticViewHolder() {
        return mNativeStaticViewHolder;
    }

    @Nullable
    public final T getNetWorkNativeAd() {
        return NetWorkNativeAd;
    }

    public void setNativeEventListener(AdCloseListener nativeEventListener) {
        this.mNativeEventListener = nativeEventListener;
    }

    public final void setNetWorkNativeAd(@Nullable T NetWorkNativeAd) {
        this.NetWorkNativeAd = NetWorkNativeAd;
    }

    public final String getUnitId() {
        // Falls back to a decoded string when either the parameter object or its unit id is null.
        if (mBaseAdParameter != null && mBaseAdParameter.adUnitId != null) {
            return mBaseAdParameter.adUnitId;
        }
        return StringDecoder.decode("");
    }

    @Override
    public String getPlacementId() {
        return PlacementId;
    }

    public final void setPlacementId(@Nullable String placementId) {
        PlacementId = placementId;
    }

    public final void setCheckBuild(boolean checkBuild) {
        isCheckBuild = checkBuild;
    }

    private void recordImp(int code, String msg) {
        trackingImpression(code, msg);
        ImpressionMonitor.onImpressionRecorded();
    }

    private void recordClick() {
        trackingClick();
    }

    private final void recordDestroy() {
    }

    /**
     * Returns early without storing a name when observer mode is off or the container's activity
     * name is empty; only a successful lookup stores the name and registers with AdManager.
     */
    private void registerHostLifycycleCallback(ViewGroup container) {
        if (!addObserver) {
            return;
        }
        String name = ActivityUtils.getActivityNameForView(container);
        if (TextUtils.isEmpty(name)) {
            return;
        }
        hostActivityName = name;
        AdManager.getInstance()
                .addObserver(this);
    }

    /**
     * Ignores any argument that is not an AdManager.Event and any event for another activity.
     * RESUME reaches onResume through resume; DESTROY runs clear before destroy, so the views are
     * detached before subclass teardown.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (!addObserver) {
            return;
        }
        AdManager.Event event = null;
        if (arg instanceof AdManager.Event) {
            event = (AdManager.Event) arg;
        }
        if (event != null) {
            if (hostActivityName.equals(event.getActivityName())) {
                switch (event.getType()) {
                    case RESUME:
                        resume();
                        break;
                    case DESTROY:
                        clear(null);
                        destroy();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final boolean isRecordedImpression() {
        return mImpressionRecorded;
    }

    public final boolean isRecordedClicked() {
        return mClickRecorded;
    }

    public final boolean isDestroyed() {
        return this.isDestroyed;
    }

    public final boolean isCheckBuild() {
        return this.isCheckBuild;
    }

    /**
     * Must be set before prepare for registration to happen; switching it off later makes update
     * return early, but the ad stays registered until destroy.
     */
    public void setObserverState(boolean addObserver) {
        this.addObserver = addObserver;
    }

    public final Bundle getBundle() {
        return this.bundle;
    }

    /**
     * Each tracking method stamps an elapsedRealtime value into its own parameter field, then
     * fills a tracker built with its event id and the matching type from the parameter object;
     * close uses closeTime.
     */
    private void trackingClose() {
        mBaseAdParameter.closeTime = SystemClock.elapsedRealtime();
        AdEventTracker tracker = new AdEventTracker(84020853);
        tracker.fill(this, mBaseAdParameter, mBaseAdParameter.getCloseType(), isFromCache);
        AdEventDispatcher.dispatch(tracker);
    }

    private void trackingClick() {
        // The click path stamps responseTime.
        mBaseAdParameter.responseTime = SystemClock.elapsedRealtime();
        AdEventTracker tracker = new AdEventTracker(84029813);
        tracker.fill(this, mBaseAdParameter, mBaseAdParameter.getClickType(), isFromCache);
        AdEventDispatcher.dispatch(tracker);
    }

    private void trackinCallShowAd() {
        // The call-to-show path stamps callShowTime.
        mBaseAdParameter.callShowTime = SystemClock.elapsedRealtime();
        AdEventTracker tracker = new AdEventTracker(84024181);
        tracker.fill(this, mBaseAdParameter, mBaseAdParameter.getCallShowType(), isFromCache);
        AdEventDispatcher.dispatch(tracker);
    }

    private void trackingImpression(int code, String msg) {
        // The impression path stamps requestTime and also attaches the caller's code and message
        // to the tracker.
        mBaseAdParameter.requestTime = SystemClock.elapsedRealtime();
        AdEventTracker tracker = new AdEventTracker(84029557);
        tracker.fill(this, mBaseAdParameter, mBaseAdParameter.getImpressionType(), isFromCache);
        tracker.putKeyValue(code, msg);
        AdEventDispatcher.dispatch(tracker);
    }

    /**
     * Each with method writes to the wrapped ad at once, so values apply even if build is never
     * called; withText, withTitle and withMainImageUrl also copy into requestParams when it is
     * non-null.
     */
    public static class Builder {
        public boolean isTypeSet;
        public AbstractNativeAd ad;
        public AdRequestParams requestParams;

        public Builder(AbstractNativeAd baseNativeAd, AdRequestParams adRequestParams) {
            // 解码结果未被使用
            StringDecoder.decode("");
            ad = baseNativeAd;
            requestParams = adRequestParams;
        }

        public final Builder withAdAction(@Nullable AdAction adAction) {
            ad.setAdAction(adAction);
            return this;
        }

        public final Builder withAdCategory(@Nullable AdCategory adCategory) {
            ad.setAdCategory(adCategory);
            return this;
        }

        public final Builder withCallToAction(@Nullable String callToAction) {
            ad.setCallToAction(callToAction);
            return this;
        }

        public final Builder withCount(int count) {
            return this;
        }

        public final Builder withText(@Nullable String text) {
            ad.setText(text);
            if (null != requestParams) {
                requestParams.text = text;
            }
            return this;
        }

        public final Builder withTitle(@Nullable String title) {
            ad.setTitle(title);
            if (null != requestParams) {
                requestParams.title = title;
            }
            return this;
        }

        public final Builder withIconImageUrl(@Nullable String iconImageUrl) {
            ad.setIconImageUrl(iconImageUrl);
            return this;
        }

        public final Builder withMainImageUrl(
                @Nullable
                String mainImageUrl) {
            ad.setMainImageUrl(mainImageUrl);
            if (null != requestParams) {
                requestParams.mainImageUrl = mainImageUrl;
            }
            return this;
        }

        /**
         * withNative and withBanner are the only methods that mark the type as set, which build
         * requires.
         */
        public final Builder withNative(boolean isNative) {
            ad.setNative(isNative);
            isTypeSet = true;
            return this;
        }

        public final Builder withExpressAd(boolean isExpressAd) {
            ad.setExpressAd(isExpressAd);
            return this;
        }

        public final Builder withPangolinAd(boolean isPangolinAd) {
            ad.setPangolinAd(isPangolinAd);
            return this;
        }

        public final Builder withBanner(boolean isBanner) {
            ad.setBanner(isBanner);
            isTypeSet = true;
            return this;
        }

        /**
         * The ad is marked as check-built before validation, so it stays marked even when the
         * IllegalStateException is thrown because neither withNative nor withBanner was called.
         */
        public void build() {
            ad.setCheckBuild(true);
            if (!isTypeSet) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            ad.isNative();
        }
    }
}
