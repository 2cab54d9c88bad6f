package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.UiThread;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

@MainThread
@UiThread
public final class SspNativeAdLoader extends BaseAdLoader {
    public boolean isSplashNativeAd;
    public final Context mContext;
    public final String mPackageName;
    public final String mPlacementId;
    public final String mPositionId;

    public SspNativeAdLoader(Context context, String positionId, String placementId, String packageName, boolean isSplashNativeAd, int mask, DefaultConstructorMarker marker) {
        this(context, positionId, placementId, (mask & 8) != 0 ? null : packageName, (mask & 16) != 0 ? false : isSplashNativeAd);
    }

    public SspNativeAdLoader(Context context, String positionId, String placementId) {
        this(context, positionId, placementId, null, false, 24, null);
    }

    public SspNativeAdLoader(Context context, String positionId, String placementId, String packageName) {
        this(context, positionId, placementId, packageName, false, 16, null);
    }

    public SspNativeAdLoader(Context context, String positionId, String placementId, String packageName, boolean isSplashNativeAd) {
        super(context, placementId, SspAdConstants.AD_TYPE.NATIVE_IMAGE, packageName);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(positionId, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(placementId, StringDecoder.decode(""));
        this.mContext = context;
        this.mPositionId = positionId;
        this.mPlacementId = placementId;
        this.mPackageName = packageName;
        this.isSplashNativeAd = isSplashNativeAd;
    }

    public final void load(final INativeAdLoadListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        loadSspAdOffer(this.mPositionId, new IAdLoadListener() {
            @Override // org.lorvaria.ssplib.IAdLoadListener
            public void onSspOfferLoaded(SspAdOffer sspAdOffer) {
                Intrinsics.checkNotNullParameter(sspAdOffer, StringDecoder.decode(""));
                listener.loadSuccess(new SspNativeAd(sspAdOffer, SspNativeAdLoader.this.isSplashNativeAd));
            }

            @Override // org.lorvaria.ssplib.IAdLoadListener
            public void onSspOfferFailed(String message, int code) {
                listener.loadFail(message, code);
            }
        });
    }

    public final void destroy() {
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecoder.decode(""),  StringDecoder.decode(""));
        }
    }
}
