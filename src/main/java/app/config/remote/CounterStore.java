/*
 * Keeps per-event counts in a shared Properties table, saves them to a private file, and later
 * hands each positive count to AdEventCallback as a report. init must run first: it creates the
 * single Handler on the given looper and loads the saved table, and until then increment and
 * scheduleSave do nothing. All changes to the table happen in handleMessage on that looper, so
 * increments, saves and report passes run one at a time. Each increment triggers a delayed save.
 * scheduleSave triggers a delayed report pass that sends every counter, clears the table and saves
 * the empty table.
 */
package app.config.remote;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import app.analytics.core.common.DataTaskListener;
import app.config.store.FlagSettings;
import app.enums.IoUtils;

import app.link.route.deeplink.StringDecoder;

/**
 * Persists event counters and reports them in batches.
 */
public class CounterStore implements Handler.Callback {

  /**
   * Guards init so later calls return without creating another handler or loading the file again.
   */
  public static boolean initialized;

  public static final String FILE_NAME =
      DataTaskListener.dataDir() + StringDecoder.decode("");

  private static final int MSG_INCREMENT = 1;
  private static final int MSG_SAVE = 2;
  private static final int MSG_PROCESS = 3;

  private static final int SAVE_DELAY_MS = 3000;

  /**
   * Filled by init and then changed only in handleMessage; keys are an event id behind a fixed
   * prefix, and values are decimal count strings.
   */
  public static final Properties counters = new Properties();

  public static Handler handler;
  /**
   * Counts increments since the last successful save; reaching 10 forces an immediate save.
   */
  public int pendingWrites;

  public static void init(final Context context, Looper looper) {
    if (initialized) {
      return;
    }
    initialized = true;

    // The CounterStore instance exists only as the handler's callback, so the context given here
    // is the one used for every later file write.
    handler = new Handler(looper, new CounterStore(context));

    // Load persisted data
    FileInputStream stream = null;
    try {
      stream = context.openFileInput(FILE_NAME);
      if (null != stream) {
        // A missing file shows up as IOException and is ignored; the table then stays empty until
        // the first increment's save creates the file.
        counters.load(stream);
      } else {
        AdEventCallback.reportError(22);
      }
    } catch (IOException e) {
      // No problem: we overwrite file on first event
    } catch (IllegalArgumentException exception) {

      // check message
      if (exception.getMessage() != null && exception.getMessage()
          .contains(StringDecoder.decode(""))) {
        // delete file
        context.deleteFile(FILE_NAME);

        // Properties.load throws IllegalArgumentException for a malformed unicode escape; when the
        // message matches, the unreadable file is deleted so the next save starts fresh.
        AdEventCallback.reportError(21);
      }
    } finally {
      if (null != stream) {
        IoUtils.closeQuietly(stream);
      }
    }
  }

  public CounterStore(final Context context) {
    this.context = context;
  }

  /**
   * Increments counter for specified event.
   *
   * @param eventId id of event to be incremented.
   */
  public static void increment(String eventId) {
    Handler h = handler;

    // Before init the handler is null and the event is dropped rather than queued.
    if (h == null) return;

    h.sendMessage(h.obtainMessage(MSG_INCREMENT, eventId));
  }

  /**
   * Schedules reporting of the collected counters.
   */
  public static void scheduleSave() {
    Handler h = handler;

    if (h == null) return;

    // Drops an already scheduled report
    h.removeMessages(MSG_PROCESS);

    // Removing any pending MSG_PROCESS first makes repeated calls collapse into one: the report
    // pass runs 3 seconds after the last call.
    h.sendEmptyMessageDelayed(MSG_PROCESS, SAVE_DELAY_MS);
  }

  @Override
  public boolean handleMessage(final Message msg) {
    switch (msg.what) {

      // Increment

      case MSG_INCREMENT: {
        String eventId = (String) msg.obj;

        String key = StringDecoder.decode("") + eventId;
        int value = 0;
        try {
          // A missing key parses the default; a non-numeric stored value throws and leaves value
          // at 0, so that entry restarts at 1.
          value = Integer.parseInt(counters.getProperty(key, StringDecoder.decode("")));
        } catch (NumberFormatException e) {
          // Just override entry
        }
        counters.setProperty(key, String.valueOf(value + 1));

        pendingWrites++;
        // Each increment replaces the pending save: below 10 pending writes the save moves 3 s
        // out, and on the 10th it goes to the front of the queue. Example: nine quick increments
        // give one save 3 s after the ninth, and a tenth saves at once.
        handler.removeMessages(MSG_SAVE);
        if (pendingWrites < 10) {
          handler.sendEmptyMessageDelayed(MSG_SAVE, SAVE_DELAY_MS);
        } else {
          handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_SAVE));
        }

        break;
      }

      // Process

      case MSG_PROCESS: {
        // Only keys with the counter prefix are reported; the prefix is cut off to get the event
        // id back.
        for (Enumeration<Object> iterator = counters.keys(); iterator.hasMoreElements(); ) {
          String key = (String) iterator.nextElement();
          if (!key.startsWith(StringDecoder.decode(""))) {
            continue;
          }

          String eventId = key.substring(StringDecoder.decode("").length());
          int value = 0;
          try {
            value = Integer.parseInt(counters.getProperty(key, StringDecoder.decode("")));
          } catch (NumberFormatException e) {
            // unparsable counters are skipped
          }

          // Zero and unparsable counts produce no report.
          if (value > 0) {
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(""), eventId);
            params.putInt(StringDecoder.decode(""), value);

            // short pause before each report
            try {
              Thread.sleep(1);
            } catch (InterruptedException e) {
              // remain silent
            }

            // send counter
            AdEventCallback.get().dispatch(67297397, params);
          }
        }

        // Records when the last report pass ran.
        FlagSettings.setStoredTime(System.currentTimeMillis());

        // Clearing after the loop sends each count once per pass; the MSG_SAVE queued next writes
        // the empty table over the file, so the same counts are not loaded again after a restart.
        counters.clear();

        // Ensure storage will be cleaned as well
        handler.sendEmptyMessage(MSG_SAVE);

        break;
      }

      // Save

      case MSG_SAVE: {
        FileOutputStream stream = null;
        try {
          stream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
          if (null != stream) {
            counters.store(stream, null);
            // pendingWrites resets only after a successful store, so after a failed write the
            // count keeps growing toward an immediate save.
            pendingWrites = 0;
          }
        } catch (AssertionError e) {
          // ignored
        } catch (Exception e) {
          // This means that we could not read or create file
          // We will try to continue work and will retry to store counters lately
        } finally {
          if (null != stream) {
            IoUtils.closeQuietly(stream);
          }
        }
      }
    }

    // Returning false lets Handler also call its own handleMessage, which does nothing for a plain
    // Handler.
    return false;
  }

  public final Context context;
}
