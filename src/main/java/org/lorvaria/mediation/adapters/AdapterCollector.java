/*
 * Finds adapter registrar classes by name, creates each one by reflection, and groups them into
 * one NetworkRegistry per thread mode. The class initializer fills the shared name set. collect()
 * then turns every name into a success or failure result and walks those results once. Each
 * success is registered into the registry for its thread mode. Each failure builds and sends an
 * event carrying the error message, so one broken adapter never stops the rest from registering.
 */
package org.lorvaria.mediation.adapters;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.annotations.Adapter.ThreadMode;

import app.bidding.core.NetworkRegistrar;
import app.bidding.core.NetworkRegistry;
import app.bidding.core.Result;
import app.bidding.core.ValueConsumer;
import app.resources.TimeoutEventBuilder.ParamsBuilder;

import app.link.route.deeplink.StringDecoder;

@Keep
public final class AdapterCollector {

  /**
   * Shared, mutable set of fully qualified registrar class names read by collect(). Being a
   * HashSet, it drops repeated names and has no fixed iteration order, so registrars may register
   * in any order.
   */
  @Keep
  @NonNull
  public static final Set<String> adapterRegistrants = new HashSet<>();

  static {
    // Runs once when the class is initialized, so the set is already filled before collect() can
    // first read it.
    initAdapterRegistrants();
  }

  // Reflectively access adapter registration code and register any found adapters
  @NonNull
  public static Optional<Map<Adapter.ThreadMode, NetworkRegistry>> collect() {
    // No adapters? Don't waste any time
    if (adapterRegistrants.isEmpty()) {
      // An empty set builds and sends an event and skips all reflective work.
      ParamsBuilder params = new ParamsBuilder();
      params.setName(StringDecoder.decode(""));
      params.setDescription(StringDecoder.decode(""));
      params.build().send();

      // Absent means no names were configured at all. It does not mean that every registrar
      // failed.
      return Optional.absent();
    }

    // Collections2.transform gives a lazy view, so the function below runs each time the view is
    // iterated. The single loop further down therefore loads and instantiates each class exactly
    // once.
    Collection<Result<NetworkRegistrar>> results =
        Collections2.transform(
            adapterRegistrants,
            new Function<String, Result<NetworkRegistrar>>() {
              @Override
              public Result<NetworkRegistrar> apply(String classLoc) {
                try {
                  Class<?> clazz = Class.forName(classLoc);
                  // Class.newInstance needs an accessible no-argument constructor. Any exception
                  // the constructor throws passes through to the catch below.
                  NetworkRegistrar registrar = (NetworkRegistrar) clazz.newInstance();
                  Preconditions.checkNotNull(registrar, StringDecoder.decode(""));
                  return Result.success(registrar);
                } catch (Throwable t) {
                  // Catching Throwable turns a missing class, a failed static initializer, a wrong
                  // type (ClassCastException) or a failed null check into a failure result instead
                  // of aborting the whole collection.
                  return Result.failure(t);
                }
              }
            });

    // Keyed by the thread mode each registrar reports. Registries are created lazily, so only
    // modes that are actually used get an entry.
    final Map<ThreadMode, NetworkRegistry> registries = new HashMap<>();
    for (Result<NetworkRegistrar> result : results) {
      result.onSuccess(
          new ValueConsumer<NetworkRegistrar>() {
            @Override
            public void accept(NetworkRegistrar registrar) {
              ThreadMode threadMode = registrar.initializeThread();
              NetworkRegistry registry = registries.get(threadMode);
              // For example, three registrars reporting modes A, A and B give a map with two
              // entries. A's registry receives two registerWith calls and B's registry receives
              // one.
              if (registry == null) {
                registry = NetworkRegistry.create();
                registries.put(threadMode, registry);
              }

              registrar.registerWith(registry);
            }
          });

      result.onFailure(
          new ValueConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
              ParamsBuilder params = new ParamsBuilder();
              params.setName(StringDecoder.decode(""));
              params.setDescription(StringDecoder.decode(""));
              // getMessage() may be null for exceptions created without a message, so the event
              // may carry no message.
              params.setMessage(throwable.getMessage());
              params.build().send();
            }
          });
    }

    // Present whenever names existed, even if every registrar failed and the map is empty.
    return Optional.<Map<ThreadMode, NetworkRegistry>>of(registries);
  }

  /**
   * Public, so a later call adds the same decoded names again. The set simply keeps one copy of
   * each.
   */
  @Keep
  public static void initAdapterRegistrants() {
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
    adapterRegistrants.add(StringDecoder.decode(""));
  }
}
