/*
 * Records when each key was last seen and reports the milliseconds since then, using the wall
 * clock. All access to the shared map goes through methods synchronized on the class, and the
 * background pruning task takes the same lock. record and elapsedSince both call cleanup, which at
 * most every two hours queues a task that removes entries older than six hours or dated in the
 * future.
 */
package app.config.store;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.stats.AsyncExecutors;

public class TimestampTracker {

  public static final HashMap<String, Long> timestamps = new HashMap<>(20);

  /**
   * Starts at class load, so the first pruning is queued no earlier than two hours after that.
   */
  public static long lastCleanup = System.currentTimeMillis();

  public static synchronized void record(String key) {
    timestamps.put(key, System.currentTimeMillis());

    cleanup();
  }

  /**
   * Returns -1 for an unknown key or when the clock has moved back past the recorded time; for
   * example, recorded 10000 and now 9000 gives -1 rather than a negative duration.
   */
  public static synchronized long elapsedSince(String key) {

    // if map contains a key
    if (timestamps.containsKey(key)) {

      // time of recorded timestamp
      long recorded = timestamps.get(key);

      // current time
      long current = System.currentTimeMillis();

      // check that the current time is not earlier than the recorded time
      if (current >= recorded) {
        // return time difference between current time and recorded time
        return current - recorded;
      }

    }

    // Reached only on the -1 paths; a successful lookup returns before it.
    cleanup();

    return -1;
  }

  public static synchronized void cleanup() {

    // last cleanup performed more than two hours ago?
    if (System.currentTimeMillis() - lastCleanup > TimeUnit.HOURS.toMillis(2)) {

      AsyncExecutors.executor.execute(new Runnable() {
        @Override
        public void run() {
          long now = System.currentTimeMillis();

          // The task runs on another thread, so it takes the class lock itself and waits until the
          // caller that queued it leaves its synchronized method.
          synchronized (TimestampTracker.class) {
            // iterate over timestamp map
            Iterator<Map.Entry<String, Long>> iterator = getTimestamps().entrySet().iterator();

            // iterate over timestamps
            while (iterator.hasNext()) {

              // get map entry
              Map.Entry<String, Long> entry = iterator.next();

              // get time of recorded timestamp
              long time = entry.getValue();

              // timestamp is in future?
              if (time > now) {
                // Entries dated in the future would otherwise never age out, because now - time
                // stays negative.
                iterator.remove();
                continue;
              }

              // timestamp was recorded more than 6 hours ago?
              if (now - time > TimeUnit.HOURS.toMillis(6)) {
                iterator.remove();
              }
            }
          }

        }
      });

      // Set when the task is queued, not when it finishes, so no further pass is queued for two
      // more hours.
      lastCleanup = System.currentTimeMillis();
    }

  }

  /**
   * Returns the live map, not a copy, so callers must hold the class lock to touch it.
   */
  public static HashMap<String, Long> getTimestamps() {
    return timestamps;
  }

}
