/*
 * Reporting contract for analytics events. PermissionReporterImpl implements it by forwarding each
 * method to AnalysticsKt or AssetTracker. Most parameters are generic value slots, so their
 * meaning is set only by the implementation's mapping. Callers must match that mapping, not the
 * slot names.
 */
package app.stats.events;

public interface PermissionReporter {
    void logBundleEvent(String eventName, String value2, String value3, String value4, String value5, String value6);

    void logAdEvent(String eventName, String value2, String value3, String value4);

    void logAdShareEvent(String eventName, String value2, String value3, String value4);

    void logDefault(String eventName, String value2, String value3);

    void logExtended(String eventName, String value2, String value3, String value4, String value5, String value6);

    /**
     * value5 is an int here; the implementation widens it to long.
     */
    void logLoadEvent(String eventName, String value2, String value3, String value4, int value5, String value6, String value7);

    void logNavigation(String eventName, String value2, String value3, int value5, String value6);

    void logNavigationLong(String eventName, String value2, String value3, long value5, String value6, String value7);

    void logSimplePair(String eventName, String value2);

    void logTimed(String eventName, String value2, String value3, long value5, String value6, String value7, String value8, String value9, String value10);

    void logShareEvent(String eventName, String value2);

    /**
     * The only method with descriptive parameter names. Its implementation sends action as the
     * event name and permission after it.
     */
    void logPermissionAction(String permission, String action, String placeId, String extra);

    void logPermissionAccess(String eventName, String value2);

    void logAdShareFull(String eventName, String value2, String value3, String value4);
}
