package ads.loader;

import app.stats.events.StatEventsKt;

/**
 * An ad that a loader hands out, ready to show: its placement config, the listener that hears it, and what
 * each kind of ad answers (ready, network, price, tag) and releases.
 */
public abstract class AdWrapper<L, C extends AdInfo> {
    private final C config;
    private L listener;

    public AdWrapper(C config) {
        this.config = config;
    }

    public final C getConfig() {
        return config;
    }

    public final L getListener() {
        return listener;
    }

    public final void setAdListener(L listener) {
        this.listener = listener;
    }

    /** The placement and slot, for the log lines. */
    public final String getName() {
        return config.getPlacementId() + "/" + getAdSlotId();
    }

    /** The ad network's slot this ad was loaded from. */
    public final String getAdSlotId() {
        return config.logId;
    }

    /** The shown ad's impression or click ("ad_impression", "ad_click"), reported under the event of its kind. */
    protected final void reportOperation(String event, String action, String kind) {
        StatEventsKt.sendAdOperation(event, null, action, config.getPlacementId(), getAdSlotId(), null, kind, null, null,
                getAdNetwork());
    }

    public abstract String getTag();

    public abstract boolean isReady();

    public abstract String getAdNetwork();

    public abstract Double getEcpm();

    public abstract void destroy();
}
