/*
 * Assigns this device a fixed bucket number from a CRC32 checksum of its device id, and answers
 * whether that bucket falls inside a requested range. Percent-based wrappers build on that check.
 * Buckets are kept per modulus in a shared static map, so later checks with the same modulus skip
 * the checksum.
 */
package app.analytics.permission;

import android.content.Context;

import androidx.annotation.IntRange;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

import java.util.HashMap;
import java.util.zip.CRC32;

public class BucketUtils {

    public static HashMap<String, Integer> bucketCache = new HashMap<>(4);

    public static boolean isInBucket(Context ctx, int begin, int end, int maxBucketValue) {

        // Bounds must satisfy 0 <= begin <= end <= maxBucketValue with a positive modulus;
        // anything else throws.
        if (maxBucketValue <= 0 || begin < 0 || end < 0 || begin > maxBucketValue || end > maxBucketValue || begin > end) {
            throw new IllegalArgumentException(StringDecoder.decode("")
                    + maxBucketValue
                    + StringDecoder.decode("")
                    + begin
                    + StringDecoder.decode("")
                    + end);
        }

        // Buckets start at 1, so a range ending at 0 can never match.
        if (end == 0) {
            return false;
        }

        // The cache key is the modulus as text, so each distinct maxBucketValue keeps its own
        // bucket.
        String key = maxBucketValue + "";
        Integer targetBucketInt = bucketCache.get(key);

        int targetBucket;

        if (targetBucketInt == null) {
            CRC32 crc = new CRC32();
            crc.update(AppUtils.getDeviceId().getBytes());
            // CRC32 yields a non-negative value below 2^32, so the remainder is 0..max-1 and the
            // +1 shifts buckets to 1..max; e.g. checksum 1234 with max 100 gives 34 + 1 = 35.
            targetBucket = (int) (crc.getValue() % maxBucketValue) + 1;
            bucketCache.put(key, targetBucket);
        } else {
            targetBucket = targetBucketInt;
        }

        return (targetBucket > 0 && targetBucket >= begin && targetBucket <= end);
    }

    public static boolean isInPercent(Context ctx, @IntRange(from = 0, to = 100) int percent) {
        // With modulus 100 and range 0..percent, a device passes when its bucket is at most
        // percent: 30 admits buckets 1-30, 0 admits none, and 100 admits all.
        return isInBucket(ctx, 0, percent, 100);
    }

    /** Whether this device is in the given percent of devices (the events' sampling). */
    public static boolean checkPermission(Context ctx, int percent) {
        return isInPercent(ctx, percent);
    }

    public static boolean isInBucket(Context ctx, int percent) {
        return isInPercent(ctx, percent);
    }

    public static boolean isEnabled(Context ctx, int percent) {
        return isInPercent(ctx, percent);
    }
}
