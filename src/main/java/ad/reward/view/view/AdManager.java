/*
 * Wraps a GMNativeAd so it can be inflated into an express layout, given dislike and video
 * listeners, and rendered. show logs one line and delegates to showInterstitial, which builds the
 * view, hands its inner FrameLayout to the caller, registers listeners, calls render and returns
 * the root without attaching it. Both Function0 suppliers are invoked again on every log line, so
 * their values are read when each event fires, not when the manager is built.
 */
package ad.reward.view.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import ad.reward.view.FrameLayoutHolder;
import app.ads.nativead.binding.NativeAdExpressBinding;
import app.imageload.Logger;
import app.link.route.deeplink.StringDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdManager {

    public final GMNativeAd nativeAd;
    /**
     * Invoked for each log call: this supplier gives the tag and responseHolder gives the start of
     * the message.
     */
    public final Function0<String> bidResult;
    public final Function0<String> responseHolder;

    public AdManager(GMNativeAd nativeAd, Function0<String> bidResult, Function0<String> responseHolder) {
        this.nativeAd = nativeAd;
        this.bidResult = bidResult;
        this.responseHolder = responseHolder;
    }

    public final View showInterstitial(Activity activity, ViewGroup container, final Function1<? super ViewGroup, Unit> callback) {
        // attachToRoot is false, so the container only supplies layout parameters; this method
        // never adds the root to it, and the caller decides where the returned view goes.
        final NativeAdExpressBinding viewBinding = NativeAdExpressBinding.inflate(LayoutInflater.from(activity), container, false);
        FrameLayout frameLayout = viewBinding.ivListitemExpress;
        FrameLayoutHolder eventCallback = new FrameLayoutHolder();
        eventCallback.setFrameLayout(frameLayout);
        TTNativeAdView root = viewBinding.getRoot();
        // Tagging the root with the holder lets code that later gets only the root view reach the
        // inner FrameLayout through getTag.
        root.setTag(eventCallback);
        // The dislike callback is registered only when the ad reports one; otherwise no dislike
        // events are logged and the container is never cleared here.
        if (nativeAd.hasDislike()) {
            nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                @Override
                public void onSelected(int position, String message) {
                    Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode("") + position + StringDecoder.decode("") + message + StringDecoder.decode(""));
                    // Clears every child of the passed container, not just this ad's view, so any
                    // sibling views are removed too.
                    container.removeAllViews();
                }

                @Override
                public void onShow() {
                    Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
                }

                @Override
                public void onCancel() {
                    Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
                }

                @Override
                public void onRefuse() {
                    Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
                }
            });
        }
        // The callback is optional and gets the FrameLayout before the video listener is set and
        // before render, so anything it adds is already in place.
        if (callback != null) {
            callback.invoke(eventCallback.getFrameLayout());
        }
        nativeAd.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoPause() {
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoResume() {
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoCompleted() {
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoError(AdError adError) {
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode("") + adError + StringDecoder.decode(""));
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                // Positions are logged as raw longs, e.g. current 1500 and duration 30000 appear
                // as those numbers, with a closing parenthesis at the end.
                Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode("") + current + StringDecoder.decode("") + duration + ')');
            }
        });
        // Both listeners are set before this call, so events raised once rendering starts reach
        // them.
        nativeAd.render();
        TTNativeAdView root2 = viewBinding.getRoot();
        return root2;
    }

    public final View show(Activity activity, ViewGroup container, final Function1<? super ViewGroup, Unit> callback) {
        Logger.INSTANCE.info(bidResult.invoke(), responseHolder.invoke() + StringDecoder.decode(""));
        return showInterstitial(activity, container, callback);
    }

}
