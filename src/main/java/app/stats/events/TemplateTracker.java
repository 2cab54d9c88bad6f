/*
 * Static helpers that forward template, navigation and share events to AnalysticsKt. Each one
 * places its arguments into fixed positions of a wider call and fills the rest with null. No state
 * is kept. Argument order often differs between the parameters and the call, so each mapping must
 * be read from the call itself.
 */
package app.stats.events;

public class TemplateTracker {
    public static void logDetailedEvent(String eventName, String group, String groupName, String duffParams, String obj4, String obj3, String obj2, String obj, String obj1) {
        // Of fifteen slots, obj4 goes eleventh, groupName seventh and obj1 last. Slots 6, 9, 10
        // and 12 to 14 stay null.
        AnalysticsKt.logTemplateEvent(eventName, group, duffParams, obj2, obj3, null, groupName, obj, null, null, obj4, null, null, null, obj1);
    }

    public static void logSimple(String label, String page, String source) {
        // Same shape as logAdShare: the second argument takes slot two and the third takes slot
        // six.
        AnalysticsKt.logNavigationEvent(label, page, null, null, null, source);
    }

    public static void logSpecial(String eventName, String group, String group1, String obj3, String duffParams, String obj2, String obj, String id, long isId, long inIds) {
        // The two longs land in slots 7 and 10, and obj and obj2 are placed ahead of id.
        AnalysticsKt.logSpecialEvent(eventName, group, obj, obj2, id, group1, isId, obj3, duffParams, inIds);
    }

    public static void logAdShare(String eventName, String fromTag, String inTag) {
        AnalysticsKt.logNavigationEvent(eventName, fromTag, null, null, null, inTag);
    }

    public static void logExtendedSimple(String eventName, String time, String rawVideoPath) {
        // time goes to the third slot and rawVideoPath to the ninth and last.
        AnalysticsKt.logDefaultEvent(eventName, null, time, null, null, null, null, null, rawVideoPath);
    }

    public static void logTemplateSimple(String eventName, String path, String productName) {
        // path takes the fourth slot and productName the sixth; the rest are null.
        AnalysticsKt.logAdShareEvent(eventName, null, null, path, null, productName, null, null, null, null, null);
    }

    public static void logSimpleTwo(String eventName, String group, String inGroupName) {
        AnalysticsKt.logAdShareEvent(eventName, group, null, null, null, null, null, null, null, null, inGroupName);
    }

    public static void logFullDetail(String eventName, String group, String duffParams, String obj3, String obj2, String obj, String obj1, String id, String obj5, String obj4, String outGroupId) {
        // id takes slot 8, outGroupId slot 9, obj4 slot 10 and obj5 the last.
        AnalysticsKt.logTemplateEvent(eventName, group, obj3, obj1, obj, null, duffParams, id, outGroupId, obj4, obj2, null, null, null, obj5);
    }

    public static void logDetailedShort(String eventName, String group, String duffParams, String obj3, String obj2, String obj, String obj1, String obj5, String obj4, String outIdParams) {
        // Same shape as logFullDetail, except obj5 takes slot 8, slot 9 stays null, outIdParams
        // takes slot 10 and obj4 goes last.
        AnalysticsKt.logTemplateEvent(eventName, group, obj3, obj1, obj, null, duffParams, obj5, null, outIdParams, obj2, null, null, null, obj4);
    }

    public static void logTemplate(String eventName, String group, String obj2, String duffParams, String obj1, String tag, String obj, String outGroupId) {
        // outGroupId goes eighth and obj1 last, while tag and obj come before obj2 in the call.
        AnalysticsKt.logAdShareEvent(eventName, group, duffParams, obj, tag, null, obj2, outGroupId, null, null, obj1);
    }

    public static void logCustom(String eventName, String msg) {
        AnalysticsKt.logMessageEvent(eventName, null, msg, null, null, null, null, null);
    }

    public static void logBundleEvent(String eventName, String param, String label, String key, String value) {
        // key and value take the last two of the ten slots.
        AnalysticsKt.logParamEvent(eventName, null, param, label, null, null, null, null, key, value);
    }

    public static void logEvent(String page, String action, String obj, String obj2, String obj3) {
        AnalysticsKt.logEvent(page, action, obj, obj2, obj3);
    }
}
