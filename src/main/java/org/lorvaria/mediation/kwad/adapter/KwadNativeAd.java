/*
 * Adapts a KsAdSDK native ad to the mediation framework. loadAd first asks the registered
 * KwadInitializer to initialize the SDK. Only on success does it build a KwadStaticNativeAd loader
 * and start it; on failure it reports a not-initialized error to the listener. The loader requests
 * one ad for the placement id, records that ad's eCPM and hands it to succeed, which wraps it in a
 * KwadStaticNative. In onPrepare the wrapper binds the ad to an AdViewHolder: it registers the
 * clickable views with the SDK, fills media, text, logo and icon, and tracks download progress on
 * the call-to-action view.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.bidding.loader.BiddingListener.BiddingResponse;
import app.ads.splash.NameValue;
import ads.mediation.core.base.common.AdErrorCode;
import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdElementType;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AdManager;
import ad.view.guard.AdLoadConfig;
import app.settings.AppConfig;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import ads.mediation.core.stats.AdEvent;
import ads.mediation.core.stats.AdEventType;
import ads.event.params.EventSender;
import ads.mediation.core.params.AdStyle;
import ads.loader.custom.AdEventCallback;
import app.util.ValidationUtils;
import app.ads.core.media.image.ImageLoader;
import app.link.route.deeplink.StringDecoder;

public class KwadNativeAd
        extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    public static final  String TAG   = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    /**
     * Null until the first successful initialization in loadAd, and replaced by a fresh loader on
     * every later one.
     */
    public KwadStaticNativeAd kwadStaticNativeAd;

    @Override
    public void destroy() {
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context paramContext) {
        // The base init runs first, then the SDK is prepared through the registry. Loading does
        // not rely on this call, because loadAd waits on its own initialize callback.
        super.init(paramContext);
        AdSdkRegistry.get(KwadInitializer.class).init(paramContext);
    }

    @Override
    public boolean isSupport() {
        // Support is decided by loading a class by name. Any Throwable, such as a missing class or
        // a linkage error, turns the result to false instead of propagating.
        boolean flag = true;
        try {
            Class.forName(StringDecoder.decode(""));
        } catch (Throwable localThrowable) {
            flag = false;
        }
        return flag;
    }

    @Override
    public void loadAd(final Context paramContext, final AdLoadConfig paramRequestParameter, final AdManager paramCustomEventListener) {
        // Loading is deferred until the initializer calls back, so no loader exists before the SDK
        // is ready. On failure no loader is made, and the listener gets NOT_INITIALIZED with a
        // null second argument.
        AdSdkRegistry.get(KwadInitializer.class).initialize(paramContext, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // getSourceParseTag becomes the loader's sourceTypeTag, which prefixes its failure
                // detail messages.
                KwadNativeAd.this.kwadStaticNativeAd = new KwadStaticNativeAd(paramContext, paramRequestParameter, paramCustomEventListener, KwadNativeAd.this
                        .getSourceParseTag());
                KwadNativeAd.this.kwadStaticNativeAd.load();
            }

            @Override
            public void onFailure() {
                NameValue localHulkError = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                paramCustomEventListener.onAdFailed(localHulkError, null);
            }
        });
    }

    /**
     * Loads a single KsNativeAd. onHulkAdLoad issues the request, and onHulkAdSucceed turns each
     * successful result into a display wrapper.
     */
    public static class KwadStaticNativeAd
            extends BaseNativeAdLoader<KsNativeAd> {
        @Nullable
        public final String sourceTypeTag;

        public KwadStaticNativeAd(Context paramContext, AdLoadConfig paramRequestParameter, AdManager paramCustomEventListener, @Nullable String paramString) {
            super(paramContext, paramRequestParameter, paramCustomEventListener);
            this.sourceTypeTag = paramString;
        }

        @Override
        public boolean onHulkAdError(NameValue paramHulkError) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE; // DEFAULT: a self-rendered native ad
        }

        @Override
        public AbstractNativeAd<KsNativeAd> onHulkAdSucceed(KsNativeAd paramObject) {
            // The wrapper shares this loader's context and keeps a reference to the loader.
            return new KwadStaticNative(mContext, this, paramObject);
        }

        @Override
        public void onHulkAdLoad() {
            try {
                // placementId must parse as a long. adNum(1) asks for a single ad, which matches
                // onNativeAdLoad only reading the first list entry.
                KsScene localScene = new KsScene.Builder(Long.valueOf(placementId)).adNum(1).build();
                KsAdSDK.getLoadManager().loadNativeAd(localScene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int paramInt, String paramString) {
                        // Converts.convertErrorCode maps the SDK's numeric code into the framework
                        // error. The detail message is tagged with sourceTypeTag and embeds the
                        // raw code and message.
                        NameValue localHulkError = Converts.convertErrorCode(paramInt, paramString);
                        fail(localHulkError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + paramInt + StringDecoder.decode("") + paramString + StringDecoder.decode("")));
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> paramList) {
                        // A null or empty list counts as no fill. Otherwise only the first ad is
                        // used, and its eCPM is copied onto mLoadAdBase, when that exists, before
                        // succeed is called.
                        if ((paramList != null) && (paramList.size() > 0)) {
                            KsNativeAd ksNativeAd = paramList.get(0);
                            if (mLoadAdBase != null) {
                                mLoadAdBase.ecpm = ksNativeAd.getECPM();
                            }
                            succeed(ksNativeAd);
                        } else {
                            // An empty response is reported as NO_FILL, with the error's name and
                            // value both embedded in the detail message.
                            NameValue localHulkError = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                            fail(localHulkError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + localHulkError.name + StringDecoder
                                    .decode("TQ==") + localHulkError.value + StringDecoder.decode("")));
                        }
                    }
                });
            } catch (Exception localException) {
            }
        }
    }

    /**
     * Display wrapper for one KsNativeAd. The ImageView fields hold views that onPrepare creates
     * or adopts, so that onDestroy can clear the images loaded into them.
     */
    public static class KwadStaticNative
            extends AbstractNativeAd<KsNativeAd> {
        @NonNull
        public final KwadAdBidding bidding;
        public        Context                   mContext;
        @Nullable
        public KsNativeAd              ksNativeAd;
        public        ImageView mAdIconView;
        public        ImageView mLogoView;
        public        ImageView mMediaView;

        public KwadStaticNative(Context context, BaseNativeAdLoader adLoader, @Nullable KsNativeAd ksNativeAd) {
            super(context, adLoader, ksNativeAd);
            // The bidding helper receives a supplier rather than the ad itself. It is built before
            // ksNativeAd is assigned, so it has to read the field lazily, and it sees any later
            // value of that field.
            this.bidding = KwadAdBidding.ofKsNativeAd(() -> Optional.fromNullable(this.ksNativeAd));
            this.mContext = context;
            this.ksNativeAd = ksNativeAd;
        }

        /**
         * Only ads of interaction type 1 get a listener; for any other type the CTA text stays as
         * onPrepare left it. The listener rewrites paramTextView with progress and status text and
         * reports finish and install.
         */
        private void bindDownloadListener(final TextView paramTextView, final KsNativeAd ad) {
            if (ad.getInteractionType() != 1) {
                return;
            }
            ad.setDownloadListener(new KsAppDownloadListener() {
                // These flags make repeated SDK callbacks notify and send events at most once per
                // listener instance.
                public boolean isDownloadFinish;
                public boolean isInstall;

                @Override
                public void onDownloadFinished() {
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    // A finished download is reported to the wrapper and, when a load parameter
                    // exists, also as a DOWNLOAD_FINISH event stamped with elapsed-realtime
                    // downloadEndTime.
                    KwadStaticNative.this.onDownloadFinished(ad.getAppName());
                    KwadStaticNative.this.notifyDownloadEnd(null, KwadStaticNative.this.sourceTag, KwadStaticNative.this.sourceTypeTag, ad.getAppName(), KwadStaticNative
                            .this.getUnitId(), ad.getAppPackageName());
                    paramTextView.setText(StringDecoder.decode(""));
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.downloadEndTime = SystemClock.elapsedRealtime();
                        AdEvent event = new AdEvent();
                        event.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.DOWNLOAD_FINISH);
                        EventSender.send(event);
                    }
                }

                @Override
                public void onDownloadFailed() {
                }

                @Override
                public void onDownloadStarted() {
                }

                @Override
                public void onIdle() {
                    // On returning to idle, the CTA shows the ad's action description if it is
                    // non-empty, otherwise a fixed fallback label.
                    if (!TextUtils.isEmpty(ad.getActionDescription())) {
                        paramTextView.setText(ad.getActionDescription());
                    } else {
                        paramTextView.setText(StringDecoder.decode(""));
                    }
                }

                @Override
                public void onInstalled() {
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    KwadStaticNative.this.onInstalled(ad.getAppName());
                    KwadStaticNative.this.notifyInstalled(null, KwadStaticNative.this.sourceTag, KwadStaticNative.this.sourceTypeTag, ad.getAppName(),
                            KwadStaticNative.this.getUnitId(), ad.getAppPackageName());
                    paramTextView.setText(StringDecoder.decode(""));
                    if (mBaseAdParameter != null) {
                        // The install time is written into parseStartTime before the
                        // INSTALL_FINISH event is built from mBaseAdParameter.
                        mBaseAdParameter.parseStartTime = SystemClock.elapsedRealtime();
                        AdEvent event = new AdEvent();
                        event.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.INSTALL_FINISH);
                        EventSender.send(event);
                    }
                }

                @Override
                public void onProgressUpdate(int paramInt) {
                    // Each update reformats the CTA text, with paramInt boxed as the single
                    // argument of the decoded pattern.
                    paramTextView.setText(String.format(StringDecoder.decode(""), new Object[]{Integer.valueOf(paramInt)}));
                }
            });
        }

        /**
         * Prefers the ad's own action description. When that is empty, it picks one of two fixed
         * labels depending on whether the interaction type is 1. It reads the ksNativeAd field, so
         * that field must be non-null.
         */
        private String getCall2ActionContent() {
            if (!TextUtils.isEmpty(ksNativeAd.getActionDescription())) {
                return ksNativeAd.getActionDescription();
            }
            if (ksNativeAd.getInteractionType() != 1) {
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        }

        /**
         * Every call creates a new full-width, wrap-height image view and makes it the only child
         * of holder.frame. When frame is null the view is still created and later images load into
         * it, but it is never attached.
         */
        private void setAndAddView(AdViewHolder holder) {
            this.mMediaView = new ImageView(this.mContext);
            this.mMediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.mMediaView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            if (holder.frame != null) {
                holder.frame.removeAllViews();
                holder.frame.addView(this.mMediaView);
            }
        }

        private List<View> setCTAViews(AdViewHolder holder) {
            List<View> list = new ArrayList<>();
            // Advertiser elements are allowed when the simple setting is empty, or when it
            // contains this ad's adSourceId. A setting that lists only other source ids therefore
            // turns off the per-element list below.
            boolean enableShowAdvertiser = TextUtils.isEmpty(AppConfig.getInstance(mContext).getSimpleSetting()) || (mBaseAdParameter != null &&
                    AppConfig.getInstance(mContext).getSimpleSetting().contains(mBaseAdParameter.adSourceId));
            if (holder != null) {
                Log.d(TAG, StringDecoder.decode("") + holder.view);
                Log.d(TAG, StringDecoder.decode("") + holder.container);
                Log.d(TAG, StringDecoder.decode("") + holder.titleView);
                Log.d(TAG, StringDecoder.decode("") + holder.iconView);
                Log.d(TAG, StringDecoder.decode("") + holder.frame);
                Log.d(TAG, StringDecoder.decode("") + holder.frame);
            }
            // When the ad type is enabled and advertiser display is allowed, each non-null holder
            // view is added only if its AdElementType appears in the element setting. Otherwise
            // the list falls back to the CTA view, or to the container when there is no CTA view.
            if (mBaseAdParameter != null && AppConfig.getInstance(mContext).getTypeSetting().contains(mBaseAdParameter.adType) &&
                    enableShowAdvertiser) {
                if (holder.container != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.AD_VIEW)) {
                    list.add(holder.container);
                }
                if (holder.frame != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.MEDIA)) {
                    list.add(holder.frame);
                }
                if (holder.iconView != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.ICON)) {
                    list.add(holder.iconView);
                }
                if (holder.titleView != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.TITLE)) {
                    list.add(holder.titleView);
                }
                if (holder.textView != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.DESC)) {
                    list.add(holder.textView);
                }
                if ((holder.view != null) & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.CTA)) {
                    list.add(holder.view);
                }
            } else if (holder.view != null) {
                list.add(holder.view);
            } else {
                list.add(holder.container);
            }
            return list;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The crawler reads the ad through a supplier, so it always uses the current
            // ksNativeAd.
            return new AdvertiserCrawlers.KsNativeAdCrawler(() -> Optional.fromNullable(ksNativeAd));
        }

        @NonNull
        @Override
        public Optional<String> getAppIconUrl() {
            // App icon, name and package are exposed only for interaction type 1 ads. Every other
            // type, and a null ad, yields absent.
            if ((ksNativeAd != null) && (ksNativeAd.getInteractionType() == 1)) {
                return Optional.fromNullable(ksNativeAd.getAppIconUrl());
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public Optional<String> getAppName() {
            if ((ksNativeAd != null) && (ksNativeAd.getInteractionType() == 1)) {
                return Optional.fromNullable(ksNativeAd.getAppName());
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public Optional<String> getAppPackageName() {
            if ((ksNativeAd != null) && (ksNativeAd.getInteractionType() == 1)) {
                return Optional.fromNullable(ksNativeAd.getAppPackageName());
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // The eCPM comes from the bidding helper, not from the value the loader stored at load
            // time.
            return bidding.eCPM();
        }

        @Override
        public int getInteractionType() {
            // Type 1 is passed through; every other value defers to the base class.
            if ((ksNativeAd != null) && (ksNativeAd.getInteractionType() == 1)) {
                return 1;
            }
            return super.getInteractionType();
        }

        @Override
        public void onDestroy() {
            // Detaches the download listener from the ad, then clears any images loaded into the
            // media and icon views and drops those references.
            ksNativeAd.setDownloadListener(null);
            if (mMediaView != null) {
                ImageLoader.clear(mContext, mMediaView);
                mMediaView = null;
            }
            if (mAdIconView != null) {
                ImageLoader.clear(this.mContext, mAdIconView);
                mAdIconView = null;
            }
        }

        @Override
        public void onPrepare(final AdViewHolder holder, @Nullable List<View> paramList) {
            // notifyCallShowAd fires before the null check, so it runs even when there is no ad.
            // Nothing is bound unless holder.container is set and the splash Builder holds a live
            // Activity.
            notifyCallShowAd();
            if (ksNativeAd == null) {
                return;
            }
            // Caller-supplied views come first, then those picked by setCTAViews. If both are
            // empty, the container itself is registered so the ad stays tappable.
            List<View> list = new ArrayList<>();
            if (paramList != null) {
                list.addAll(paramList);
            }
            if (holder.container != null) {
                list.addAll(setCTAViews(holder));
                if (list.size() == 0) {
                    list.add(holder.container);
                }
                WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    // Registration routes the SDK's click and show callbacks to notifyAdClicked
                    // and notifyAdImpressed. handleDownloadDialog returns false, and the
                    // tips-dialog callbacks do nothing.
                    ksNativeAd.registerViewForInteraction(activityWeakReference.get(), holder.container, list, new KsNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                            notifyAdClicked();
                        }

                        @Override
                        public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
                            return false;
                        }

                        @Override
                        public void onAdShow(KsNativeAd ksNativeAd) {
                            notifyAdImpressed();
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }
                    });
                    // Material type 1 puts the SDK video view into the frame. Type 2 loads the
                    // first image, falling back to the app icon if reading the image list throws.
                    // Type 3 loads the first valid image in the list. Any other value leaves the
                    // frame unchanged.
                    int materialType = ksNativeAd.getMaterialType();
                    if (materialType != 1) {
                        if (materialType != 2) {
                            if (materialType == 3) {
                                setAndAddView(holder);
                                List<KsImage> imageList = ksNativeAd.getImageList();
                                if (imageList != null && !imageList.isEmpty()) {
                                    for (int j = 0; j < imageList.size(); j++) {
                                        KsImage ksImage = ksNativeAd.getImageList().get(j);
                                        if (ksImage != null && ksImage.isValid()) {
                                            ImageLoader.load(mContext, ksImage.getImageUrl(), mMediaView);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            setAndAddView(holder);

                            try {
                                ImageLoader.load(mContext, ksNativeAd.getImageList().get(0).getImageUrl(), mMediaView);
                            } catch (Exception ex) {
                                ImageLoader.load(mContext, ksNativeAd.getAppIconUrl(), mMediaView);
                            }
                        }
                    } else {
                        View videoView = ksNativeAd.getVideoView(mContext, false);
                        if (videoView != null) {
                            // An Android view can have only one parent, so any previous parent is
                            // emptied before the video is added to holder.frame.
                            if (videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeAllViews();
                            }
                            if (holder.frame != null) {
                                holder.frame.removeAllViews();
                                holder.frame.addView(videoView);
                            }
                        }
                    }
                    // The title shows the app name and the text view shows the ad description. A
                    // null value leaves the existing text untouched.
                    if (holder.titleView != null) {
                        String title = ksNativeAd.getAppName();
                        if (holder.titleView != null && title != null) {
                            holder.titleView.setText(title);
                        }
                    }
                    if (holder.textView != null) {
                        String desc = ksNativeAd.getAdDescription();
                        if (holder.textView != null && desc != null) {
                            holder.textView.setText(desc);
                        }
                    }
                    if (holder.view != null) {
                        String cta = ksNativeAd.getActionDescription();
                        if (holder.view != null) {
                            // The CTA text is set first and the download listener bound next, so
                            // progress updates overwrite it. After that, AdEventCallback.setText
                            // receives the ad type, source id and whether the interaction type is
                            // 1.
                            holder.view.setText(cta);
                            this.bindDownloadListener(holder.view, ksNativeAd);
                        }
                        Context context = this.mContext;
                        AdLoadConfig params = this.mBaseAdParameter;
                        AdEventCallback.setText(context, holder.view, params.adType, params.adSourceId, this.ksNativeAd.getInteractionType() == 1);
                    }
                    if (holder.closeButton instanceof ViewGroup) { // logoView: the ad-choice view group
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
                        // Gravity 5 is Gravity.RIGHT, which places the source logo at the right
                        // edge. Each pass through here adds another logo view to the closeButton
                        // group.
                        layoutParams.gravity = 5;
                        this.mLogoView = new ImageView(this.mContext);
                        this.mLogoView.setLayoutParams(layoutParams);
                        this.mLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        String logoUrl = ksNativeAd.getAdSourceLogoUrl(0);
                        if (!TextUtils.isEmpty(logoUrl)) {
                            ImageLoader.load(this.mContext, logoUrl, this.mLogoView);
                        }
                        ((ViewGroup) holder.closeButton).addView(this.mLogoView);
                    }
                    // The icon is touched only when the base getIconImageUrl is non-empty. The
                    // view is then shown or hidden according to the SDK app icon URL, and kept in
                    // mAdIconView so onDestroy can clear it.
                    if (holder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                        this.mAdIconView = holder.iconView;
                        if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                            holder.iconView.setVisibility(View.VISIBLE);
                            ImageLoader.load(this.mContext, ksNativeAd.getAppIconUrl(), holder.iconView);
                        } else {
                            holder.iconView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    return;
                }
            }
        }

        @Override
        public void onReceive(@NonNull BiddingResponse bidResult) {
            // Bid results go to the shared bidding helper together with this wrapper.
            bidding.processBiddingResult(bidResult, this);
        }

        @Override
        public void setContentNative(@Nullable KsNativeAd paramObject) {
            // Publishes the description, CTA text, title and icon URL to the base through Builder.
            // The main image URL is null because onPrepare draws the media into holder.frame. The
            // CTA text comes from the ksNativeAd field rather than paramObject.
            Builder builder = new Builder(this, this.mBaseAdParameter);
            builder.withText(paramObject.getAdDescription());
            builder.withCallToAction(getCall2ActionContent());
            builder.withTitle(paramObject.getAppName());
            builder.withIconImageUrl(paramObject.getAppIconUrl());
            builder.withMainImageUrl(null);
            builder.withNative(true); // withVideo(false): a self-rendered native ad
            builder.withPangolinAd(true);
            builder.build();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void showDislikeDialog() {
        }
    }
}
