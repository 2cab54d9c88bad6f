/*
 * Collects network classes on the main thread and later turns them into instances, each creation
 * wrapped in a Result so one failing class does not stop the others.
 */
package app.bidding.core;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.util.CollectionUtils;

public final class NetworkRegistry {
    @Nullable
    public Set<Class<? extends BaseCustomNetWork<?, ?>>> networks;

    @NonNull
    public static NetworkRegistry create() {
        return new NetworkRegistry();
    }

    @NonNull
    public final Optional<Collection<Result<BaseCustomNetWork<?, ?>>>> getInstances() {
        // A registry that never had register called, or whose set is empty, yields absent rather
        // than an empty collection.
        if (CollectionUtils.isNullOrEmpty(this.networks)) {
            return Optional.absent();
        }
        // The transformed collection is a lazy view, so every iteration calls newInstance again
        // and builds fresh instances.
        return Optional.of(Collections2.transform(this.networks, input -> {
            try {
                return Result.success(input.newInstance());
            } catch (Throwable th) {
                return Result.failure(th);
            }
        }));
    }

    @MainThread
    public final void register(@NonNull Class<? extends BaseCustomNetWork<?, ?>> clazz) {
        Objects.requireNonNull(clazz);
        if (this.networks == null) {
            this.networks = Sets.newHashSet();
        }
        this.networks.add(clazz);
    }
}
