/*
 * Small static helpers over collections and iterables: indexed iteration, a single-match search,
 * null-tolerant emptiness checks and concatenation, the maximum of mapped values, filtering and
 * summing doubles. Every method that returns a list builds a new ArrayList instead of handing back
 * an argument, and no method keeps state between calls. forEachIndexed wraps each element in the
 * nested IndexedValue holder, which WeightedSelector uses to pair each weight with the value at
 * the same position.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Consumer;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import app.link.route.deeplink.StringDecoder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Convenience methods for dealing with {@link Collection}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CollectionUtils {
    /**
     * Performs the given action for each element of the {@link Collection} and its index.
     *
     * <p>Please be aware that the elements are iterated through in the order they're previously defined in the collection and by keeping track of a running index.
     *
     * @param collection The collection that is being iterated through.
     * @param consumer   The consumer of type {@link IndexedValue}. It is invoked for each element with its index, in the iteration order of the original collection.
     */
    public static <T> void forEachIndexed(@NonNull Collection<T> collection, @NonNull Consumer<IndexedValue<T>> consumer) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(consumer);

        // The index counts elements in iteration order starting at 0, so a list [a, b] gives the
        // consumer (0, a) and then (1, b); for an unordered collection the index only reflects the
        // order its iterator yields.
        int runningIndex = 0;
        for (T t : collection) {
            consumer.accept(new IndexedValue<>(runningIndex++, t));
        }
    }

    /**
     * Returns a single element of this collection matching the given {@code predicate}, or throws an exception if there are none or several matching elements.
     *
     * @param collection The {@link Collection to be searched through} to find a single element.
     * @param predicate  The predicate a value should satisfy to match.
     * @return The element matching the given predicate.
     */
    @NonNull
    public static <T> T findSingle(@NonNull Collection<? extends T> collection, @NonNull Predicate<T> predicate) {
        Preconditions.checkNotNull(collection);
        Preconditions.checkNotNull(predicate);

        // foundOne is kept apart from found because a matching element may itself be null, so
        // found alone cannot show whether a match was seen.
        boolean foundOne = false;
        T found = null;
        for (T t : collection) {
            if (predicate.apply(t)) {
                // The search stops at the second match: with an is-even predicate, [2, 3, 4]
                // throws on reaching 4 without looking further, while [1, 2, 3] returns 2.
                if (foundOne) {
                    throw new IllegalArgumentException(StringDecoder.decode(""));
                }
                found = t;
                foundOne = true;
            }
        }
        // An empty collection, or one with no match, ends here with NoSuchElementException.
        if (!foundOne) {
            throw new NoSuchElementException(StringDecoder.decode(""));
        }
        return found;
    }

    /**
     * Whether or not the collection is null or empty.
     */
    public static boolean isNullOrEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Combines the two lists of (possibly null) items.
     *
     * @param list0 The first list of items to be combined.
     * @param list1 The second list of items to be combined.
     * @return The combined list of values, based on whether or not each list is null or empty.
     */
    @NonNull
    public static <T> List<T> concat(@Nullable List<T> list0, @Nullable List<T> list1) {
        // A new list is always returned, so the caller may change it without touching either
        // input; null and empty inputs add nothing, e.g. concat(null, [x]) gives [x] and
        // concat(null, null) gives an empty list.
        List<T> result = Lists.newArrayList();

        if (!isNullOrEmpty(list0)) {
            result.addAll(list0);
        }
        if (!isNullOrEmpty(list1)) {
            result.addAll(list1);
        }

        return result;
    }

    /**
     * Returns the largest value yielded by `function` function or an absent {@link Optional} if there are no elements.
     *
     * @return The value yielded from running `function` on the elements from the iterator that yields the largest value.
     */
    @NonNull
    public static <T, R extends Comparable<R>> Optional<R> maxOf(@NonNull Iterable<T> iterable, @NonNull Function<T, R> function) {
        // The first element seeds the maximum, so no sentinel value is needed, and the function
        // runs exactly once per element.
        Iterator<T> iterator = iterable.iterator();
        if (!iterator.hasNext()) {
            return Optional.absent();
        }
        R maxElem = function.apply(iterator.next());
        while (iterator.hasNext()) {
            R candidate = function.apply(iterator.next());
            // Only a strictly greater candidate replaces the current maximum, so among equal
            // results the first one seen is kept.
            if ((maxElem.compareTo(candidate) < 0)) {
                maxElem = candidate;
            }
        }
        return Optional.fromNullable(maxElem);
    }

    /**
     * Returns a list containing only values matching the given predicate.
     *
     * @param list      The {@link List} to filter for the values that pass.
     * @param predicate The function T -> Boolean. `predicate` function is "true", such item is it's put in the list.
     * @param <E>       Value inside list.
     * @return The list containing only those values matching the given predicate.
     */
    @NonNull
    public static <E> List<E> filter(@NonNull List<E> list, @NonNull Predicate<? super E> predicate) {
        Objects.requireNonNull(list);
        Objects.requireNonNull(predicate);

        // Matching elements go into a new list in their original order; an empty input or no
        // matches give an empty list.
        List<E> resultList = Lists.newArrayList();

        for (E element : list) {
            boolean matches = predicate.apply(element);
            if (matches) {
                resultList.add(element);
            }
        }

        return resultList;
    }

    /**
     * Gets the sum of all of the given numbers.
     */
    public static double sum(@NonNull Iterable<Double> doubles) {
        // An empty iterable sums to 0.0, and [0.25, 0.75] gives 1.0; a null element stops the sum
        // with NullPointerException from the check before it is unboxed.
        double sum = 0.0;
        for (Double d : doubles) {
            Preconditions.checkNotNull(d);
            sum += d;
        }

        return sum;
    }

    /**
     * Helper for "indexed iteration function" such as `CollectionUtils.forEachIndexed`.
     *
     * @param <T> Value in the pair.
     */
    public static final class IndexedValue<T> {
        /**
         * Immutable pair of a position and its element, created new for every element by
         * forEachIndexed; the fields are public and final, and the getters return the same values.
         */
        public IndexedValue(int index, T value) {
            this.index = index;
            this.value = value;
        }

        public final T value;

        public final T getValue() {
            return value;
        }

        public final int index;

        public final int getIndex() {
            return this.index;
        }
    }
}
