/*
 * Base for tracked events. It holds an int event type and a Bundle of params seeded with the
 * device brand. send runs onPrepare for two event types, then hands the type and params to
 * Album.report.
 */
package ads.event.params;

import android.os.Build;
import android.os.Bundle;

import java.io.Serializable;

import app.link.route.deeplink.StringDecoder;

public class BaseEvent implements Serializable{

    public int eventType;
    public Bundle params;

    public BaseEvent(int eventType) {
        this.eventType = eventType;
        if (params == null) {
            params = new Bundle();
        }
        params.putString(StringDecoder.decode(""), Build.BRAND);
    }

    /**
     * After this, params is null, so a later addParams call would throw NullPointerException on
     * its first put.
     */
    public void clearParams() {
        this.params = null;
    }
    public void send() {
        // only these event types get a preparation step before dispatch
        switch (eventType) {
            case 84029557:
            case 84029813:
                onPrepare();
                break;
        }
        dispatch();
    }
    public void dispatch() {
        Album.report(eventType, params);
    }
    public void onPrepare() {}
}
