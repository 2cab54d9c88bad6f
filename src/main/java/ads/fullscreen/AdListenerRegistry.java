/*
 * Shared store of three copy-on-write lists holding ProgressRequestBody, LambdaBase and AdCallback
 * entries, reached through getInstance, which returns the instance Holder creates when it is first
 * used. The getters return the live lists, so an entry added or removed by one caller is seen by
 * all, and iteration runs over a snapshot that tolerates concurrent changes.
 */
package ads.fullscreen;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdListenerRegistry {
    public final CopyOnWriteArrayList<ProgressRequestBody> progressBodies = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<LambdaBase> lambdas = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<AdCallback> callbacks = new CopyOnWriteArrayList<>();

    public static AdListenerRegistry getInstance() {
        return Holder.getInstance();
    }

    public AdListenerRegistry() {
        // Created and discarded
        new CopyOnWriteArrayList<>();
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    @NonNull
    public Collection<ProgressRequestBody> getProgressBodies() {
        // The lock only spans the return; callers then use the list without holding it.
        synchronized (progressBodies) {
            return this.progressBodies;
        }
    }

    public static class Holder {
        public static AdListenerRegistry getInstance() {
            return INSTANCE;
        }

        public static final AdListenerRegistry INSTANCE = new AdListenerRegistry();
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public Collection<LambdaBase> getLambdas() {
        synchronized (lambdas) {
            return this.lambdas;
        }
    }

    @NonNull
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public Collection<AdCallback> getCallbacks() {
        synchronized (callbacks) {
            return this.callbacks;
        }
    }


}
