package base.analytics.core.tracking.event.api;

import android.os.Bundle;
import android.util.Log;

import tracking.events.builder.EventTracker;
import tracking.events.core.mode.EventMode;

/**
 * A named tracker of the app (such as the camera's): its events, an int code and its values, go to the SDK's event
 * queue under the tracker's name, as the SDK's own EventTracker sends them; a debug tracker also logs each one.
 */
public class Tracker extends EventTracker {
    public final boolean debug;

    public Tracker(String name, boolean debug) {
        super(name, EventMode.LEGACY.ordinal(), false, true);
        this.debug = debug;
    }

    public void logBundle(int code, Bundle params) {
        if (debug) {
            Log.d(token, code + " " + params);
        }
        sendWithBundle(code, params);
    }

    public static final class Builder {
        public final String name;
        public boolean debug;

        public Builder(String name) {
            this.name = name;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Tracker build() {
            return new Tracker(name, debug);
        }
    }
}
