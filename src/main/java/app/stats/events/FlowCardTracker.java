/*
 * Sends a flow_card event, reordering the arguments into logFlowCardEvent. The sixth slot is
 * always null and the last is always an empty string.
 */
package app.stats.events;

public class FlowCardTracker {
    public static void logFlowCard(String eventName, String act, String format, String showId, String author, String time, String title, String duffParams) {
        AnalysticsKt.logFlowCardEvent("flow_card", title, act, duffParams, author, null, eventName, showId, time, format, "");
    }
}
