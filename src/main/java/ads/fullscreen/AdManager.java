package ads.fullscreen;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners that hear every native ad's layout and close listener. */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final List<AdEventListener> listeners = new CopyOnWriteArrayList<>();

    public static AdManager get() {
        return INSTANCE;
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public List<AdEventListener> getListeners() {
        return listeners;
    }
}
