package app.comic.ui.core.ads;

import android.content.Context;
import android.widget.FrameLayout;

import ad.callback.AdCallback;
import app.ads.splash.NameValue;
import app.ads.tracking.type.AdStyle;
import app.model.MediaItem2;
import ads.fullscreen.NativeAdAdapter;
import ads.fullscreen.SessionManager;
import sugar.AdCardView;

/**
 * The AI result page's native ad: loads the ad unit through the native session (SessionManager) and shows
 * the loaded ad in the page's ad frame as a native card (sugar.AdCardView); a load that fails asks for a retry.
 */
public final class NativeAdView {
    public enum Size {
        LARGE
    }

    public final Context context;
    public final int style;
    public final String adId;
    public final Size size;
    public final FrameLayout container;
    public Runnable onRetry;
    public ads.fullscreen.NativeAdView ad;

    public NativeAdView(Context context, int style, String adId, Size size, FrameLayout container) {
        this.context = context;
        this.style = style;
        this.adId = adId;
        this.size = size;
        this.container = container;
    }

    public void setOnRetry(Runnable onRetry) {
        this.onRetry = onRetry;
    }

    public void load() {
        if (container == null || adId == null || adId.isEmpty()) {
            return;
        }
        SessionManager session = new SessionManager(context, adId, new NativeAdAdapter.Builder(AdStyle.NATIVE).build());
        session.notifyCallback(new AdCallback() {
            @Override
            public void onAdLoaded(ads.fullscreen.NativeAdView loaded, boolean isFromLocalCache) {
                ad = loaded;
                AdCardView card = new AdCardView(container.getContext(), null);
                card.bind(loaded, 0);
                container.removeAllViews();
                container.addView(card);
            }

            @Override
            public void onItemLoaded(MediaItem2 item) {
            }

            @Override
            public void onNameValueResolved(NameValue error, MediaItem2 item) {
                if (onRetry != null) {
                    onRetry.run();
                }
            }
        });
        session.load();
    }

    public void destroy() {
        if (ad != null) {
            ad.destroyAd();
            ad = null;
        }
        if (container != null) {
            container.removeAllViews();
        }
    }
}
