/*
 * Runnable base class that holds its Context weakly and calls execute only while Builder.isValid
 * accepts it, so queued work does not keep the Context alive.
 */
package app.util3;

import android.content.Context;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

/**
 * When you want to ensure the context is valid when {@link Runnable#run} is invoked.
 */
public abstract class ContextRunnable implements Runnable {

    public final WeakReference<Context> contextRef;

    public ContextRunnable(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    @CallSuper
    public final void run() {
        // Once the Context is collected get returns null, which is passed to Builder.isValid like
        // any other value.
        final Context context = contextRef.get();
        if (!Builder.isValid(context)) {
            return;
        }
        execute(context);
    }

    public abstract void execute(Context context);
}
