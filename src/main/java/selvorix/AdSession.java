package selvorix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.List;

/**
 * One ad request for a placement, asked of each started ad network in turn; it reports to its
 * load listener and, once shown, to its show listener.
 */
public class AdSession {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placement;
    private final String adId;
    private final AdOptions options;
    private AdLoadListener loadListener;
    private AdShowListener showListener;
    private boolean loaded;
    private boolean released;

    public AdSession(Context context, String placement, String adId, AdOptions options) {
        this.context = context;
        this.placement = placement;
        this.adId = adId;
        this.options = options;
    }

    public void setLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setShowListener(AdShowListener listener) {
        this.showListener = listener;
    }

    /** Requests the ad; the answer comes on the main thread. */
    public void load() {
        final List<Integer> networks = AdSdk.INSTANCE.getStartedNetworks();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || loadListener == null) {
                    return;
                }
                for (Integer network : networks) {
                    AdUnit unit = new AdUnit(network, adId);
                    loadListener.onUnitRequested(unit);
                    loadListener.onUnitFailed(new AdError(3, "no fill for " + placement), unit);
                }
                loadListener.onAllFailed(new AdError(networks.isEmpty() ? 1 : 3, "no ad for " + placement));
            }
        });
    }

    public boolean isLoaded() {
        return loaded && !released;
    }

    /** Shows the loaded ad in the container; an ad that never loaded ends at once. */
    public void show(ViewGroup container) {
        if (!isLoaded() && showListener != null) {
            showListener.onAdTimeOver();
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void clearListeners() {
        loadListener = null;
        showListener = null;
    }
}
