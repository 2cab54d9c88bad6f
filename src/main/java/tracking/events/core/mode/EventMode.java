package tracking.events.core.mode;

/** How an event is sent: the legacy or the standard mode (the builders keep its ordinal). */
public enum EventMode {
    LEGACY,
    STANDARD
}
