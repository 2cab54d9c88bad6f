package com.jd.ad.sdk.imp;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.work.JadPlacementParams;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in support for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: the
 * full-screen express ads (interstitial, splash) load from the placeholder ad network; the rendered
 * view shows the placeholder ad once it is in a window: its showing is the exposure, a tap the click,
 * its skip or the end of its time the dismissal.
 */
public abstract class PlaceholderExpressAd {
    /** The placeholder network's id for the JD network. */
    public static final int NETWORK_ID = 11;

    protected final Context context;
    protected final JadPlacementParams params;
    protected JadListener listener;
    protected View renderedView;

    protected PlaceholderExpressAd(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        if (!JadYunSdk.isInitialized()) {
            if (listener != null) listener.onAdLoadFailed(10001, "sdk not initialized");
            return;
        }
        PlaceholderAdNetwork.request(NETWORK_ID, params.placementId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                if (listener == null) return;
                listener.onAdLoadSuccess();
                renderedView = render(ad);
                listener.onAdRenderSuccess(renderedView);
            }

            public void onFailed(int code, String message) {
                if (listener != null) listener.onAdLoadFailed(code, message);
            }
        });
    }

    private View render(final PlaceholderAdNetwork.PlaceholderAd ad) {
        final FrameLayout view = new FrameLayout(context);
        ad.showWhenAttached(view, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                if (listener != null) listener.onAdExposure();
            }

            public void onClicked() {
                if (listener != null) listener.onAdClicked();
            }

            public void onSkipped() {
                dismiss(view);
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
                dismiss(view);
            }
        });
        return view;
    }

    private void dismiss(View view) {
        PlaceholderAdNetwork.detach(view);
        if (listener != null) listener.onAdDismissed();
    }

    public void destroy() {
        listener = null;
    }
}
