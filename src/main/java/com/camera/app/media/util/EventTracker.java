package com.camera.app.media.util;

/** Click log of a dialog: the click goes to the app's analytics (selvorix.EventTracker) under the dialog's name. */
public final class EventTracker {

    public static void track(Object source) {
        selvorix.EventTracker.INSTANCE.logClick(source.getClass().getSimpleName());
    }
}
