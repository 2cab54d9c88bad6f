/*
 * Provides a shared executor and a factory for thread pools whose threads are named and whose
 * queue is bounded.
 */
package app.ads.splash;

import app.ad.util.NamedThreadFactory;
import app.link.route.deeplink.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
  public final static ThreadPoolExecutor executor;
  static {
    executor = createExecutor(StringDecoder.decode(""),2, 20);
  }

  public static ThreadPoolExecutor createExecutor(String poolName, int corePoolSize, int maximumPoolSize) {
    // Threads beyond the core start only after the 10-slot queue fills. With 2 core and 20
    // maximum, 20 running plus 10 queued means the 31st task goes to RejectionHandler. A
    // keep-alive of zero lets idle extra threads end at once.
    return new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 0L,
      TimeUnit.MILLISECONDS, new LinkedBlockingQueue(10), new NamedThreadFactory(poolName),
      new RejectionHandler());
  }
}
