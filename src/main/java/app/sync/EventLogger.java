/*
 * Builds analytics events as Bundles and sends them through AppUtils.logEvent under one tag. Each
 * log method puts in an action code, usually a source flag from sourceOf and some counts, then
 * calls dispatch. Its boolean says whether the event is gated by a remote switch and a permission
 * bucket. The switch is read from CloudSyncManager on the first gated call and cached in
 * enabledState for the rest of the process. dispatchCloud is a separate path that sends only while
 * the cloud loader is present and enabled.
 */
package app.sync;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.analytics3.AppUtils;
import app.analytics.permission.BucketUtils;
import app.analytics.permission.NibbleCodec;
import app.cache.base.CloudSyncManager;
import app.cache.base.ThrottledLoader;

public final class EventLogger {
  /**
   * Set once in the static block from a byte array and shared by every event sent here.
   */
  public static final String TAG;
  // -1 until the remote switch has been read once
  public static int enabledState;
  public static final EventLogger INSTANCE;

  @NotNull
  public static String sourceOf(ThrottledLoader.Request2 request) {
    return request.owner.retryable ? "1" : "0";
  }

  public static void logReceived(@NotNull ThrottledLoader.Request2 request, int count, int publishTime) {
    Bundle params = new Bundle();
    params.putString("action_s", "ACR");
    params.putString("source_s", sourceOf(request));
    params.putInt("count_l", count);
    // number_l is 1 when AppUtils.isTest() reports true and 0 otherwise.
    int testFlag = AppUtils.isTest() ? 1 : 0;
    params.putInt("number_l", testFlag);
    params.putInt("publish_time_l", publishTime);
    // Passes false, so this event skips the switch and permission check and is always sent.
    dispatch(params, false);
  }

  public static void logFetchQueued(@NotNull ThrottledLoader.Request2 request, int count) {
    Bundle params = new Bundle();
    params.putString("action_s", "FR");
    params.putString("source_s", sourceOf(request));
    params.putInt("count_l", count);
    dispatch(params, true);
  }

  public static void logFetchQueuedCount(@NotNull ThrottledLoader.Request2 request, int count) {
    Bundle params = new Bundle();
    params.putString("action_s", "FQ");
    params.putString("source_s", sourceOf(request));
    params.putInt("count_l", count);
    dispatch(params, true);
  }

  public static void logFetchResult(@NotNull ThrottledLoader.Request2 request, int count) {
    Bundle params = new Bundle();
    params.putString("action_s", "BFR");
    params.putString("source_s", sourceOf(request));
    params.putInt("count_l", count);
    dispatch(params, true);
  }

  public static void logFileEvent(@NotNull String filename, @NotNull String id, long duration, int number) {
    Bundle params = new Bundle();
    params.putString("action_s", "FN");
    params.putString("name_s", filename);
    params.putInt("number_l", number);
    params.putString("id_s", id);
    params.putLong("duration_l", duration);
    dispatch(params, true);
  }

  /**
   * Records which key and value arrived for a module. receive_time_cost_l is the time from publish
   * to receipt: for example, receiveTime 5000 and publishTime 3000 give 2000.
   */
  public static void logAttributeUpdate(@NotNull ThrottledLoader.Request2 request, long receiveTime, @NotNull ModuleInfo module, @NotNull CacheItem item) {
    long publishTime = 0L;
    Bundle params = new Bundle();
    params.putString("action_s", "AU");
    params.putString("source_s", sourceOf(request));
    params.putString("name_s", module.name);
    params.putString("key_s", item.key);
    params.putString("value_s", item.value);
    params.putLong("publish_time_l", module.publishTime);
    // A publishTime of 0 means it is unknown, so the cost stays 0 instead of the whole
    // receiveTime.
    if (module.publishTime != 0L) {
      publishTime = receiveTime - module.publishTime;
    }
    params.putLong("receive_time_cost_l", publishTime);
    dispatch(params, false);
  }

  public static void logAssetRequest(@NotNull ThrottledLoader.Request2 request, @Nullable String name, int count, int number) {
    Bundle params = new Bundle();
    params.putString("action_s", "AR");
    params.putString("source_s", sourceOf(request));
    // name_s is left out entirely when no name is given.
    if (name != null) {
      params.putString("name_s", name);
    }
    params.putInt("count_l", count);
    params.putInt("number_l", number);
    dispatch(params, true);
  }

  public static void logNb(int count, @NotNull String source, @Nullable String name) {
    Bundle params = new Bundle();
    params.putString("action_s", "NB");
    params.putString("source_s", source);
    // Unlike logAssetRequest, the name is put even when null, so name_s is present with a null
    // value.
    params.putString("name_s", name);
    params.putInt("count_l", count);
    dispatch(params, true);
  }

  /**
   * Because of short-circuiting, the permission bucket is only consulted when the event is gated
   * and the switch reads 1.
   */
  public static void dispatch(@NotNull Bundle params, boolean checkEnabled) {
    // Checked events are only sent when the switch is off or the permission bucket allows it
    if (!checkEnabled || !isEnabled() || BucketUtils.checkPermission(AppUtils.getContext(), 1)) {
      AppUtils.logEvent(TAG, 84045941, params);
    }
  }

  public static void dispatchCloud(@NotNull Bundle params) {
    ThrottledLoader loader = CloudSyncManager.getLoader();
    if (loader == null || !loader.isEnabled()) return;
    AppUtils.logEvent(TAG, 67247477, params);
  }

  /**
   * The first call reads key "laxh5jG", defaulting to 1, and stores it. Later calls reuse the
   * cached value, so a remote change is not seen until the process restarts.
   */
  public static boolean isEnabled() {
    if (enabledState == -1) {
      enabledState = CloudSyncManager.getInt("laxh5jG", 1);
    }
    return enabledState == 1;
  }

  public static String getTag() {
    return TAG;
  }

  static {
    EventLogger logger = new EventLogger();
    INSTANCE = logger;
    TAG = NibbleCodec.decode(new byte[]{52, -58, -10, 87, 70});
    // Starts at -1, so the first isEnabled call performs the remote read.
    enabledState = -1;
  }
}
