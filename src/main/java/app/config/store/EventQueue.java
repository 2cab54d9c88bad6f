/*
 * Hands an event to the shared background executor. There BundleGuard.checkBundle decides whether
 * its parameters may go out, and the configured sender sends it. Two event names go through
 * sendRaw, all others through send, with the same arguments.
 */
package app.config.store;

import android.os.Bundle;

import app.link.route.deeplink.StringDecoder;
import sdk.internal.AppConfig;
import app.stats.AsyncExecutors;
import app.welverel.BundleGuard;

public class EventQueue {

  private static final int QUEUE_SIZE = 1023;

  public static void enqueue(final String name,
                             final int flags,
                             final int maxCount,
                             final String conversionTag,
                             final String currency,
                             final Bundle params,
                             final long value,
                             final boolean revenueAll,
                             final boolean upper,
                             final int hash) {

    // When 1023 or more tasks are already waiting, the event is dropped silently, which bounds
    // memory during bursts.
    if (AsyncExecutors.executor.getQueue().size() < QUEUE_SIZE) {
      AsyncExecutors.executor.execute(new Runnable() {
        @Override
        public void run() {
          // Runs later on the executor thread and reads params directly, so the caller must not
          // change that Bundle after enqueue returns.
          if (BundleGuard.checkBundle(flags, params)) {

            if (StringDecoder.decode("").equals(name) ||
                StringDecoder.decode("").equals(name)) {
              AppConfig.getSender().sendRaw(name, flags, params, maxCount, hash, value, revenueAll, upper,
                  conversionTag, currency);
            } else {
              AppConfig.getSender().send(name, flags, params, maxCount, hash, value, revenueAll, upper,
                  conversionTag, currency);
            }
          }

        }
      });
    }
  }
}
