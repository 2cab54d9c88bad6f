package compat.handler.reflect;

import android.os.Handler;

import java.lang.reflect.Field;

/** Puts a callback in front of a handler's own handling (its "mCallback" field), by reflection; false where it can't. */
public final class HandlerCallbackSetter {
    public static final HandlerCallbackSetter INSTANCE = new HandlerCallbackSetter();

    private HandlerCallbackSetter() {
    }

    public boolean setCallback(Handler handler, Handler.Callback callback) {
        try {
            Field field = Handler.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            field.set(handler, callback);
            return true;
        } catch (Exception | LinkageError e) {
            return false;
        }
    }
}
