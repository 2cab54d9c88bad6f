/*
 * Holds a list of items and can give each one an equal share of a total weight, as (item, weight)
 * pairs of the kind WeightedSelector's constructor takes.
 */
package app.util.random;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.google.common.collect.Lists;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WeightedList<T> {
    public WeightedList(@NonNull List<T> items) {
        this.items = items;
    }

    @NonNull
    public final List<T> items;

    @SafeVarargs
    @NonNull
    public static <T> WeightedList<T> of(@NonNull T... items) {
        // The varargs are copied into a new ArrayList, so the stored list is separate from the
        // caller's array.
        return new WeightedList<>(Lists.newArrayList(items));
    }

    public List<Pair<T, Double>> toWeightedPairs(Double totalWeight) {
        // Each item gets totalWeight / size, so 4 items and 1.0 give 0.25 each; Lists.transform
        // returns a lazy view that recomputes pairs from the current items on every access, and an
        // empty list yields no pairs, so the division never runs.
        return Lists.transform(items, input -> new Pair<>(input, totalWeight / items.size()));
    }
}
