package app.core.lib.module.save;

/** What the saved page shows under the picture: nothing more, or the material feed. */
public enum CaptureMode {
    NONE,
    FEED
}
