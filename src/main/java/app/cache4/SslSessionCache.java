/*
 * Keeps serialized TLS session bytes per host and port in an 8 MiB in-memory LRU, plus one file
 * per key in CacheUtil's directory. Keys come from cacheKey, which joins CRC32 values of the
 * process name, host, registrable domain and port. Writes go through putSession0, called either
 * directly via putSession or queued on a single background thread by putSessionAsync. A write
 * updates memory, prunes old files and rewrites the file only when its content hash changed. Reads
 * check memory first; a fresh file on disk is loaded into memory for later lookups, and files
 * older than a day are deleted.
 */
package app.cache4;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLSession;

import app.analytics.permission.HashHelper;
import app.analytics.permission.ProcessNameResolver;
import app.enums.IoUtils;
import app.link.route.deeplink.StringDecoder;

public class SslSessionCache {

    /**
     * A single worker thread runs queued PutTasks one at a time in submission order, so pruning
     * and file writes from async puts never overlap each other.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, StringDecoder.decode(""));
        }
    });

    /**
     * Capacity is counted in bytes because sizeOf returns the array length, so up to 8,388,608
     * bytes of session data are held before least recently used entries are evicted.
     */
    public static LruCache<String, byte[]> memoryCache = new LruCache<String, byte[]>(8 * 1024 * 1024) {

        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    public static boolean isFresh(File file) {
        // 24 * 3600 * 1000 is 86,400,000 ms; a file whose timestamp lies in the future gives a
        // negative difference and counts as fresh.
        return (System.currentTimeMillis() - file.lastModified() < 24 * 3600 * 1000L);
    }

    /**
     * Reads in 1 KiB chunks until read returns 0 or -1; any IOException, including a missing file,
     * yields null, and the stream is closed in the finally block.
     */
    public static byte[] readFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = fis.read(buf)) > 0)
                bos.write(buf, 0, len);
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeInput(fis);
        }
    }

    public static byte[] getSession(String host, int port) {
        // Returns null while CacheUtil reports the cache disabled, which includes the first 20
        // seconds after launch.
        if (CacheUtil.isDisabled())
            return null;
        return loadSession(host, port);
    }

    public static void putSession(SSLSession session, byte[] bytes) {
        // Unlike putSessionAsync, this path runs on the caller's thread and applies no disabled
        // check.
        putSession0(session, bytes);
    }

    @Nullable
    public static String cacheKey(String host, int port) {
        StringBuilder sb = new StringBuilder();
        String processName = ProcessNameResolver.getProcessName();
        sb.append(CacheUtil.crc32(processName.getBytes()));
        sb.append('_');
        sb.append(CacheUtil.crc32(host.getBytes()));
        sb.append('_');
        String domain = StringUtils.getRegistrableDomain(host);
        if (domain == null) return null;
        sb.append(CacheUtil.crc32(domain.getBytes()));
        sb.append('_');
        sb.append(CacheUtil.crc32(String.valueOf(port).getBytes()));
        return sb.toString();
    }

    @Nullable
    public static byte[] loadSession(String host, int port) {
        String key = cacheKey(host, port);
        if (key == null) return null;
        // A memory hit returns the stored array itself, not a copy.
        byte[] result = memoryCache.get(key);
        if (result != null)
            return result;
        File file = CacheUtil.getCacheFile(key);
        if (file == null || !file.exists())
            return null;
        // Files older than 24 h are deleted when found, so they are not read again.
        if (!isFresh(file)) {
            file.delete();
            return null;
        }
        // a session read from disk only warms the memory cache
        result = readFile(file);
        if (result != null)
            memoryCache.put(key, result);
        return null;
    }

    public static void putSessionAsync(SSLSession session, byte[] bytes) {
        String host = session.getPeerHost();
        if (CacheUtil.isDisabled())
            return;
        executor.submit(new PutTask(session, bytes));
    }

    public static void putSession0(SSLSession session, byte[] bytes) {
        String key = cacheKey(session.getPeerHost(), session.getPeerPort());
        if (key == null) return;
        // Memory is updated before any disk work, so a later loadSession sees the new bytes even
        // if the file write fails.
        memoryCache.put(key, bytes);

        File cacheDir = CacheUtil.getCacheDir();
        // Only names containing the decoded marker count toward the limit; other files in the
        // directory are not touched.
        File[] hits = cacheDir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return name.contains(StringDecoder.decode(""));
            }
        });
        if (hits != null) {
            int limit = CacheUtil.getFileLimit();
            // Pruning starts only at 50 or more matching files; at exactly 50, only stale files
            // are deleted.
            if (hits.length >= limit) {
                ArrayList<File> survivors = new ArrayList<>(Arrays.asList(hits));
                for (File file : survivors) {
                    if (!isFresh(file))
                        file.delete();
                }
                if (hits.length > limit) {
                    // oldest first
                    Collections.sort(survivors, new Comparator<File>() {

                        @Override
                        public int compare(File lhs, File rhs) {
                            long lhsDate = lhs.lastModified();
                            long rhsDate = rhs.lastModified();
                            return (lhsDate == rhsDate) ? 0
                                    : (lhsDate > rhsDate) ? 1 : -1;
                        }
                    });
                    for (File next : survivors) {
                    }
                    // Removes from index 0, the oldest, until fewer than the limit remain: 53
                    // files with a limit of 50 loses four files and keeps 49.
                    while (survivors.size() >= limit)
                        survivors.remove(0).delete();
                }
            }
        }

        File file = CacheUtil.getCacheFile(key);
        if (file == null) return;

        // When the file is missing or unreadable, fileHash keeps this default for the comparison
        // below.
        String fileHash = StringDecoder.decode("");
        if (file.exists()) {
            byte[] current = readFile(file);
            if (current != null)
                fileHash = HashHelper.hash(current);
        }

        String sessHash = HashHelper.hash(bytes);
        // Identical content is not rewritten, which also leaves lastModified unchanged, so an
        // unchanged session keeps ageing toward the 24 h expiry and toward the front of the
        // pruning order.
        if (TextUtils.equals(sessHash, fileHash))
            return;

        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates any existing file; write errors are swallowed, and the
            // memory entry stays in place.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        } catch (IOException e) {
        } finally {
            IoUtils.closeOutput(fos);
        }
    }

    /**
     * Carries one session and its bytes to the executor thread, where run performs the synchronous
     * putSession.
     */
    public static class PutTask implements Runnable {

        public final byte[] bytes;
        public final SSLSession session;

        public PutTask(SSLSession session, byte[] bytes) {
            this.session = session;
            this.bytes = bytes;
        }

        @Override
        public void run() {
            putSession(session, bytes);
        }
    }
}
