package app.core;

import app.config.store.FlagSettings;
import sdk.config.internal.remote.RemoteConfig;

/**
 * The analytics SDK's running settings: there are none (instance() is null) until its session starts after the
 * privacy consent; from then on the uploader sends what waits to the report server they name.
 */
public final class AppConfig {
    public static volatile AppConfig instance;

    private final RemoteConfig sender;

    private AppConfig(RemoteConfig sender) {
        this.sender = sender;
    }

    public static AppConfig instance() {
        return instance;
    }

    /** The SDK's session starts: its settings, with the report server to send to, are set once. */
    public static synchronized void start(RemoteConfig sender) {
        if (instance == null) instance = new AppConfig(sender);
    }

    /** Whether the SDK may upload (its stored switch, on unless turned off). */
    public boolean isEnabled() {
        return FlagSettings.isEnabled();
    }

    /** The report server's settings that each upload request is made for. */
    public RemoteConfig getSender() {
        return sender;
    }
}
