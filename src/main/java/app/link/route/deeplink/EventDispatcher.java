/*
 * Gives callers one static dispatch entry point taking a Callback2, a code and extras.
 */
package app.link.route.deeplink;

import android.os.Bundle;

public final class EventDispatcher {
    // No-op: events are not forwarded to the callback
    public static void dispatch(CrossAppHelper.Callback2 callback, int code, Bundle extras) {
    }
}
