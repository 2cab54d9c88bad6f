/*
 * Helpers behind the on-disk TLS session store: they locate the cache directory and per-key files
 * under the app's files directory and read limits and an on/off switch from app config. They also
 * provide one shared CRC32 routine used to build cache keys. installSessionCache reaches through
 * three levels of private fields of an SSLSocketFactory on older Android and replaces the session
 * cache object found there. The resolved Field objects are kept in statics, so the reflective
 * lookup happens once per process.
 */
package app.cache4;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.CRC32;

import javax.net.ssl.SSLSocketFactory;

import org.A17;
import org.A24;

import app.analytics.permission.ByteDecoder;
import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class CacheUtil {

    /**
     * Shared by every caller; crc32 is synchronized on the class so the reset, update and read of
     * this one instance never interleave across threads.
     */
    public static CRC32 checksum = new CRC32();
    /**
     * Resolved on the first installSessionCache call and reused afterwards, so later factories are
     * expected to have the same internal classes as the first one.
     */
    public static Field factoryField;
    public static Field paramsField;
    public static Field cacheField;

    public static File getCacheDir() {
        File dir = AppUtils.getContext().getFilesDir();

        return new File(dir, StringDecoder.decode(""));
    }

    public static int getSizeLimit() {
        try {
            // The configured value is clamped to 1..10 with 10 as the default: "25" gives 10, "0"
            // gives 1, and text that is not a number falls into the catch and gives 10.
            return Math.max(1, Math.min(10, Integer.parseInt(AppUtils.getConfig(StringDecoder.decode(""), String.valueOf(10)))));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    @Nullable
    public static File getCacheFile(String key) {
        // A null key yields null instead of a file; otherwise the directory is created on demand,
        // the mkdirs result is not checked, and the returned File may not exist yet.
        if (key == null) return null;
        File dir = getCacheDir();
        if (!dir.exists())
            dir.mkdirs();
        return new File(dir, key);
    }

    public static boolean isDisabled() {
        long launchTime = AppUtils.getLaunchTime();
        long currentTime = System.currentTimeMillis();
        // During the first 20,000 ms after launch the cache always counts as disabled; after that,
        // only a config value equal to the decoded constant reports it disabled.
        if (currentTime - launchTime > 20000) {
            String disabled = AppUtils.getConfig(StringDecoder.decode(""), StringDecoder.decode(""));
            return StringDecoder.decode("").equals(disabled);
        }
        return true;
    }

    /**
     * Only for SDK &lt; 28: reaches into the factory's internal objects by
     * reflection, clears the map held there and installs our own session
     * cache implementation.
     */
    public static void installSessionCache(SSLSocketFactory factory) {
        if (Build.VERSION.SDK_INT >= 28)
            return;
        // Any reflection failure, such as a missing field or an inaccessible object, ends the
        // method silently, possibly after the sessions map was already cleared.
        try {
            if (factoryField == null) {
                factoryField = factory.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}));
                factoryField.setAccessible(true);
            }
            Object params = factoryField.get(factory);
            if (paramsField == null) {
                paramsField = params.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}));
                paramsField.setAccessible(true);
            }
            Object ctx = paramsField.get(params);
            Field sessionsField = ctx.getClass().getDeclaredField(StringDecoder.decode(""));
            sessionsField.setAccessible(true);
            Map sessions = (Map) sessionsField.get(ctx);
            // The existing map is emptied on every call, even when the right cache is already
            // installed and the method returns early below.
            sessions.clear();
            if (cacheField == null) {
                cacheField = ctx.getClass().getDeclaredField(ByteDecoder.decode(new byte[]{}));
                cacheField.setAccessible(true);
            }
            Object cache = cacheField.get(ctx);
            // Below API 19 an A17 is installed, otherwise an A24; if an instance of the matching
            // type is already in place, the call ends so repeated calls don't replace it.
            if (Build.VERSION.SDK_INT < 19) {
                if (cache instanceof A17)
                    return;
                cache = new A17();
                cacheField.set(ctx, cache);
            } else {
                if (cache instanceof A24)
                    return;
                cache = new A24();
                cacheField.set(ctx, cache);
            }
            cache = cacheField.get(ctx);
        } catch (Exception e) {
            // ignored
        }
    }

    public static synchronized long crc32(byte[] bytes) {
        // Returns the unsigned 32-bit CRC widened to a long, so the value lies in 0..4294967295.
        checksum.reset();
        checksum.update(bytes);
        return checksum.getValue();
    }

    public static int getFileLimit() {
        // Fixed cap used by SslSessionCache.putSession0 when pruning cached files.
        return 50;
    }
}
