/*
 * Stores one download task per preferences file named by prefName(id), and reads single values or
 * the whole task back with fixed defaults for anything missing. save writes every DownloadInfo
 * field in one Bundle, together with digest(info) and the current time; touch later rewrites only
 * the time. load rebuilds a complete DownloadInfo from the file's map and never returns null.
 * clear and load go through PrefsManager first and fall back to the platform SharedPreferences
 * file of the same name when PrefsManager throws.
 */
package app.download.task2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.analytics.permission.ByteStringUtil;
import app.analytics.permission.DigestUtil;
import app.link.route.deeplink.StringDecoder;
import app.prefs2.PrefsManager;

@SuppressLint("LongLogTag")
public class AdEventCallback {

    /**
     * Returns Integer.MIN_VALUE when no state is stored, the same default load uses, so both agree
     * on an unknown task.
     */
    public static int getState(Context context, String id) {
        return PrefsManager.getIntCompat(context, prefName(id),
                StringDecoder.decode(""), Integer.MIN_VALUE);
    }

    /**
     * Returns -1 when nothing is stored, matching the retries default in load.
     */
    public static int getRetries(Context context, String id) {
        return PrefsManager.getIntCompat(context, prefName(id),
                StringDecoder.decode(""), -1);
    }

    /** The version of the task's package, -1 when none is stored. */
    public static int getVersionCode(Context context, String id) {
        return PrefsManager.getIntCompat(context, prefName(id),
                StringDecoder.decode(""), -1);
    }

    /** The task's download flags (auto download, wifi only, error). */
    public static int getFlags(Context context, String id) {
        // Defaults to 0, so a task with nothing stored reads as having every flag bit clear.
        return PrefsManager.getIntCompat(context, prefName(id),
                StringDecoder.decode(""), 0);
    }

    public static void clear(Context context, String id) {
        String name = prefName(id);
        // If PrefsManager throws, the same-named file is cleared through SharedPreferences
        // directly. apply() commits asynchronously, so a read right after may still see old
        // values.
        try {
            PrefsManager.clear(context, name);
        } catch (Exception e) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                    .clear().apply();
        }
    }

    /**
     * All fields go into one Bundle and a single putBundle call. The digest is computed from this
     * same info, so the stored digest matches digest() of these field values until one of the
     * hashed fields changes.
     */
    public static void save(Context context, DownloadInfo info) {
        String name = prefName(info.id);
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(""), info.id);
        b.putString(StringDecoder.decode(""), info.url);
        b.putString(StringDecoder.decode(""), info.fileName);
        b.putString(StringDecoder.decode(""), info.priority);
        b.putString(StringDecoder.decode(""), info.dir);
        b.putString(StringDecoder.decode(""), info.description);
        b.putString(StringDecoder.decode(""), info.tag);
        b.putString(StringDecoder.decode(""), info.cookie);
        b.putString(StringDecoder.decode(""), info.referer);
        b.putString(StringDecoder.decode(""), info.userAgent);
        b.putString(StringDecoder.decode(""), info.extra);
        b.putString(StringDecoder.decode(""), info.filePath);
        b.putString(StringDecoder.decode(""), info.etag);
        b.putString(StringDecoder.decode(""), info.hash);
        b.putString(StringDecoder.decode(""), info.contentType);
        b.putString(StringDecoder.decode(""), info.total);
        b.putString(StringDecoder.decode(""), digest(info));
        b.putInt(StringDecoder.decode(""), info.state);
        b.putInt(StringDecoder.decode(""), info.progress);
        b.putInt(StringDecoder.decode(""), info.retries);
        // Wall-clock time of this save, in milliseconds.
        b.putLong(StringDecoder.decode(""), System.currentTimeMillis());
        PrefsManager.putBundle(context, name, b);
    }

    /**
     * Returns -1 when no time has been recorded.
     */
    public static long getTouchTime(Context context, String id) {
        return PrefsManager.getLongCompat(context, prefName(id),
                StringDecoder.decode(""), -1L);
    }

    /**
     * Updates only the time value and leaves every other stored field as it was.
     */
    public static void touch(Context context, String id) {
        PrefsManager.putTime(context, prefName(id),
                StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * Returns null rather than an empty string when no digest is stored, unlike the string
     * defaults in load.
     */
    public static String getDigest(Context context, String id) {
        return PrefsManager.getString3(context, prefName(id),
                StringDecoder.decode(""), null);
    }

    /**
     * The id is followed by a fixed suffix, so each task id gets its own file. A null id becomes
     * the text "null" through string concatenation.
     */
    public static String prefName(String id) {
        return id + StringDecoder.decode("");
    }

    public static DownloadInfo load(Context context, String id) {
        String name = prefName(id);
        Map<String, ?> map = null;
        try {
            // If PrefsManager throws, the raw SharedPreferences map of the same-named file is read
            // instead.
            map = PrefsManager.getAll(context, name);
        } catch (Exception e) {
            SharedPreferences sharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            map = sharedPref.getAll();
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // Each value is cast to its expected type, so a value stored under one of these keys with
        // a different type throws ClassCastException.
        Integer state = (Integer) map.get(StringDecoder.decode(""));
        String url = (String) map.get(StringDecoder.decode(""));
        Integer retries = (Integer) map.get(StringDecoder.decode(""));
        String description = (String) map.get(StringDecoder.decode(""));
        String dir = (String) map.get(StringDecoder.decode(""));
        Integer progress = (Integer) map.get(StringDecoder.decode(""));
        String tag = (String) map.get(StringDecoder.decode(""));
        String filePath = (String) map.get(StringDecoder.decode(""));
        String extra = (String) map.get(StringDecoder.decode(""));
        String cookie = (String) map.get(StringDecoder.decode(""));
        String priority = (String) map.get(StringDecoder.decode(""));
        String fileName = (String) map.get(StringDecoder.decode(""));
        String userAgent = (String) map.get(StringDecoder.decode(""));
        String referer = (String) map.get(StringDecoder.decode(""));
        String hash = (String) map.get(StringDecoder.decode(""));
        String etag = (String) map.get(StringDecoder.decode(""));
        String total = (String) map.get(StringDecoder.decode(""));
        String contentype = (String) map.get(StringDecoder.decode(""));
        Long createdAt = (Long) map.get(StringDecoder.decode(""));
        // Defaults: state Integer.MIN_VALUE, retries and progress -1, strings "", and createdAt 0.
        // An id with nothing stored therefore still yields a full DownloadInfo.
        state = state != null ? state : Integer.MIN_VALUE;
        url = url != null ? url : "";
        retries = retries != null ? retries : -1;
        description = description != null ? description : "";
        dir = dir != null ? dir : "";
        progress = progress != null ? progress : -1;
        tag = tag != null ? tag : "";
        filePath = filePath != null ? filePath : "";
        extra = extra != null ? extra : "";
        cookie = cookie != null ? cookie : "";
        priority = priority != null ? priority : "";
        fileName = fileName != null ? fileName : "";
        userAgent = userAgent != null ? userAgent : "";
        referer = referer != null ? referer : "";
        hash = hash != null ? hash : "";
        etag = etag != null ? etag : "";
        total = total != null ? total : "";
        contentype = contentype != null ? contentype : "";
        createdAt = createdAt != null ? createdAt : 0L;
        // The argument order differs from the order used in save and must follow the DownloadInfo
        // constructor exactly, because swapping two String arguments compiles without error.
        DownloadInfo result = new DownloadInfo(id, url, state, filePath,
                retries, dir, tag, description, fileName, cookie, referer,
                userAgent, extra, etag, hash, contentype, total, priority,
                progress, createdAt);
        return result;
    }

    public static String digest(DownloadInfo info) {
        String algorithm = StringDecoder.decode("");
        // Fields are joined in this fixed order with no separators. For example, state 3 followed
        // by retries -1 contributes "3-1". The id, tag, referer, progress and createdAt are not
        // hashed, so changing only those leaves the digest unchanged. getBytes() uses the platform
        // default charset.
        String body = info.url + info.state + info.retries + info.fileName
                + info.priority + info.dir + info.description + info.cookie
                + info.userAgent + info.extra + info.filePath + info.etag
                + info.hash + info.contentType + info.total;
        byte[] encoded = DigestUtil.digest(algorithm, body.getBytes());
        return ByteStringUtil.encode(encoded);
    }
}
