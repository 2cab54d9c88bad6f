/*
 * Sends analytics events to AppUtils.reportEvent under one fixed event group name, gated by a
 * per-device bucket check in BucketUtils. report can sample by a percentage read from config,
 * while reportBucketed takes the percentage from its caller.
 */
package app.filecache;

import android.os.Bundle;

import app.analytics3.AppUtils;
import app.analytics.permission.BucketUtils;

/**
 * StatsReporter
 *
 * Small wrapper around AppUtils#reportEvent(String, int, Bundle). Events are only sent when the
 * device falls into a bucket checked by BucketUtils.
 */
public class StatsReporter {
  public static void report(int event, Bundle bundle, boolean sample) {
    // When sampling, the bucket percentage comes from a config value (default 10)
    if (sample) {
      // The config value is parsed with Integer.parseInt, so a non-numeric value throws
      // NumberFormatException to the caller instead of falling back to 10.
      int percent = Integer.parseInt(AppUtils.getConfigValue("yGMhWU0", String.valueOf(10)));
      // A device outside the bucket drops the event silently, with no result reported back.
      if (!BucketUtils.isInBucket(AppUtils.getContext(), percent)) return;
    }
    AppUtils.reportEvent("neptune", event, bundle);
  }

  public static void reportBucketed(int event, Bundle bundle, int percent) {
    // Directly bucket using provided percentage; no local sample flag
    if (!BucketUtils.isInBucket(AppUtils.getContext(), percent)) return;
    AppUtils.reportEvent("neptune", event, bundle);
  }
}
