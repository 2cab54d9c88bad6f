package selvorix;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands events between screens: each registered listener's {@link EventSubscriber} methods that
 * take an {@link Event} get every posted event.
 */
public final class ResultBus {
    private static final List<Object> listeners = new ArrayList<>();

    private ResultBus() {
    }

    public interface Listener {
    }

    public static class Event<T> {
        public final int code;
        public final T data;

        public Event(int code) {
            this(code, null);
        }

        public Event(int code, T data) {
            this.code = code;
            this.data = data;
        }
    }

    public static synchronized void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }

    public static void post(Event<Object> event) {
        List<Object> targets;
        synchronized (ResultBus.class) {
            targets = new ArrayList<>(listeners);
        }
        for (Object target : targets) {
            for (Method method : target.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isAnnotationPresent(EventSubscriber.class) && params.length == 1
                        && params[0].isAssignableFrom(Event.class)) {
                    try {
                        method.invoke(target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
