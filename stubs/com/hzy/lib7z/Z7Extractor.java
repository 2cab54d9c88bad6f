package com.hzy.lib7z;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the 7z extractor library (com.hzy.lib7z, a native library served by no registry
 * here). The extraction itself is handed on to Apache Commons Compress: each entry of the archive
 * is written under the output folder, and the callback hears of the start, the count, each entry,
 * and then success or the error.
 */
public final class Z7Extractor {
    public static final int RESULT_OK = 0;
    public static final int ERROR_OPEN = 1;
    public static final int ERROR_EXTRACT = 2;

    private Z7Extractor() {
    }

    /** Extracts the archive at filePath into outPath. The two flags of the library's call are not used here. */
    public static int extract7z(String filePath, String outPath, IExtractCallback callback, boolean flag1, boolean flag2) {
        File archive = new File(filePath == null ? "" : filePath);
        if (!archive.isFile()) {
            return fail(callback, ERROR_OPEN, "archive not found: " + filePath);
        }
        try (SevenZFile file = new SevenZFile(archive)) {
            return extract(file, outPath, callback);
        } catch (IOException e) {
            return fail(callback, ERROR_EXTRACT, String.valueOf(e.getMessage()));
        }
    }

    /** As extract7z; the archive is deleted once it has been extracted when deleteSource is set. */
    public static int extract7zFilter(String filePath, String outPath, IExtractCallback callback, boolean deleteSource, boolean flag) {
        int result = extract7z(filePath, outPath, callback, false, flag);
        if (result == RESULT_OK && deleteSource) {
            new File(filePath).delete();
        }
        return result;
    }

    /** Extracts an archive shipped in the app's assets into outPath. */
    public static int extractAsset(AssetManager assets, String assetPath, String outPath, IExtractCallback callback) {
        byte[] data;
        try (InputStream in = assets.open(assetPath)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            data = bytes.toByteArray();
        } catch (IOException e) {
            return fail(callback, ERROR_OPEN, String.valueOf(e.getMessage()));
        }
        try (SevenZFile file = new SevenZFile(new SeekableInMemoryByteChannel(data))) {
            return extract(file, outPath, callback);
        } catch (IOException e) {
            return fail(callback, ERROR_EXTRACT, String.valueOf(e.getMessage()));
        }
    }

    private static int extract(SevenZFile file, String outPath, IExtractCallback callback) throws IOException {
        if (callback != null) {
            callback.onStart();
        }
        List<SevenZArchiveEntry> entries = new ArrayList<>();
        for (SevenZArchiveEntry entry : file.getEntries()) {
            entries.add(entry);
        }
        if (callback != null) {
            callback.onGetFileNum(entries.size());
        }
        File outDir = new File(outPath);
        String root = outDir.getCanonicalPath() + File.separator;
        SevenZArchiveEntry entry;
        while ((entry = file.getNextEntry()) != null) {
            File target = new File(outDir, entry.getName());
            if (!target.getCanonicalPath().startsWith(root)) {
                return fail(callback, ERROR_EXTRACT, "entry outside the output folder: " + entry.getName());
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = file.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (callback != null) {
                callback.onProgress(entry.getName(), entry.getSize());
            }
        }
        if (callback != null) {
            callback.onSucceed();
        }
        return RESULT_OK;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static int fail(IExtractCallback callback, int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
        return code;
    }
}
