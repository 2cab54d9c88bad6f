/*
 * Static front end that forwards analytics events to AnalysticsKt and StatEvents. Each method
 * places its arguments into fixed positional slots of a wider logging call and passes null in the
 * unused slots. No state is kept. The order in which arguments are passed on often differs from
 * the parameter order, so read the call, not the parameter names, to see where each value lands.
 */
package app.stats.events;

import java.util.HashMap;

public class AssetTracker {
    public static void logAd(String eventName, String path, String duffParams) {
        // Only three values are sent: path goes to the fourth slot and duffParams to the seventh.
        AnalysticsKt.logAdEvent(eventName, null, null, path, null, null, duffParams);
    }

    public static void logImage(String op, String str2, String duffParams, String eventName, int val, String date, String obj) {
        // obj goes to the third slot and eventName to the fourth, swapped against the parameter
        // order. val is widened to long, and date comes just before duffParams at the end.
        AnalysticsKt.logLoadEvent(op, str2, obj, eventName, null, null, (long) val, date, duffParams);
    }

    public static void logExtended(String label, String str2, String duffParams, String date, String id, String obj) {
        // Same target as logAd, but all five middle values are filled and only the sixth slot
        // stays null.
        AnalysticsKt.logAdEvent(label, str2, duffParams, date, id, null, obj);
    }

    public static void logLoad(String op, String str2, String duffParams, String date, int val, String obj) {
        // Same shape as logImage with the third slot null. Here obj lands in the eighth slot,
        // which logImage fills with date, and date moves to the fourth.
        AnalysticsKt.logLoadEvent(op, str2, null, date, null, null, (long) val, obj, duffParams);
    }

    public static void logShort(String label, String obj, String duffParams, String date, String id) {
        AnalysticsKt.logShareEvent(label, obj, duffParams, date, id);
    }

    public static void logPair(String eventName, String duffParams) {
        AnalysticsKt.logPlainEvent(eventName, duffParams);
    }

    public static void logSmall(String label, String obj, String obj2) {
        // obj2 is passed before obj, the reverse of the parameter order, and the remaining eight
        // slots are null.
        AnalysticsKt.logAdShareEvent(label, obj2, obj, null, null, null, null, null, null, null, null);
    }

    public static void logSimplePair(String label, String duffParams) {
        AnalysticsKt.logEvent(label, duffParams);
    }

    public static void logInfo(String eventName, String date, String duffParams) {
        AnalysticsKt.logDefaultEvent(eventName, date, null, null, null, null, duffParams, null, null);
    }

    public static void logTriple(String eventName, String duffParams, String id) {
        // id takes the third of six slots and duffParams the last.
        AnalysticsKt.logNavigationEvent(eventName, null, id, null, null, duffParams);
    }

    public static void logOp(String label, String id, String tagRef, String duffParams) {
        // label, duffParams, id and tagRef fill slots 1, 7, 11 and 14 of the fourteen; all others
        // are null.
        AnalysticsKt.logOperationEvent(label, null, null, null, null, null, duffParams, null, null, null, id, null, null, tagRef);
    }

    static {
        new HashMap<>();
    }

    public static void logDetailed(String eventName, String str2, String obj3, String obj2, String obj, String obj1, String id) {
        // id goes to the ninth slot and obj1 to the eleventh and last, so the parameter order is
        // not kept.
        AnalysticsKt.logAdShareEvent(eventName, str2, obj3, obj2, obj, null, null, null, id, null, obj1);
    }

    public static void logTimed(String key, String category, String type, long duration, String source, String action, String format, String param, String tag) {
        // action is placed before source, type moves to the eighth slot, and param ends up last,
        // after tag.
        AnalysticsKt.logTimedEvent(key, category, null, duration, action, source, null, type, null, format, null, tag, param);
    }

    public static void logDefault(String label, String tagRef, String duffParams) {
        // tagRef goes second and duffParams ninth. logInfo targets the same call but puts
        // duffParams seventh, so the two are not interchangeable.
        AnalysticsKt.logDefaultEvent(label, tagRef, null, null, null, null, null, null, duffParams);
    }

    public static void logExtendedShare(String eventName, String str2, String obj3, String obj2, String obj, String id) {
        // Same as logDetailed but with the ninth slot null; id moves to the last position instead.
        AnalysticsKt.logAdShareEvent(eventName, str2, obj3, obj2, obj, null, null, null, null, null, id);
    }

    public static void logEvent(String page, String action, String value) {
        AnalysticsKt.logEvent(page, action, value);
    }

    public static void logClick(String button, String page) {
        // Routed to StatEvents, not AnalysticsKt. page goes first and button third, and the
        // trailing 0 and null are fixed.
        StatEvents.sendClickEvent(page, null, button, null, null, null, null, 0, null);
    }

    public static void logPageView(String page, String fromSource) {
        AnalysticsKt.logPageEvent(page, fromSource);
    }

    // The AI result page's events: page, action, what it acted on, its A/B group and a reason.
    public static void logAction(String page, String action, String type, String name, int value, String abTest, String reason) {
        // The trailing 0 and null are always passed unchanged.
        StatEvents.logEvent(page, action, type, name, value, abTest, reason, 0, null);
    }

    public static void logPageView(String page, String from, String type, String name, int value, String abTest) {
        // This overload reports through StatEvents.sendPageEvent. The two-argument logPageView
        // goes to AnalysticsKt instead.
        StatEvents.sendPageEvent(page, from, type, name, value, abTest, 0, null);
    }

    public static void logBackClick(String page, String from, String action, String type, String name, String abTest, String reason) {
        // Same StatEvents target as logClick, but every leading slot is supplied by the caller.
        StatEvents.sendClickEvent(page, from, action, type, name, abTest, reason, 0, null);
    }
}
