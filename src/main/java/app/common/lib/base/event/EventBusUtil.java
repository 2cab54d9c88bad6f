package app.common.lib.base.event;

import org.greenrobot.eventbus.EventBus;

/** The app's EventBus entry: register pages, post media events. */
public final class EventBusUtil {
    private EventBusUtil() {
    }

    /** A page that takes action events from the bus. */
    public interface ActionEvent {
    }

    /** A media event; its type says what happened (7: the edit flow is done, close the editor). */
    public static final class MediaEvent<T> {
        private final int type;
        public T data;

        public MediaEvent(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
