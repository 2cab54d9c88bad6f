package dmsv.status;

import android.content.Context;

import net.syrovel.events.StateCallback;

/** The device's connection state as the connectivity monitor last found it: null until checked, then whether it is connected. */
public class AdEventCallback {
    public volatile Boolean available;

    /** Whether the monitor still has to watch for the connection: until it is found connected. */
    public boolean isEnabled(Context context) {
        return !Boolean.TRUE.equals(available);
    }

    public void notifyCallback(StateCallback state, boolean connected) {
        state.onStateChanged(connected);
    }
}
