package app.config.core;

import java.util.HashMap;
import java.util.Map;

import app.config.remote.AdEventCallback;

/** The event trackers of the config endpoints: a config result is sent as an event under its endpoint's token. */
public final class Builder {
    private static final Map<String, AdEventCallback> trackers = new HashMap<>();

    private Builder() {
    }

    public static synchronized AdEventCallback get(String endpoint) {
        AdEventCallback tracker = trackers.get(endpoint);
        if (tracker == null) {
            tracker = new AdEventCallback(endpoint);
            trackers.put(endpoint, tracker);
        }
        return tracker;
    }
}
