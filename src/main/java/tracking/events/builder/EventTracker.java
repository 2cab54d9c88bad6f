/*
 * Creates senders for integer event codes, always starting in LEGACY mode, through static
 * factories that reject a null or empty token. A tracker can send codes with or without parameters
 * at category 0. It can also copy its token, mode, dedupe and persist flags into an EventBuilder
 * for timestamped events, and hand an app id to AppIdSubmitter on a background executor.
 * TrackerBuilder collects a token and dedupe flag and builds through the same factories.
 */
package tracking.events.builder;

import android.os.Bundle;
import android.text.TextUtils;

import app.link.route.deeplink.StringDecoder;
import common.async.AppIdSubmitter;
import app.stats.AsyncExecutors;
import tracking.events.core.mode.EventMode;

/**
 * Sender for integer events, starting in legacy mode.
 */
public class EventTracker extends AbstractEventSender {


    /**
     * Create an analytic event object with the given mode.
     *
     * @param eventToken the event token.
     * @param mode       should the event be sent in legacy or standard mode.
     * @param dedupe     should the event be deduplicated or not
     */
    public EventTracker(String eventToken, int mode, boolean dedupe, boolean persist) {
        super(eventToken, mode, dedupe, persist);
    }

    public static EventTracker create(String eventTrackingSecret, boolean dedupe, boolean persist) {
        // TextUtils.isEmpty is true for both null and "", so either one throws
        // IllegalArgumentException before any tracker exists.
        if (TextUtils.isEmpty(eventTrackingSecret)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return new EventTracker(eventTrackingSecret, EventMode.LEGACY.ordinal(), dedupe, persist);
    }

    public static EventTracker createFromToken(String token) {
        // Defaults to no deduplication and persisted events.
        return create(token, false, true);
    }

    public static EventTracker createDefault() {
        return create(StringDecoder.decode(""), false, true);
    }

    public static EventTracker createWithOptions(String token, boolean dedupe, boolean persist) {
        return create(token, dedupe, persist);
    }

    /**
     * Send an integer event.
     *
     * @param eventIdentifier the integer code.
     * @param customParams Any additional parameters.
     */
    public EventTracker sendWithBundle(int eventIdentifier, Bundle customParams) {
        send(eventIdentifier, customParams, 0, StringDecoder.decode(""), StringDecoder.decode(""));
        return this;
    }

    /**
     * Send an integer event.
     *
     * @param eventIdentifier the integer code.
     */
    public EventTracker sendWithCode(int eventIdentifier) {
        // A null bundle is passed on, so Builder.send enqueues no parameters.
        send(eventIdentifier, null, 0, StringDecoder.decode(""), StringDecoder.decode(""));
        return this;
    }

    /**
     * Convert the object to a event builder with the settings the parent already has applied.
     *
     * @return An event builder with properties seeded with the parent's states.
     */
    public EventBuilder toEventBuilder() {
        // The new builder starts with category 0 and timestamp -1, so only these four values carry
        // over from this tracker.
        return new EventBuilder(this.token, this.mode, this.dedupe, this.persist);
    }

    /**
     * Submits the app id on a background executor unless it is empty or one of two excluded values.
     *
     * @param appId submits App Id
     */
    public void submitTokenAsync(final String appId) {
        // Null, the empty string and two decoded values are skipped. Anything else is submitted
        // off the calling thread, so this method returns before the submit runs.
        if (appId != null && !"".equals(appId) && !StringDecoder.decode("").equals(appId) && !StringDecoder.decode("").equals(appId)) {
            AsyncExecutors.executor.execute(new Runnable() {
                @Override
                public void run() {
                    AppIdSubmitter.getInstance().submit(appId);
                }
            });
        }

    }

    public static class TrackerBuilder {
        public String token = StringDecoder.decode("");
        public boolean dedupe = false;

        public TrackerBuilder(String token) {
            this.token = token;
        }

        public TrackerBuilder withDedupe(boolean dedupe) {
            this.dedupe = dedupe;
            return this;
        }

        /**
         * persist is always true here, and an empty token makes this throw
         * IllegalArgumentException from create.
         */
        public EventTracker build() {
            return EventTracker.createWithOptions(this.token, this.dedupe, true);
        }
    }
}
