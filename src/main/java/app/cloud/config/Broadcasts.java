/*
 * Sends and receives in-app broadcasts about cloud sync. The send helpers put a sync result, or
 * one request's progress, into intents limited to the app's own package. registerCallback listens
 * once for a result intent, and parseResult turns that intent back into an HttpResult for a
 * Callback2. Starting a sync or an update check is left to CloudSyncManager, and cached tags are
 * wrapped as CloudFileInfo for listing.
 */
package app.cloud.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.cache.base.CloudSyncManager;
import app.cache.base.ThrottledLoader.Request2;
import app.link.route.deeplink.StringDecoder;
import app.net.HttpResult;
import app.sync.CacheStore;
import app.sync.Tag;

@Deprecated
public class Broadcasts {
    /**
     * Extra keys are computed by StringDecoder when the class loads. sendUpdate uses these
     * constants, while the other methods decode their keys inline.
     */
    public static final String ACTION = StringDecoder.decode("");
    public static final String EXTRA_FLAG = StringDecoder.decode("");
    public static final String EXTRA_CODE = StringDecoder.decode("");
    public static final String EXTRA_COUNT = StringDecoder.decode("");
    public static final String EXTRA_NAME = StringDecoder.decode("");
    public static final String EXTRA_TIME = StringDecoder.decode("");

    public static void requestSync(Context context, String reason) {
        CloudSyncManager.requestSync(context, reason);
    }

    /**
     * Puts status and code as extras, plus a flag that is true only when data is non-null and at
     * least zero: data 5 gives true, while -1 or null gives false.
     */
    public static void sendResult(Context context, @NonNull HttpResult<Integer> result) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), result.status);
        intent.putExtra(StringDecoder.decode(""), result.code);
        intent.putExtra(StringDecoder.decode(""), result.data != null && result.data >= 0);
        // Naming the package keeps delivery inside this app.
        intent.setPackage(context.getPackageName());
        // Any Throwable from sending is swallowed, so callers never see a failure.
        try {
            context.sendBroadcast(intent);
        } catch (Throwable e) {
        }
    }

    @WorkerThread
    public static List<CloudFileInfo> loadFiles(Context context) {
        List<CloudFileInfo> list = new ArrayList<>();
        List<Tag> tags = CacheStore.getTags();
        if (tags != null) {
            for (Tag tag : tags) {
                list.add(new CloudFileInfo(tag));
            }
        }

        return list;
    }

    /**
     * Reports progress for one request: its owner's name, the id, whether it finished, an item
     * count and a duration, all under the constant keys.
     */
    public static void sendUpdate(Context context, Request2 request, int id, boolean finished, int count, long duration) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_FLAG, finished);
        intent.putExtra(EXTRA_NAME, request.owner.name());
        intent.putExtra(EXTRA_CODE, id);
        intent.putExtra(EXTRA_COUNT, count);
        intent.putExtra(EXTRA_TIME, duration);
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent);
        } catch (Throwable e) {
        }
    }

    /** A manual update check: the callback hears the file list's answer (the sync broadcasts it). */
    public static void requestUpdates(Context context, Callback2 callback) {
        // The receiver is registered before the check starts, so a reply sent right away is not
        // missed.
        registerCallback(context, callback);
        CloudSyncManager.checkAppUpdate(context);
    }

    public static void registerCallback(Context context, Callback2 callback) {
        // CloudSyncManager is initialised before the receiver is registered for the decoded
        // action.
        CloudSyncManager.init(context);
        // One-shot receiver: unregisters itself and delivers the result off the main thread
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                context.unregisterReceiver(this);
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The intent is parsed on the background thread, not inside onReceive.
                        callback.onResult(parseResult(intent));
                        return null;
                    }
                });
            }
        }, new IntentFilter(StringDecoder.decode("")));
    }

    /**
     * Takes two int extras, each -1 when absent, as the HttpResult's constructor arguments, and
     * stores a boolean that defaults to false in data. The raw type lets data hold a Boolean.
     */
    public static HttpResult parseResult(Intent intent) {
        int total = intent.getIntExtra(StringDecoder.decode(""), -1);
        int index = intent.getIntExtra(StringDecoder.decode(""), -1);
        boolean finished = intent.getBooleanExtra(StringDecoder.decode(""), false);
        HttpResult result = new HttpResult<>(total, index);
        result.data = finished;
        return result;
    }

    /**
     * Called on a background thread, at most once for each registration.
     */
    public interface Callback2 {
        void onResult(HttpResult result);
    }
}
