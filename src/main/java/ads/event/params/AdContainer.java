/*
 * resolve returns lookup's result only when accepts allows the label, otherwise Optional.absent();
 * subclasses supply both checks.
 */
package ads.event.params;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AdContainer {
    @NonNull
    public final Optional resolve(@NonNull Label label) {
        return accepts(label)?
                lookup(label): Optional.absent();
    }

    @NonNull
    public abstract Optional lookup(@NonNull Label label);

    public abstract boolean accepts(@NonNull Label label);
}
