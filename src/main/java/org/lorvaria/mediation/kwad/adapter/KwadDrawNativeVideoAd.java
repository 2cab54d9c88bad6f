/*
 * Adapts a draw-style video ad network to the mediation layer. loadAd waits for the network SDK to
 * initialize through the registry, then builds a loader that asks for a single draw ad for the
 * placement. The first ad returned is wrapped in a native ad object, which reports the ad's eCPM
 * for bidding. When that object is prepared, it hooks click and impression callbacks and places
 * the SDK-rendered view into the holder's container. Load errors and empty results become
 * NameValue error codes that go to the base loader's fail path.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

public class KwadDrawNativeVideoAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxKRMLThsMFQNPMDsIDlw6LAU=");

    public KwadStaticDrawVideoAd kwadStaticDrawVideoAd;

    @Override
    public String getSourceTag() {
        // Used as the network's source tag; the parse tag below is the one handed to each loader
        // for its failure messages.
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1d");
    }

    @Override
    public void init(Context context) {
        // The base setup runs first, then the network initializer is set up with the same context.
        super.init(context);
        AdSdkRegistry.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        // Support is probed by loading a class by name at runtime. Any Throwable, such as
        // ClassNotFoundException or a linkage error, yields false, so a missing SDK makes the
        // adapter report unsupported instead of throwing.
        try {
            String className = StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e");
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    @Override
    public void loadAd(final Context context, final AdLoadConfig nativeRequestParameter, final AdManager customEventListener) {
        // The loader is created only once initialization succeeds. If it fails, the listener gets
        // NOT_INITIALIZED with a null second argument, and no request is made.
        AdSdkRegistry.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // Each call replaces the stored loader, so the field always points at the most
                // recent request.
                kwadStaticDrawVideoAd = new KwadStaticDrawVideoAd(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                kwadStaticDrawVideoAd.load();
            }

            @Override
            public void onFailure() {
                AdErrorCode adError = AdErrorCode.NOT_INITIALIZED;
                customEventListener.onAdFailed(new NameValue(adError.errorCode, adError.errorMessage), null);
            }
        });

    }

    @Override
    public void destroy() {

    }

    public static class KwadStaticDrawVideoAd extends BaseNativeAdLoader<KsDrawAd> {
        @Nullable
        public final String sourceTypeTag;

        public KwadStaticDrawVideoAd(Context context, AdLoadConfig nativeRequestParameter, AdManager customEventListener, @Nullable String sourceTypeTag) {
            super(context, nativeRequestParameter, customEventListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                // placementId is parsed with Long.valueOf, so it must be a numeric string.
                // adNum(1) asks the SDK for exactly one ad.
                KsScene kSAdRewardScene = new KsScene.Builder(Long.valueOf(placementId)).adNum(1).build();
                KsAdSDK.getLoadManager().loadDrawAd(kSAdRewardScene, new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                        // Only the first ad is used, and any extras are ignored. A null or empty
                        // list is handled as NO_FILL, the same as no result.
                        if (list != null && list.size() > 0) {
                            final KsDrawAd ksDrawAd = list.get(0);

                            if (mLoadAdBase != null) {
                                // The ad's eCPM is written into mLoadAdBase.pageIndex before
                                // succeed runs, but only when mLoadAdBase exists.
                                mLoadAdBase.pageIndex = ksDrawAd.getECPM();
                            }
                            succeed(ksDrawAd);
                        } else {
                            AdErrorCode adError = AdErrorCode.NO_FILL;
                            NameValue errorCode = new NameValue(adError.errorCode, adError.errorMessage);
                            // The failure detail joins the NO_FILL name and value with short
                            // decoded separators, tagged with sourceTypeTag.
                            fail(errorCode, ValidationUtils.buildMessage(sourceTypeTag, StringDecoder.decode("SQ==") + errorCode.name + StringDecoder.decode("TQ==") + errorCode.value + StringDecoder.decode("SA==")));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Converts maps the SDK's numeric code to a mediation NameValue, while the
                        // raw code and message are kept in the detail string.
                        final NameValue statusCode = Converts.convertErrorCode(code, msg);
                        fail(statusCode, ValidationUtils.buildMessage(sourceTypeTag, StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + msg + StringDecoder.decode("SA==")));
                    }
                });
            } catch (final Exception e) {
            }
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValue errorCode) {
            return false;
        }

        @Override
        public AbstractNativeAd<KsDrawAd> onHulkAdSucceed(KsDrawAd ad) {
            // Each loaded ad is wrapped in a new KwadStaticNative that shares this loader's
            // context.
            return new KwadStaticNative(mContext, this, ad);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DRAW; // VIDEO: a draw (full-screen feed) video
        }
    }

    public static class KwadStaticNative extends AbstractNativeAd<KsDrawAd> {
        public Context mContext;
        public KsDrawAd ksDrawAd;
        /**
         * The bidding helper reads ksDrawAd through a supplier on every call, so it always sees
         * the field's current value, or absent when it is null.
         */
        public final KwadAdBidding bidding;

        public KwadStaticNative(Context context, BaseNativeAdLoader adLoader,
                                @Nullable KsDrawAd contentNative) {
            super(context, adLoader, contentNative);
            mContext = context;
            this.ksDrawAd = contentNative;
            bidding =  KwadAdBidding.ofKsDrawAd(() -> Optional.fromNullable(ksDrawAd));
        }

        @Override
        public void setContentNative(@Nullable KsDrawAd contentNative) {
            // The argument is ignored here. The builder marks this ad as express and not native,
            // meaning the SDK supplies the rendered view.
            final AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
            builder.withExpressAd(true).withNative(false); // setDislikeEnabled(false), setTitleVisible(true): the SDK's own view shows them
            builder.build();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            // The eCPM comes from the bidding helper, which reads it from the current draw ad.
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse response) {
            // Bidding outcomes are handed to the helper together with this ad, so the helper can
            // act on it.
            bidding.processBiddingResult(response, this);
        }

        @Override
        public void onDestroy() {
            // Clearing the listener stops SDK callbacks from reaching this object after
            // destruction.
            ksDrawAd.setAdInteractionListener(null);
        }

        @Override
        public void onPrepare(AdViewHolder viewHolder, @Nullable List<View> clickableViews) {
            // The show-call notification fires before the null check, so it is reported even when
            // there is no ad to render.
            notifyCallShowAd();
            if (ksDrawAd == null) {
                return;
            }
            // Only clicks and impressions are forwarded to the mediation layer; the video
            // lifecycle callbacks are left empty.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onVideoPlayStart() {
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onVideoPlayPause() {
                }

                @Override
                public void onVideoPlayResume() {
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onVideoPlayError() {
                }

                @Override
                public void onAdShow() {
                    notifyAdImpressed();
                }
            });

            // The SDK view is detached from any earlier parent before it is added, because a View
            // can have only one parent. The container is cleared so this view is its only child.
            // With a null view or a null container, nothing is attached.
            final View view = ksDrawAd.getDrawView(mContext);
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                final ViewGroup container = viewHolder.container;
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }
            }

        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The crawler gets the same lazy supplier, so it inspects whatever draw ad is held
            // when it runs.
            return new AdvertiserCrawlers.KsDrawAdCrawler(() -> Optional.fromNullable(ksDrawAd));
        }

        @Override
        public void showDislikeDialog() {

        }
    }

}
