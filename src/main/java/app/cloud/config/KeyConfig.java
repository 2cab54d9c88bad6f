package app.cloud.config;

/** A product key for the config server that the host sets: one that overrides all, and a default. */
public interface KeyConfig {
    String getOverrideKey();

    String getDefaultKey();
}
