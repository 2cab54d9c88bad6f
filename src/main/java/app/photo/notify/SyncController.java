package app.photo.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.cloud.config.CloudStorageFacade;
import app.notify.schedule.AdManager;
import app.notify.schedule.SecondaryRuleNotify;
import app.notify.schedule.TaskScheduler;
import app.notify.schedule.TypeOneRule;
import app.notify.schedule.TypeThreeRule;

/**
 * Runs the new-photo and reminder rules (new_photo_notify_rule.json, app.notify.schedule) on their
 * own thread. Each message carries the rule that handles it, with the current network (1 mobile,
 * 2 wifi, -1 none): 1001 a timed reminder, 1002 the periodic check, 1003 the day's schedule
 * (at the start, at midnight and when a new rule file arrives), 1004 a network change,
 * 1005 new pictures; 1007 says the rules are off and drops what is pending.
 */
public final class SyncController implements Handler.Callback {
    public static final SyncController INSTANCE = new SyncController();
    public static final Companion Companion = new Companion();
    public static final String RULE_FILE = "new_photo_notify_rule.json";

    public Context context;
    public Handler handler;
    public boolean watching;

    public synchronized void init(Context context) {
        if (handler != null) {
            return;
        }
        this.context = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("new_photo_notify");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        handler.obtainMessage(1003, new TaskScheduler()).sendToTarget();
        if (!watching) { // the cloud file watch is the process's: one is enough
            watching = true;
            CloudStorageFacade.watchFiles(filename -> handler.obtainMessage(1003, new SecondaryRuleNotify()).sendToTarget(), RULE_FILE);
        }
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!isInitialStickyBroadcast()) {
                    handler.obtainMessage(1004, new TypeThreeRule()).sendToTarget();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** New pictures may be there: the rules for them run. */
    public void flush() {
        if (handler != null) {
            handler.obtainMessage(1005, new TypeOneRule()).sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1007) {
            handler.removeCallbacksAndMessages(null);
        } else if (msg.obj instanceof AdManager) {
            ((AdManager<?>) msg.obj).handle(handler, new AppConfig().getRule(), networkType());
        }
        return true;
    }

    public int networkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    public static final class Companion {
        public SyncController getInstance() {
            return INSTANCE;
        }
    }
}
