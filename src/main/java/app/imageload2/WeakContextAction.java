package app.imageload2;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * An action on a result that keeps only a weak hold on the context it was made with: it runs with
 * that context while it lives, or with an activity that the caller hands in.
 */
public abstract class WeakContextAction<T> {
    public final WeakReference<Context> contextRef;

    public WeakContextAction(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public abstract void runWith(Context context, T data);

    public boolean isAlive() {
        Context context = contextRef.get();
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public void call(T data) {
        Context context = contextRef.get();
        if (context != null) {
            runWith(context, data);
        }
    }

    public void show(Activity activity, T data) {
        runWith(activity, data);
    }
}
