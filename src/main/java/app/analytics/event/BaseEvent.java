/*
 * Wraps an ads.event.params.BaseEvent. Its dispatch lets the subclass fill the params Bundle
 * through fillBundle, then dispatches, and send forwards to it.
 */
package app.analytics.event;

import android.os.Bundle;

/**
 * 此事件需要提供【自定义参数】
 */
public abstract class BaseEvent {
    public final ads.event.params.BaseEvent event;

    public BaseEvent(int key) {
        this.event = new ads.event.params.BaseEvent(key) {
            @Override
            public void dispatch() {
                // fillBundle reads subclass fields, so dispatch must not run before the subclass
                // constructor finishes.
                Bundle bundle = this.params;
                fillBundle(bundle);
                super.dispatch();
            }
        };
    }

    public abstract void fillBundle(Bundle bundle);

    public final void send() {
        event.send();
    }
}
