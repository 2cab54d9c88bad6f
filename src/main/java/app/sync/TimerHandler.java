/*
 * Runs a repeating tick on its own HandlerThread. Each what-6 message that carries an
 * ActivityOwner asks the active, unfinished loaders to load. The gap to the next tick grows by 200
 * ms after ticks that did work and drops back to interval after idle ticks. Once elapsedRealtime
 * passes the deadline, one last background load may run and then the looper quits, which ends the
 * thread. Factory starts the thread and turns a timeout into an absolute deadline.
 */
package app.sync;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.jetbrains.annotations.NotNull;

import app.cache.base.ThrottledLoader;

public final class TimerHandler extends Handler {
  public final ThrottledLoader[] loaders;
  /**
   * Current gap between ticks. It is changed only in handleMessage, on the handler's own thread.
   */
  public long delay;
  /**
   * Absolute elapsedRealtime value, not a duration.
   */
  public final long deadline;
  public final long interval;
  public static final Factory FACTORY = new Factory((byte)0);

  /**
   * The marker is ignored; it only selects this overload.
   */
  public TimerHandler(Looper looper, ThrottledLoader[] loaders, long deadline, long interval, byte marker) {
    this(looper, loaders, deadline, interval);
  }

  @Override
  public void handleMessage(@NotNull Message msg) {
    // Only what 6 is a tick; any other message is dropped.
    if (msg.what != 6) return;
    long now = SystemClock.elapsedRealtime();
    if (now > this.deadline) {
      // Past the deadline: give the background loader one last load, then stop the thread
      this.removeMessages(6);
      ThrottledLoader background = null;
      for (ThrottledLoader throttledLoader : this.loaders) {
        if (throttledLoader instanceof BackgroundJob) {
          background = throttledLoader;
          break;
        }
      }
      if (background != null) {
        if (app.config.ConfigHelper.getValue() == -2) {
          Object obj = msg.obj;
          // Without an ActivityOwner in msg.obj, the final background load is skipped.
          if (!(obj instanceof ActivityOwner)) {
            obj = null;
          }
          ActivityOwner owner = (ActivityOwner)obj;
          if (owner != null) {
            ThrottledLoader.Request2 request = new ThrottledLoader.Request2(owner);
            background.load(request);
          }
        }
      }
      this.getLooper().quit();
    } else {
      Object obj = msg.obj;
      if (!(obj instanceof ActivityOwner)) {
        obj = null;
      }
      ActivityOwner owner = (ActivityOwner)obj;
      if (owner != null) {
        Bundle params = new Bundle();
        params.putString("action_s", "C_SY");
        params.putString("flag_s", owner.toString());
        EventLogger.dispatchCloud(params);
        // An enabled owner resets every loader before this tick's loads.
        if (owner.enabled) {
          resetAll();
        }
        ThrottledLoader[] loaders = this.loaders;
        boolean update = false;
        for (ThrottledLoader loader : loaders) {
          if (loader.isActive() && !loader.finished) {
            boolean hasData = owner.flag;
            boolean shouldLoad = hasData || loader.isPending();
            // Background jobs run ConfigHelper.run whether or not shouldLoad holds, and they still
            // count as work for the delay.
            if (loader instanceof BackgroundJob) {
              app.config.ConfigHelper.run();
            } else {
              if (!shouldLoad) {
                continue;
              }
              ThrottledLoader.Request2 request = new ThrottledLoader.Request2(owner);
              loader.load(request);
            }
            update = true;
          }
        }
        // With interval 1000, two busy ticks give gaps of 1200 and then 1400, and an idle tick
        // resets the gap to 1000.
        if (update) {
          this.delay += 200L;
        } else {
          this.delay = this.interval;
        }
      }
      // The next tick always carries MSG_TIMER and is scheduled even when this message had no
      // ActivityOwner.
      this.sendMessageDelayed(this.obtainMessage(6, ActivityOwner.MSG_TIMER), this.delay);
    }
  }

  public final void resetAll() {
    ThrottledLoader[] loaders = this.loaders;
    for (ThrottledLoader loader : loaders) {
      loader.reset();
    }
  }

  public TimerHandler(Looper looper, ThrottledLoader[] loaders, long deadline, long interval) {
    super(looper);
    this.loaders = loaders;
    this.deadline = deadline;
    this.interval = interval;
    this.delay = interval;
    SystemClock.elapsedRealtime();
    // The first tick comes 1000 ms after construction, whatever interval is.
    this.sendMessageDelayed(this.obtainMessage(6, ActivityOwner.MSG_TIMER), 1000L);
  }

  public static final class Factory {
    public Factory() {
    }

    public Factory(byte marker) {
      this();
    }

    @NotNull
    public static TimerHandler create(@NotNull String threadName, @NotNull ThrottledLoader[] loaders, long timeout, long interval) {
      HandlerThread thread = new HandlerThread(threadName);
      thread.start();
      return new TimerHandler(thread.getLooper(), loaders, SystemClock.elapsedRealtime() + timeout, interval, (byte) 0);
    }
  }
}
