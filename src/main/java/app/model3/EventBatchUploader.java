/*
 * Collects tracked events on a dedicated handler thread, saves them to a stored queue when they
 * are not sent right away, and uploads them over HTTP in batches of 100 on a shared executor.
 * Callers enqueue through addEvent, which posts what=1. Depending on the mode and on connectivity,
 * the handler then schedules either a flush to storage (what=2) or a batch upload (what=3).
 * prepareBatches merges pending and stored events into batches, and uploadBatches sends them from
 * the last batch down to the first; the uploading flag allows only one run at a time. Failed
 * batches collect in retryEvents and are saved through what=10, while a separate what=15 loop
 * accumulates uptime.
 */
package app.model3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import events.data.model.TrackedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppConfig;
import app.stats.AsyncExecutors;
import app.network.upload.ResponseParser;
import app.network.upload.UploadBatch;
import app.upload.UploadConfig;
import app.link.route.deeplink.StringDecoder;
import sdk.config.internal.mode.UploadMode;
import sdk.config.internal.remote.RemoteConfig;
import app.config.remote.SessionTracker;
import sdk.config.internal.remote.UploadStatus;
import sdk.config.internal.remote.UsageReporter;
import sdk.config.internal.store.BatchStore;
import app.config.store.BundleTypes;
import app.config.store.FlagSettings;
import app.config.store.Identity;
import app.config.store.TimeChecks;
import app.net.HttpRequest;
import app.net.HttpResult;
import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;
import app.config.ConfigHelper;

public abstract class EventBatchUploader extends AdEventCallback {

    /**
     * Static, so it is shared by every instance; scheduleNextRun sets it and reportUptime measures
     * the gap since then.
     */
    public static long lastRunMillis;
    public Handler handler;
    /**
     * Both the handler thread and the executor callback touch these lists; the synchronized
     * wrappers lock each single call, not sequences such as a size check followed by a remove.
     */
    public final List<TrackedEvent> pendingEvents = Collections.synchronizedList(new ArrayList<>());
    public final List<List<TrackedEvent>> batches = Collections.synchronizedList(new ArrayList<>());
    public final List<TrackedEvent> retryEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * Set to true by uploadBatches and reset to false only inside the upload callback; while it is
     * true, new uploads are refused and event messages schedule nothing.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);
    public final String eventKey = StringDecoder.decode("");
    public final String indexKey = StringDecoder.decode("");
    /**
     * Bundle key under which scheduleRetryAt stores its text and handleRetryNow reads it back.
     */
    public final String messageKey = StringDecoder.decode("");

    public EventBatchUploader() {
        // getLooper blocks until the started thread has prepared its looper, so the handler and
        // SessionTracker always receive a live looper and share one serial thread.
        HandlerThread thread = new HandlerThread(getThreadName());
        thread.start();
        Looper looper = thread.getLooper();
        initHandler(looper);
        SessionTracker.attach(AppUtils.getContext(), looper);
    }

    public final void initHandler(Looper runner) {
        handler = new Handler(runner) {
            @Override
            public void handleMessage(Message msg) {
                // All work is keyed by what: 1 event, 2 flush, 3 batch upload, 5 usage report, 10
                // save retries, 11 delayed retry, 12 session string, 15 uptime tick.
                switch (msg.what) {
                    case 1:
                        handleEventMessage(msg);
                        break;
                    case 2:
                        flushPending();
                        break;
                    case 5:
                        reportUsage();
                        break;
                    case 3:
                        // With the config disabled, the batch request is dropped and the events
                        // stay in pendingEvents.
                        if (!AppConfig.instance().isEnabled()) {
                            return;
                        }

                        prepareBatches(msg.getData());
                        break;
                    case 12:
                        recordSessionFromBundle(msg.getData());
                        break;
                    case 10:
                        clearRetryNow();
                        break;
                    case 11:
                        handleRetryNow(msg);
                        break;
                    case 15:
                        reportUptime();
                        break;
                }
            }
        };
    }

    public final void handleRetryNow(Message msg) {
        // Does nothing while an upload is running; otherwise it uploads when online and persists
        // to storage when offline.
        if (!uploading.get()) {
            boolean online = NetworkUtils.isOnline(AppUtils.getContext());
            if (online) {
                scheduleRetry(msg.getData().getString(messageKey));
            } else {
                scheduleFlush();
            }
        }
    }

    public final void clearRetryNow() {
        // retryEvents is cleared only after a successful save, so a failed write keeps the events
        // in memory for the next attempt.
        boolean saved = BatchStore.saveEvents(retryEvents, getRetryQueue());
        if (saved) {
            retryEvents.clear();
        }
    }

    public final void handleEventMessage(Message msg) {
        TrackedEvent event = (TrackedEvent) msg.obj;
        // arg1 holds the index passed to addEvent and is compared against UploadMode ordinals.
        int status = msg.arg1;

        if (event != null) {
            // Keep at most 1000 pending events, dropping the oldest
            if (pendingEvents.size() >= 1000) {
                pendingEvents.remove(0);
            }
            pendingEvents.add(event);
        }

        if (!UploadStatus.check(StringDecoder.decode("")) && AppConfig.instance() != null) {
            // A PENDING mode triggers an upload attempt as soon as possible; every other mode only
            // persists the events after the flush delay.
            if (status == UploadMode.PENDING.ordinal()) {
                if (!uploading.get()) {
                    boolean online = NetworkUtils.isOnline(AppUtils.getContext());
                    if (online) {
                        scheduleRetry(StringDecoder.decode(""));
                    } else {
                        scheduleFlush();
                    }
                }
            } else {
                if (!uploading.get()) {
                    scheduleFlush();
                }
            }
        }
    }

    public final void flushPending() {
        // Same save-then-clear rule as clearRetryNow, applied to pendingEvents.
        boolean saved = BatchStore.saveEvents(pendingEvents, getRetryQueue());
        if (saved) {
            pendingEvents.clear();
        }
    }

    public final void scheduleFlush() {
        Message flushMsg = handler.obtainMessage();
        flushMsg.what = 2;
        // Removing any queued what=2 debounces the flush: a burst of events produces one flush,
        // 1000 ms after the last one.
        handler.removeMessages(2);
        handler.sendMessageDelayed(flushMsg, 1000);
    }

    public final void scheduleRetry(String message) {
        // Repeated calls within 500 ms collapse into one upload. The message carries no data, but
        // the handler's getData returns an empty Bundle, so prepareBatches still passes its null
        // check.
        handler.removeMessages(3);
        Message postMsg = handler.obtainMessage();
        postMsg.what = 3;
        handler.sendMessageDelayed(postMsg, 500);
    }

    public void cancelUsageReport() {
        handler.removeMessages(5);
    }

    public void scheduleUsageReport() {
        handler.removeMessages(5);
        Message msg = handler.obtainMessage();
        msg.what = 5;
        // 300000 ms is five minutes; a new call replaces any report already queued.
        handler.sendMessageDelayed(msg, 300000);
    }

    /**
     * delayUntil is passed to sendMessageDelayed, so it is a delay relative to now, not a
     * wall-clock time; only the latest what=11 survives.
     */
    public void scheduleRetryAt(String msg, long delayUntil) {
        Message pending = handler.obtainMessage();
        pending.what = 11;
        handler.removeMessages(11);
        Bundle data = new Bundle();
        data.putString(messageKey, msg);
        pending.setData(data);
        handler.sendMessageDelayed(pending, delayUntil);
    }

    public final void reportUsage() {
        UsageReporter.report();
    }

    /**
     * Saves retryEvents 200 ms later through what=10; the removeMessages call keeps repeated
     * failures from queuing several saves.
     */
    public final void scheduleBatching() {
        Message batchMsg = handler.obtainMessage();
        batchMsg.what = 10;
        handler.removeMessages(10);
        handler.sendMessageDelayed(batchMsg, 200);
    }

    public final void recordSessionFromBundle(Bundle bundle) {
        String message = bundle.getString(StringDecoder.decode(""));
        SessionTracker.record(message);
    }

    public final void checkTimeWindow() {
        // A gap over 600000 ms, such as 660000, resets the session; a negative gap, meaning the
        // clock moved backwards, also resets it.
        long elapsed = System.currentTimeMillis() - FlagSettings.getOtherTime();
        if (elapsed > 600000 || elapsed < 0) {
            SessionTracker.resetSession();
        }
    }

    /**
     * Hands the string to the handler thread so that recordSessionFromBundle runs serially with
     * the other messages.
     */
    public final void sendStringMessage(String value) {
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), value);
        msg.what = 12;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public final void addEvent(TrackedEvent event, int index) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = event;
        msg.arg1 = index;
        handler.sendMessage(msg);
    }

    // Splits pending and stored events into batches of 100 and starts the upload
    public final void prepareBatches(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Pending events come first, then the stored queue. For example, 250 events give ceil(2.5)
        // = 3 batches: 0–99, 100–199 and 200–249. With no events there are zero batches and no
        // upload.
        List<TrackedEvent> allEvents = new ArrayList<>();
        allEvents.addAll(pendingEvents);
        allEvents.addAll(BatchStore.copyOf(getRetryQueue()));
        double totalBatches = 1.0 * allEvents.size() / 100.0;
        int batchCount = Double.valueOf(Math.ceil(totalBatches)).intValue();
        for (int i = 0; i < batchCount; i++) {
            if (i + 1 == batchCount) {
                List<TrackedEvent> batch = new ArrayList<>();
                int total = allEvents.size();
                int startIndex = i * 100;
                for (int j = startIndex; j < total; j++) {
                    batch.add(allEvents.get(j));
                }
                batches.add(batch);
            } else {
                List<TrackedEvent> batch = new ArrayList<>();
                int startIndex = i * 100;
                int endIndex = (i + 1) * 100;
                for (int j = startIndex; j < endIndex; j++) {
                    batch.add(allEvents.get(j));
                }
                batches.add(batch);
            }
        }

        allEvents.clear();
        // Only pendingEvents is cleared here; the copied events now live in batches.
        pendingEvents.clear();
        if (batches != null && batches.size() > 0) {
            final RemoteConfig request = AppConfig.instance().getSender();
            final int maxAttempts = getMaxAttempts();
            uploadBatches(batches, request, maxAttempts);
        }
    }

    public void uploadBatches(final List<List<TrackedEvent>> batchList, final RemoteConfig sender, final int attempts) {
        // A concurrent request reports code 32 and returns, leaving batchList as it is.
        if (uploading.get()) {
            app.config.remote.AdEventCallback.reportError(32);
            return;
        }

        uploading.set(true);
        AsyncExecutors.executor.execute(new Runnable() {
            @Override
            public void run() {
                List list = batchList;
                // Starts at the last batch index and walks toward index 0.
                uploadBatchAt(list, list.size() - 1, sender, attempts, new UploadCallback() {
                    @Override
                    public void onUploadResult(int result, int batchIndex) {
                        // uploadBatchAt reports status 0 only after the batch at index 0 succeeds,
                        // so every batch was sent.
                        if (result == 0) {
                            batchList.clear();
                            uploading.set(false);
                        } else {
                            // Batches up to the failed index are kept for a later retry
                            for (int i = 0; i <= batchIndex; i++) {
                                // Example: with 3 batches and a failure at index 1, batches 1 and
                                // 0 go to retryEvents, while batch 2 was already sent;
                                // scheduleBatching then saves them 200 ms later.
                                retryEvents.addAll(batchList.get(i));
                            }
                            batchList.clear();
                            uploading.set(false);
                            scheduleBatching();
                        }
                    }
                });
            }
        });
    }

    // Uploads from the given index down to 0; a non-zero result code stops and is reported
    public final void uploadBatchAt(final List<List<TrackedEvent>> batches, final int index, final RemoteConfig request, final int attempts, final UploadCallback callback) {
        // Runs synchronously on the executor thread and recurses once per successful batch, so the
        // stack depth equals the number of batches.
        List<TrackedEvent> batch = batches.get(index);
        if (batch == null || batch.size() <= 0) {
            return;
        }

        UploadBatch uploadBatch = new UploadBatch(batch, null, Identity.create(AppUtils.getContext()), 0);
        Context context = AppUtils.getContext();
        UploadConfig uploadConfig = new UploadConfig(context, request, uploadBatch, attempts);
        HttpResult result = new HttpRequest<>(context, uploadConfig, new ResponseParser(context, uploadBatch), false, null, StringDecoder.decode("")).execute();
        boolean success = result.status == 0;
        // The result code and server URL are reported for every attempt, whether it succeeded or
        // not.
        BundleTypes.report(result.code, uploadConfig.getServerUrl());
        if (!success) {
            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(""), result.code);
            // On failure the HTTP code is dispatched as event 5 and the recursion stops, passing
            // the failed index to the callback.
            app.config.remote.AdEventCallback.get().dispatch(5, bundle);
            callback.onUploadResult(result.status, index);
        } else {
            if (index > 0) {
                uploadBatchAt(batches, index - 1, request, attempts, callback);
            } else {
                callback.onUploadResult(result.status, index);
            }
        }
    }

    public final void reportUptime() {
        long difference = System.currentTimeMillis() - lastRunMillis;
        // Only gaps strictly between 0 and 10 minutes count. For example, a 15000 ms gap adds
        // 15000 to the stored total and is dispatched together with the new total.
        if (difference > 0 && difference < 10 * 60 * 1000) {
            long total = FlagSettings.getStoredTime() + difference;
            FlagSettings.setStoredTime(total);
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            bundle.putInt(StringDecoder.decode(""), ConfigHelper.getCount());
            bundle.putLong(StringDecoder.decode(""), difference);
            bundle.putLong(StringDecoder.decode(""), total);
            app.config.remote.AdEventCallback.get().dispatch(67301493, bundle);
        }

        // Runs on every tick, even when the gap was discarded, so the loop keeps going.
        scheduleNextRun();
    }

    public void scheduleNextRun() {
        lastRunMillis = System.currentTimeMillis();
        long storedTime = FlagSettings.getStoredTime();
        // The tick interval depends on TimeChecks applied to the stored total: 15 s, 60 s, or
        // otherwise 5 minutes.
        if (TimeChecks.isRecent(storedTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 15000);
        } else {
            if (TimeChecks.isStale(storedTime)) {
                handler.sendMessageDelayed(handler.obtainMessage(15), 60000);
            } else {
                handler.sendMessageDelayed(handler.obtainMessage(15), 5 * 60 * 1000);
            }
        }
    }

    public boolean post(Runnable runnable) {
        // Runs the runnable on the handler thread, in order with the queued messages.
        return handler.post(runnable);
    }

    public interface UploadCallback {

        /**
         * result is the HTTP result status, where 0 means success, and index is the batch index
         * where the run stopped.
         */
        void onUploadResult(int result, int index);
    }
}
