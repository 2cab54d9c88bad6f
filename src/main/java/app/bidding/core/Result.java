/*
 * Holds either a value or an error in one field, telling them apart by whether the field is a
 * Failure; callbacks chain because each returns this.
 */
package app.bidding.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class Result<T> implements Serializable {
    // Holds either the success value or a Failure wrapping the error.
    @Nullable
    public final Object value;

    public Result(@Nullable Object value) {
        this.value = value;
    }

    /**
     * Wraps the throwable in a Failure so isSuccess and getError treat this result as an error.
     */
    public static <T> Result<T> failure(@NonNull Throwable th) {
        return new Result<>(toFailure(th));
    }

    public static <T> Result<T> success(@NonNull T value) {
        return new Result<>(value);
    }

    @NonNull
    public static Object toFailure(Throwable th) {
        return new Failure(th);
    }

    public final Optional<Throwable> getError() {
        Object obj = this.value;
        if (obj instanceof Failure) {
            return Optional.of(((Failure) obj).getError());
        }
        return Optional.absent();
    }

    @NonNull
    public final Result<T> onFailure(@NonNull final ValueConsumer<Throwable> consumer) {
        Optional<Throwable> error = getError();
        if (error.isPresent()) {
            consumer.accept(error.get());
        }
        return this;
    }

    /**
     * Any value that is not a Failure, including null passed to the constructor, counts as
     * success.
     */
    public final boolean isSuccess() {
        return !(this.value instanceof Failure);
    }

    @NonNull
    public final Result<T> onSuccess(@NonNull ValueConsumer<T> consumer) {
        if (isSuccess()) {
            // Unchecked cast; the stored object is taken to be the T given to success.
            consumer.accept((T) this.value);
        }
        return this;
    }

    /**
     * Marker wrapper that distinguishes a stored error from an ordinary value.
     */
    public static class Failure implements Serializable {
        @NonNull
        public final Throwable error;

        @NonNull
        public Throwable getError() {
            return this.error;
        }

        public Failure(@NonNull Throwable error) {
            this.error = error;
        }
    }
}
