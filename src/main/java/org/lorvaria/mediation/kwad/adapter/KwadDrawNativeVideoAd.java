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

import ads.mediation.core.base.crawler.AdvertiserCrawler;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ads.mediation.core.base.nativead.CustomEventListener;
import ads.mediation.core.base.nativead.NativeRequestParameter;
import ads.mediation.core.bidding.Bidding;
import app.ads.sdk.AdInitializer;
import ads.mediation.core.init.AdManager;
import ads.mediation.core.style.AdStyle;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

public class KwadDrawNativeVideoAd extends BaseCustomNetWork<NativeRequestParameter, CustomEventListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxKRMLThsMFQNPMDsIDlw6LAU=");

    public KwadStaticDrawVideoAd kwadStaticDrawVideoAd;

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1d");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        AdManager.get(KwadInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            String className = StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e");
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final CustomEventListener customEventListener) {
        AdManager.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                kwadStaticDrawVideoAd = new KwadStaticDrawVideoAd(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                kwadStaticDrawVideoAd.load();
            }

            @Override
            public void onFailure() {
                AdLoadConfig adError = AdLoadConfig.INIT_FAILED;
                customEventListener.onFailed(new NameValue(adError.name, adError.value), null);
            }
        });

    }

    @Override
    public void destroy() {

    }

    public static class KwadStaticDrawVideoAd extends BaseNativeAdLoader<KsDrawAd> {
        @Nullable
        public final String sourceTypeTag;

        public KwadStaticDrawVideoAd(Context context, NativeRequestParameter nativeRequestParameter, CustomEventListener customEventListener, @Nullable String sourceTypeTag) {
            super(context, nativeRequestParameter, customEventListener);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            try {
                KsScene kSAdRewardScene = new KsScene.Builder(Long.valueOf(placementId)).adNum(1).build();
                KsAdSDK.getLoadManager().loadDrawAd(kSAdRewardScene, new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                        if (list != null && list.size() > 0) {
                            final KsDrawAd ksDrawAd = list.get(0);

                            if (mLoadAdBase != null) {
                                mLoadAdBase.pageIndex = ksDrawAd.getECPM();
                            }
                            succeed(ksDrawAd);
                        } else {
                            AdLoadConfig adError = AdLoadConfig.NO_AD;
                            NameValue errorCode = new NameValue(adError.name, adError.value);
                            fail(errorCode, ValidationUtils.buildMessage(sourceTypeTag, StringDecoder.decode("SQ==") + errorCode.name + StringDecoder.decode("TQ==") + errorCode.value + StringDecoder.decode("SA==")));
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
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
            return new KwadStaticNative(mContext, this, ad);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.VIDEO;
        }
    }

    public static class KwadStaticNative extends AbstractNativeAd<KsDrawAd> {
        public Context mContext;
        public KsDrawAd ksDrawAd;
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
            final AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
            builder.setDislikeEnabled(false);
            builder.setTitleVisible(true);
            builder.build();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void onReceive(@NonNull Bidding.BiddingResponse response) {
            bidding.processBiddingResult(response, this);
        }

        @Override
        public void onDestroy() {
            ksDrawAd.setAdInteractionListener(null);
        }

        @Override
        public void onPrepare(AdViewHolder viewHolder, @Nullable List<View> clickableViews) {
            notifyCallShowAd();
            if (ksDrawAd == null) {
                return;
            }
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
        public AdvertiserCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.KsDrawAdCrawler(() -> Optional.fromNullable(ksDrawAd));
        }

        @Override
        public void showDislikeDialog() {

        }
    }

}
