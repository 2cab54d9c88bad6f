package selvorix;

/** Hears how an ad session's request goes, unit by unit. */
public interface AdLoadListener {
    void onUnitFailed(AdError error, AdUnit unit);

    void onAllFailed(AdError error);

    void onLoaded(AdSession session, boolean fromCache);

    void onUnitRequested(AdUnit unit);
}
