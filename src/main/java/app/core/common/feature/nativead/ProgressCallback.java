package app.core.common.feature.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import app.ads.splash.NameValue;
import selvorix.AdError;
import selvorix.AdLoadListener;
import selvorix.AdOptions;
import selvorix.AdSession;
import selvorix.AdShowListener;
import selvorix.AdType;
import selvorix.AdUnit;

/**
 * Loads and shows a placement's rewarded video through the app's ad sessions. The reward is
 * earned when the video plays to its end; a skipped video, or none to show, ends without it.
 */
public class ProgressCallback {

    public interface AdCallback {
        void onStart();

        void onFail();

        void onSuccess(NameValue result);
    }

    private final Map<String, AdSession> sessions = new HashMap<>();
    private Activity activity;
    private AdCallback callback;

    public void loadAd(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showAd(final String scene, final String placement) {
        if (activity == null) {
            return;
        }
        AdSession session = new AdSession(activity.getApplicationContext(), placement, placement,
                new AdOptions.Builder(AdType.INTERSTITIAL).build());
        sessions.put(placement, session);
        session.setLoadListener(new AdLoadListener() {
            @Override
            public void onUnitFailed(AdError error, AdUnit unit) {
            }

            @Override
            public void onAllFailed(AdError error) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onLoaded(AdSession loaded, boolean fromCache) {
                if (callback == null || activity == null) {
                    return;
                }
                callback.onStart();
                loaded.setShowListener(new AdShowListener() {
                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdSkip() {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (callback != null) {
                            callback.onSuccess(new NameValue(scene, placement));
                        }
                    }
                });
                loaded.show((ViewGroup) activity.findViewById(android.R.id.content));
            }

            @Override
            public void onUnitRequested(AdUnit unit) {
            }
        });
        session.load();
    }

    public void cancel(String placement) {
        AdSession session = sessions.remove(placement);
        if (session != null) {
            session.clearListeners();
            session.release();
        }
        callback = null;
        activity = null;
    }
}
