package compat.handler.reflect;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The main thread's own message handler (the ActivityThread's "mH"), read by reflection; null where it can't be read. */
public final class HandlerReflection {
    public static final HandlerReflection INSTANCE = new HandlerReflection();

    private HandlerReflection() {
    }

    public Handler getMainHandler() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Object thread = current.invoke(null);
            Field handler = activityThread.getDeclaredField("mH");
            handler.setAccessible(true);
            return (Handler) handler.get(thread);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
