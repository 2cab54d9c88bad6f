package app.camera.util;

/**
 * The app's event bus over greenrobot's: screens register themselves and get the events others
 * post in their {@code @Subscribe} methods.
 */
public final class EventBus {

    private EventBus() {
    }

    /** Marks a screen that listens on the bus. */
    public interface ActionEvent {
    }

    /** An event of a given type, with an optional value. */
    public static class Event<T> {
        public final int type;
        public final T data;

        public Event(int type) {
            this(type, null);
        }

        public Event(int type, T data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public int getEventType() {
            return type;
        }

        public T getData() {
            return data;
        }
    }

    /** An event about the photos on the device (a photo saved, deleted, the permission given...). */
    public static class MediaEvent<T> extends Event<T> {
        public MediaEvent(int type) {
            super(type);
        }

        public MediaEvent(int type, T data) {
            super(type, data);
        }
    }

    public static void register(Object subscriber) {
        org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Event<?> event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
