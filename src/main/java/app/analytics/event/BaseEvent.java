package app.analytics.event;

import android.os.Bundle;

import app.ads.core.params.EventPayload;
import ads.event.params.EventSender;

/**
 * 此事件需要提供【自定义参数】
 */
public abstract class BaseEvent {
    public final EventPayload event;

    public BaseEvent(int key) {
        this.event = new EventPayload(key) {
            @Override
            public void flush() {
                Bundle bundle = this.bundle;
                fillBundle(bundle);
                super.flush();
            }
        };
    }

    public abstract void fillBundle(Bundle bundle);

    public final void send() {
        EventSender.send(event);
    }
}
