/*
 * Picks a random value with a chance proportional to its weight. The constructor flattens one or
 * more lists of (value, weight) pairs into one list, exposes values and weights as index-aligned
 * views of it, and builds a map keyed by running totals of the weights. pickOrDefault draws a
 * uniform number below the total and returns the value at the first key at or above it. The
 * weights must sum to 1 within rounding, or construction fails.
 */
package app.util.random;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

import app.util.CollectionUtils;

import app.link.route.deeplink.StringDecoder;

/**
 * Helps make random selections using different weights for each option.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WeightedSelector<T> {
    @NonNull
    public final List<Pair<T, Double>> items;
    /**
     * Running total filled in by buildCumulative; after construction it equals the last key of
     * cumulativeMap.
     */
    @NonNull
    public Double totalWeight = 0.0;
    /**
     * Maps each cumulative weight to the value whose range ends there; weights 0.2, 0.3 and 0.5
     * give keys 0.2, 0.5 and 1.0.
     */
    @NonNull
    public final NavigableMap<Double, T> cumulativeMap = new TreeMap<>();

    @SafeVarargs
    public WeightedSelector(@NonNull List<Pair<T, Double>>... items) {
        this.items = flatten(items);

        // values and weights must be assigned before buildCumulative() runs, because it reads both
        // by index.
        this.values = Lists.transform(this.items, pair -> pair.first);
        this.weights = Lists.transform(this.items, pair -> pair.second);

        this.buildCumulative();
    }

    /**
     * Returns a single combined list from  >= 1 lists
     */
    @SafeVarargs
    public static <T> List<Pair<T, Double>> flatten(@NonNull List<Pair<T, Double>>... params) {
        ArrayList<Pair<T, Double>> flattened = Lists.newArrayList();
        for (List<Pair<T, Double>> pairList : params) {
            flattened.addAll(pairList);
        }
        return flattened;
    }

    @NonNull
    public final List<T> values;
    @NonNull
    public final List<Double> weights;

    /**
     * Builds the map that backs our methods and validates that the weights sum to 1.
     */
    public final void buildCumulative() {
        // The tolerance grows with the number of weights, one ulp of 1.0 (about 2.2e-16) per
        // weight, to absorb rounding in the sum: three weights allow about 6.7e-16, so 0.25, 0.25,
        // 0.5 pass, while 0.5, 0.6 fail with IllegalStateException.
        Preconditions.checkState(Math.abs(CollectionUtils.sum(this.weights) - 1) <= this.weights.size() * Math.ulp(1.0), StringDecoder.decode(""));

        // Weights are summed in list order onto the current totalWeight, so calling this method
        // again after construction keeps growing the total.
        CollectionUtils.forEachIndexed(this.weights, bidResult -> {
            this.totalWeight += bidResult.getValue();
            this.cumulativeMap.put(this.totalWeight, this.values.get(bidResult.getIndex()));
        });
    }

    /**
     * Picks a item with the given weight from the list of values or returns the given default value if no weighted value was selected.
     */
    @NonNull
    public T pickOrDefault(@NonNull T defaultValue) {
        Random random = new Random();

        // The draw lies in [0, totalWeight), and ceilingEntry returns the smallest key at or above
        // it: with keys 0.2, 0.5 and 1.0, a draw of 0.35 lands on 0.5 and returns the second
        // value.
        double value = random.nextDouble() * this.totalWeight;
        Map.Entry<Double, T> entry = this.cumulativeMap.ceilingEntry(value);
        // The default is used only when no key is at or above the draw, as with an empty map.
        return entry != null ? entry.getValue() : defaultValue;
    }
}
