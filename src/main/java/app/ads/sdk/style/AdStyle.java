package app.ads.sdk.style;

/** The style a native loader gives the loads it makes: the list loader's default, or the page cache's. */
public enum AdStyle {
    DEFAULT,
    PAGE_CACHE
}
