/*
 * Loads one SSP ad offer per request for a placement, ad type and optional package name.
 * loadSspAdOffer runs the HTTP exchange on the SSP thread pool, then posts the outcome to the main
 * thread, where the listener hears about a failure or a loaded offer. mSspRequest works as the
 * in-flight marker: it is set when a request starts, and resetRequest clears it after the listener
 * has been called. Calls made while it is set are dropped.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.net.HttpRequest;
import app.net.HttpResult;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

/**
 * 基础广告加载声明
 */
public class BaseAdLoader {

    public Context mContext;

    public SspRequest mSspRequest;
    public SspResponse mSspResponse;
    /**
     * Result of the latest exchange; its status decides between failure and success, and its data
     * carries the parsed response.
     */
    public HttpResult<SspResponseData> mZeusNetworkLayer;

    public String mPlacementId;
    public String mPackageName;
    public SspAdConstants.AD_TYPE adType;

    /**
     * Bound to the main looper, so listener callbacks always run on the main thread.
     */
    public Handler mHandler;

    /**
     * Used when the HTTP result or its status is null, so the failure path always has a code.
     */
    public static final int ZEUS_UNSPECIFIED_CODE = -1002;

    public static final Companion Companion = new Companion(null);

    public BaseAdLoader(Context context, String placementId, SspAdConstants.AD_TYPE adType) {
        // Leaves packageName null, which is then passed into SspRequest.
        this(context, placementId, adType, null);
    }

    public BaseAdLoader(Context context, String placementId, SspAdConstants.AD_TYPE adType, String packageName) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(placementId, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(adType, StringDecoder.decode(""));

        this.mContext = context;
        this.mPlacementId = placementId;
        this.adType = adType;
        this.mPackageName = packageName;
        mHandler = new Handler(Looper.getMainLooper());
    }

    // Default-argument form: bit 8 of the mask means packageName was left out.
    public BaseAdLoader(Context context, String placementId, SspAdConstants.AD_TYPE adType, String packageName,
            int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 9 has the bit set and gives a null packageName, while a mask of 1
        // keeps the argument.
        this(context, placementId, adType, (defaultsMask & 8) != 0 ? null : packageName);
    }

    /**
     * Codes -1, -2 and ZEUS_UNSPECIFIED_CODE each get their own message; null and any other code
     * share the last one.
     */
    final String getZeusErrorMsg(Integer i) {
        if (i != null && i == -1) {
            return StringDecoder.decode("");
        } else if (i != null && i == -2) {
            return StringDecoder.decode("");
        } else if ((i != null && i == ZEUS_UNSPECIFIED_CODE)) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    /**
     * Clearing the marker lets the next loadSspAdOffer call start a new request.
     */
    final void resetRequest() {
        this.mSspRequest = null;
    }

    public final void loadSspAdOffer(String positionId, IAdLoadListener listener) {
        Intrinsics.checkNotNullParameter(positionId, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));

        // Network work runs on the SSP pool so the caller's thread is not blocked.
        SspThreadExecutor.SSP_THREAD_POOL_EXECUTOR.execute(() -> {
            // While a request is in flight, a second call is dropped and its listener is never
            // called.
            if (mSspRequest == null) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                mSspRequest = new SspRequest(mContext, mPackageName, mPlacementId);
                mSspResponse = new SspResponse(adType, mPlacementId);

                // Runs synchronously on the pool thread, so the result is ready on the next line.
                mZeusNetworkLayer = new HttpRequest<SspResponseData>(mContext, mSspRequest, mSspResponse, false).execute();
                SspResponseData data = mZeusNetworkLayer != null ? mZeusNetworkLayer.data : null;

                Ref.ObjectRef<Integer> zeusErrorCode = new Ref.ObjectRef<>();
                // For example, a null HTTP result leaves the element null, it becomes -1002, and
                // the listener then gets the message for -1002.
                zeusErrorCode.element = mZeusNetworkLayer != null ? mZeusNetworkLayer.status : null;
                if (zeusErrorCode.element == null) {
                    zeusErrorCode.element = ZEUS_UNSPECIFIED_CODE;
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-zero status, for example -1, fails with getZeusErrorMsg(-1);
                        // only status 0 goes on to read the response data.
                        if (zeusErrorCode.element == null || zeusErrorCode.element != 0) {
                            listener.onSspOfferFailed(getZeusErrorMsg(zeusErrorCode.element), zeusErrorCode.element);
                        } else {
                            if (data == null) {
                                Intrinsics.throwNpe();
                            }
                            if (data.isSucceed()) {
                                if (SspSdkKt.DEBUG) {
                                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                                }

                                if (data.getSspAdOffer() != null) {
                                    // The offer is tagged with the caller's positionId before it
                                    // is handed over.
                                    data.getSspAdOffer().setMPositionId(positionId);

                                    IAdLoadListener loadListener = listener;
                                    SspAdOffer sspAdOffer = data.getSspAdOffer();
                                    Intrinsics.checkNotNullExpressionValue(sspAdOffer, StringDecoder.decode(""));
                                    loadListener.onSspOfferLoaded(sspAdOffer);
                                } else {
                                    // A successful response that carries no offer is reported with
                                    // code -1003.
                                    listener.onSspOfferFailed(StringDecoder.decode(""), -1003);
                                }
                            } else {
                                if (SspSdkKt.DEBUG) {
                                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                                }

                                // A failure reported by the server passes on the response's own
                                // message and code.
                                listener.onSspOfferFailed(data.getErrorCodeMsg(), data.getErrorCode());
                            }
                        }


                        // Reset runs on the main thread after the listener has been called on
                        // every path, so a new load can begin only after the previous outcome has
                        // been delivered.
                        resetRequest();
                    }
                });
            } else {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
        }
    }
}
