/*
 * Forwards an integer type and a Bundle to one static listener registered through setListener;
 * dispatch does nothing until a listener is set, and each new registration replaces the previous
 * one.
 */
package ads.event.params;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class CallbackHub {

    public static Builder listener;

    // decoded at class load; the result is not kept
    static {
        StringDecoder.decode("");
    }

    public static void dispatch(int type, Bundle data) {
        if (listener != null)
            listener.onResult(type, data);
    }

    public static void setListener(Builder listener) {
        CallbackHub.listener = listener;
    }

    public interface Builder {
        void onResult(int type, Bundle data);
    }
}
