package selvorix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * The app's entry to the ad networks: init starts the networks with the given ids, in that order
 * of preference. Requests made before init has finished wait for it.
 */
public final class AdSdk {
    public static final AdSdk INSTANCE = new AdSdk();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Integer> started = new ArrayList<>();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean initialized;
    private static volatile boolean adsEnabled = true;

    private AdSdk() {
    }

    public void init(Context context, List<Integer> networkIds) {
        List<Runnable> ready;
        synchronized (this) {
            started.clear();
            for (Integer id : networkIds) {
                if (PlaceholderAdNetwork.start(id)) {
                    started.add(id);
                }
            }
            initialized = true;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : ready) {
            main.post(r);
        }
    }

    /** Whether ads may be requested: false for a VIP, or while the cloud ad switch is off. */
    public static void setVipState(boolean enabled) {
        adsEnabled = enabled;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    /** The networks that were started, in order of preference. */
    public synchronized List<Integer> getStartedNetworks() {
        return Collections.unmodifiableList(new ArrayList<>(started));
    }

    /** Runs the request on the main thread once the networks have been started. */
    synchronized void whenReady(Runnable request) {
        if (initialized) {
            main.post(request);
        } else {
            waiting.add(request);
        }
    }

    synchronized void cancel(Runnable request) {
        waiting.remove(request);
        main.removeCallbacks(request);
    }
}
