/*
 * Base for actions that carry a Bundle and report it through one EventTracker shared by every
 * instance. The tracker is created once, when the class is first initialized, and perform() then
 * sends the subclass's version together with the stored bundle.
 */
package app.util.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import tracking.events.builder.EventTracker;

import app.link.route.deeplink.StringDecoder;

/**
 * Base class for an action given a Bundle.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BundleAction implements Action {
    public static final EventTracker tracker;

    static {
        // The first two decoded values are not used.
        StringDecoder.decode("");
        StringDecoder.decode("");
        tracker = EventTracker.createFromToken(StringDecoder.decode(""));
    }

    /**
     * Keeps the given Bundle object itself, so any later change to that object is what perform()
     * sends.
     */
    public BundleAction(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void perform() {
        EventTracker eventTracker = tracker;
        getActionName();
        int version = getVersion();
        eventTracker.sendWithBundle(version, bundle);
    }

    @NonNull
    public final Bundle bundle;

    @NonNull
    public abstract String getActionName();
    public abstract int getVersion();
}
