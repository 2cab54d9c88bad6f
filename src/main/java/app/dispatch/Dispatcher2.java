package app.dispatch;

import org.greenrobot.eventbus.EventBus;

import app.web.WebAppContext.Request2;

/** Hands a named result (such as the account's "deregister") to the subscribers of the app's event bus. */
public final class Dispatcher2 {
    private static final Dispatcher2 INSTANCE = new Dispatcher2();

    public static Dispatcher2 getInstance() {
        return INSTANCE;
    }

    public void dispatch(String name, Request2 result) {
        EventBus.getDefault().post(new Event(name, result));
    }

    /** What a subscriber receives: the event's name and its result. */
    public static final class Event {
        public final String name;
        public final Request2 result;

        Event(String name, Request2 result) {
            this.name = name;
            this.result = result;
        }
    }
}
