package sdk.mediation.ads.fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ads.fullscreen.AdLoadResult;
import app.ads.splash.NameValue;
import selvorix.AdError;
import selvorix.AdLoadListener;
import selvorix.AdOptions;
import selvorix.AdSession;
import selvorix.AdShowListener;
import selvorix.AdType;
import selvorix.AdUnit;

/**
 * A full-screen ad of one ad id: requested through the app's ad session and shown over the
 * activity it was requested from, as the networks show their interstitials. A filled ad keeps an
 * hour; once shown it is used.
 */
public class ActivityOwner {

    /** Hears how the request goes. */
    public interface AdLoadCallback {
        void onAdLoaded(@NonNull ActivityOwner ad, boolean fromCache);

        void onAdFailed(@NonNull NameValue error, ActivityOwner ad);

        void onAdClosed(ActivityOwner ad);
    }

    /** Hears what happens to the ad while it shows. */
    public interface AdDismissListener {
        void onAdImpression();

        void onAdDismissed();

        void onAdClicked();
    }

    private final Context context;
    private final String adId;
    private final AdSession session;
    private AdLoadCallback loadCallback;
    private AdDismissListener dismissListener;
    private long loadedAt = -1;
    private boolean used;
    private boolean failed;
    private Dialog window;

    public ActivityOwner(Context context, String adId, String unitId, AdType format) {
        this.context = context;
        this.adId = adId;
        this.session = new AdSession(context.getApplicationContext(), adId, unitId, new AdOptions.Builder(format).build());
    }

    public void setLoadCallback(AdLoadCallback callback) {
        this.loadCallback = callback;
    }

    public void setDismissListener(AdDismissListener listener) {
        this.dismissListener = listener;
    }

    public void load() {
        session.setLoadListener(new AdLoadListener() {
            @Override
            public void onLoaded(AdSession loaded, boolean fromCache) {
                loadedAt = SystemClock.elapsedRealtime();
                if (loadCallback != null) {
                    loadCallback.onAdLoaded(ActivityOwner.this, fromCache);
                }
            }

            @Override
            public void onAllFailed(AdError error) {
                failed = true;
                if (loadCallback != null) {
                    loadCallback.onAdFailed(new NameValue(String.valueOf(error.code), error.message), ActivityOwner.this);
                }
            }

            @Override
            public void onUnitFailed(AdError error, AdUnit unit) {
            }

            @Override
            public void onUnitRequested(AdUnit unit) {
            }
        });
        session.load();
    }

    public String getAdId() {
        return adId;
    }

    /** Not filled (yet), or filled longer ago than the networks keep an ad. */
    public boolean isExpired() {
        return loadedAt < 0 || SystemClock.elapsedRealtime() - loadedAt >= AdLoadResult.EXPIRY_MILLIS;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isFailed() {
        return failed;
    }

    public void show() {
        used = true;
        FrameLayout container = new FrameLayout(context);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            window = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            window.setContentView(container);
            window.setCancelable(false);
            window.show();
        }
        session.setShowListener(new AdShowListener() {
            @Override
            public void onAdShown() {
                if (dismissListener != null) {
                    dismissListener.onAdImpression();
                }
            }

            @Override
            public void onAdClicked() {
                if (dismissListener != null) {
                    dismissListener.onAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                dismissed();
            }

            @Override
            public void onAdTimeOver() {
                dismissed();
            }
        });
        // the ad renders once its window is up, as a network's does: its impression comes after show() returns
        new Handler(Looper.getMainLooper()).post(() -> session.show(container));
    }

    private void dismissed() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
        if (dismissListener != null) {
            dismissListener.onAdDismissed();
        }
    }

    public void close() {
        if (window != null) {
            window.dismiss();
            window = null;
        }
        session.release();
        if (loadCallback != null) {
            loadCallback.onAdClosed(this);
        }
    }
}
