/*
 * Reads the build's channel from the APK itself. It finds the first zip entry whose name starts
 * with a decoded prefix, splits that name, and keeps part 1 as the channel id and the later parts
 * as extras. The results live in static fields, so the APK is scanned once per process. A fixed
 * encoded value is used when no entry matches.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.analytics.permission.ByteDecoder;

import app.link.route.deeplink.StringDecoder;

public class ApkChannelReader {

    public static List<String> extras = new ArrayList<>(2);

    public static String cachedApkInfo;
    public static String channelId;

    public static void parseChannelInfo(Context context) {
        String channelInfo = readChannelInfo(context);
        if (TextUtils.isEmpty(channelInfo)) {
            return;
        }
        // At least three parts are needed: part 0 is skipped, part 1 is the channel id and parts 2
        // onward become extras. Example: parts [a, c7, x, y] give channel c7 and extras [x, y].
        String[] parts = channelInfo.split(StringDecoder.decode(""));
        if (parts == null || parts.length < 3) {
            return;
        }
        String channelId = parts[1];
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        ApkChannelReader.channelId = channelId;

        List<String> extras = new ArrayList<>();
        for (int i = 2; i < parts.length; i++) {
            extras.add(parts[i]);
        }
        // The list is swapped under its own lock, the same lock getExtras copies under, so a
        // reader sees either the old extras or the new ones, never a half-filled list.
        synchronized (ApkChannelReader.extras) {
            ApkChannelReader.extras.clear();
            ApkChannelReader.extras.addAll(extras);
        }
    }

    public static String getChannelId(Context context) {
        String id = channelId;
        if (TextUtils.isEmpty(id)) {
            parseChannelInfo(context);
            id = channelId;
            if (TextUtils.isEmpty(id)) {
                id = StringDecoder.decode("");
            }
        }
        return id;
    }

    public static String readChannelInfo(Context context) {
        String info = cachedApkInfo;
        if (TextUtils.isEmpty(info)) {
            info = readApkInfo(context.getApplicationInfo().sourceDir,
                    StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(info)) {
            info = ByteDecoder.decode(new byte[]{-26, 7, -11, 19, 3, 3, 3, 3, 3, -11, 116, 5});
        }
        // Stored even when it came from the fallback, so the APK is not scanned again while this
        // field holds a value.
        cachedApkInfo = info;
        return info;
    }

    /**
     * Takes the first matching entry in zip order. An empty prefix returns "" at once, and any
     * failure while opening or reading the APK also returns "".
     */
    public static String readApkInfo(String sourceDir, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        String info = "";
        ZipFile apk = null;
        try {
            apk = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry == null) {
                    continue;
                }
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    info = entryName;
                    break;
                }
            }
        } catch (Exception e) {
            info = "";
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (IOException e) {
                }
            }
        }
        return info;
    }

    public static List<String> getExtras(Context context) {
        List<String> extras;
        synchronized (ApkChannelReader.extras) {
            extras = new ArrayList<>(ApkChannelReader.extras);
        }
        if (!extras.isEmpty()) {
            return extras;
        }
        parseChannelInfo(context);
        synchronized (ApkChannelReader.extras) {
            extras = new ArrayList<>(ApkChannelReader.extras);
        }
        // An empty list after a fresh parse means the info had fewer than three parts or no
        // channel id, and the caller gets a RuntimeException instead of an empty list.
        if (extras.isEmpty()) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return extras;
    }
}
