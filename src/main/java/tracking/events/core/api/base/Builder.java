/*
 * Holds an event's token, mode ordinal, dedupe and persist flags, and forwards each send to
 * EventQueue together with these values. Every subclass shown here funnels through the final send
 * method.
 */
package tracking.events.core.api.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.config.store.EventQueue;
import tracking.sdk.core.AppContext;

@SuppressLint({"LongLogTag"})
public class Builder {
    /**
     * The event token.
     */
    public String token;

    /**
     * Flag passed on to the event queue to determine if the event has to be deduplicated.
     */
    public boolean dedupe;

    /**
     * The ordinal of the mode, which can be legacy or standard.
     */
    public int mode;

    /**
     * Flag passed on to the event queue to determine if the event is persisted.
     */
    public boolean persist;

    /**
     * Create a new instance of Builder.
     *
     * @param token the event token.
     * @param mode should the event be sent in legacy or standard mode.
     * @param dedupe should the event be deduplicated or not
     */
    public Builder(String token, int mode, boolean dedupe, boolean persist) {
        this.token = token;
        this.mode = mode;
        this.dedupe = dedupe;
        this.persist = persist;
    }

    /**
     * Pass an int/string event on to the event queue.
     *
     * @param eventCode the integer code.
     * @param customParams Any additional parameters.
     * @param category the category.
     * @param eventName the event name.
     * @param action the event action.
     */
    public final void send(int eventCode, Bundle customParams, int category, String eventName, String action) {
        // Without an application context, the event is dropped silently.
        if (AppContext.getContext() == null) {
            return;
        }

        Bundle copy = null;
        if (customParams != null) {
            // The clone is what reaches the queue, so later puts or removals on the caller's
            // bundle do not change the queued parameters.
            copy = (Bundle) customParams.clone();
        }

        // The current time serves as the event order id
        long eventOrderId = System.currentTimeMillis();

        // The order id is the current time in milliseconds, so two events sent in the same
        // millisecond get the same order id.
        EventQueue.enqueue(token, eventCode, category, eventName, action, copy, eventOrderId, dedupe, persist, mode);
    }
}
