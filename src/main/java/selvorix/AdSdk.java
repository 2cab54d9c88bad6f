package selvorix;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's entry to the ad networks: init takes the ids of the networks to start. No ad network
 * SDK is part of this build, so none of them can be started and none serves ads.
 */
public final class AdSdk {
    public static final AdSdk INSTANCE = new AdSdk();

    private final List<Integer> requested = new ArrayList<>();
    private final List<Integer> started = new ArrayList<>();

    private AdSdk() {
    }

    public synchronized void init(Context context, List<Integer> networkIds) {
        requested.clear();
        requested.addAll(networkIds);
    }

    /** The networks that were started and can serve a request. */
    public synchronized List<Integer> getStartedNetworks() {
        return Collections.unmodifiableList(new ArrayList<>(started));
    }
}
