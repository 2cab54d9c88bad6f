/*
 * Keeps three static sets of activity classes, one per base type (InlandSplActivity,
 * InlandNatActivity, InlandInterActivity), and fills them once when this class is first
 * initialized. The static initializer calls initializeAliasActivities, which passes three alias
 * classes through registerWith. registerWith files each class under the first base type it extends
 * and rejects classes that extend none. The lookup methods then return one registered class chosen
 * at random from the matching set, or absent when that set is empty. After registering, the
 * initializer sends a ParamsBuilder event listing the contents of all three sets.
 */
package org.lorvaria.mediation.alias;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.util.Random;
import java.util.Set;

import org.inland.mediation.activity.InlandInterActivity;
import org.inland.mediation.activity.InlandNatActivity;
import org.inland.mediation.activity.InlandSplActivity;
import org.inland.mediation.activity.alias.SplashActivityAlias;
import org.inland.mediation.activity.alias.NativeActivityAlias;
import org.inland.mediation.activity.alias.InterstitialActivityAlias;

import app.resources.TimeoutEventBuilder.ParamsBuilder;

import app.link.route.deeplink.StringDecoder;

@Keep
public final class AliasActivityCollector {
    public static final String TAG = StringDecoder.decode("");

    /**
     * HashSet sized for one entry; it grows like any HashSet if more classes are registered, and
     * there is no synchronization around adds or reads.
     */
    @NonNull
    public static final Set<Class<? extends InlandSplActivity>> subClassesOfInlandSplActivity = Sets.newHashSetWithExpectedSize(1);

    @NonNull
    public static final Set<Class<? extends InlandNatActivity>> subClassesOfInlandNatActivity = Sets.newHashSetWithExpectedSize(1);

    @NonNull
    public static final Set<Class<? extends InlandInterActivity>> subClassesOfInlandInterActivity = Sets.newHashSetWithExpectedSize(1);

    @Keep
    public static void initializeAliasActivities() {
        registerWith(SplashActivityAlias.class);
        registerWith(InterstitialActivityAlias.class);
        registerWith(NativeActivityAlias.class);
    }

    @Keep
    public static void registerWith(@NonNull final Class<?> clazz) {
        // The checks run in order Spl, Nat, Inter, so a class assignable to more than one base
        // type lands only in the first matching set. The unchecked casts below are covered by
        // these isAssignableFrom tests.
        if (InlandSplActivity.class.isAssignableFrom(clazz)) {
            subClassesOfInlandSplActivity.add((Class<? extends InlandSplActivity>) clazz);
        } else if (InlandNatActivity.class.isAssignableFrom(clazz)) {
            subClassesOfInlandNatActivity.add((Class<? extends InlandNatActivity>) clazz);
        } else if (InlandInterActivity.class.isAssignableFrom(clazz)) {
            subClassesOfInlandInterActivity.add((Class<? extends InlandInterActivity>) clazz);
        } else {
            // Any class outside all three hierarchies fails here, with a message joining the class
            // and the three base types.
            throw new IllegalArgumentException(clazz + StringDecoder.decode("")
                    + InlandSplActivity.class + StringDecoder.decode("")
                    + InlandNatActivity.class + StringDecoder.decode("")
                    + InlandInterActivity.class);
        }
    }

    @NonNull
    public static Optional<Class<? extends InlandSplActivity>> subClassOfInlandSplActivity() {
        // An empty set yields absent rather than letting nextInt(0) throw
        // IllegalArgumentException.
        if (subClassesOfInlandSplActivity.isEmpty()) {
            return Optional.absent();
        } else {
            // Iterables.get walks the set up to the random index, so cost grows with set size.
            // With two classes, nextInt(2) gives 0 or 1, and the element at that position in the
            // HashSet's iteration order is returned; with one class, that class is always
            // returned.
            return Optional.of(Iterables.get(subClassesOfInlandSplActivity, new Random().nextInt(subClassesOfInlandSplActivity.size())));
        }
    }

    @NonNull
    public static Optional<Class<? extends InlandNatActivity>> subClassOfInlandNatActivity() {
        if (subClassesOfInlandNatActivity.isEmpty()) {
            return Optional.absent();
        } else {
            return Optional.of(Iterables.get(subClassesOfInlandNatActivity, new Random().nextInt(subClassesOfInlandNatActivity.size())));
        }
    }

    @NonNull
    public static Optional<Class<? extends InlandInterActivity>> subClassOfInlandInterActivity() {
        if (subClassesOfInlandInterActivity.isEmpty()) {
            return Optional.absent();
        } else {
            return Optional.of(Iterables.get(subClassesOfInlandInterActivity, new Random().nextInt(subClassesOfInlandInterActivity.size())));
        }
    }

    static {
        // Registration must come first so that the strings sent below reflect the filled sets;
        // Iterables.toString renders each set in bracketed, comma-separated form.
        initializeAliasActivities();
        // Report which alias activities were registered.
        new ParamsBuilder().setFooter(StringDecoder.decode("")).setTitle(StringDecoder.decode("")).setMessage(Iterables.toString(subClassesOfInlandSplActivity)).setDetail(Iterables.toString(subClassesOfInlandNatActivity)).setName(Iterables.toString(subClassesOfInlandInterActivity)).build().send();
    }

}
