package ads.event.params;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/** Resolves a value for the parameters that it matches. */
public abstract class OptionalResolver<P, T> {
    public abstract boolean matches(@NonNull P params);

    @NonNull
    public abstract Optional<T> apply(@NonNull P params);

    @NonNull
    public final Optional<T> find(@NonNull P params) {
        return matches(params) ? apply(params) : Optional.absent();
    }
}
