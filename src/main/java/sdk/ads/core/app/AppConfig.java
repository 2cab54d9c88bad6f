package sdk.ads.core.app;

/**
 * The ad layer's record of where its ad requests come from (the feed's native ad frame, AdEventDispatcher, tells it the
 * source key and the kind, "N": native). Nothing in the app reads that record, so none is kept.
 */
public final class AppConfig {
    public static void recordAdRequest(String source, String adId, String kind) {
    }
}
