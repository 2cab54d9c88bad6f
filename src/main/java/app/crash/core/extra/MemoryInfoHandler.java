/*
 * Adds memory figures to the crash report: heap used and the heap limit as short sizes, plus a
 * heap dump for an OutOfMemoryError when there is enough free disk space. formatSize shortens byte
 * counts, and getAvailableBytes measures free space on the data partition.
 */
package app.crash.core.extra;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashReport2;
import app.crash.core.CrashReport2.AttachType;
import app.link.route.deeplink.StringDecoder;

/**
 * 内存相关逻辑
 *
 */
public class MemoryInfoHandler extends CrashHandlerBase {

    public static boolean isDumpFile(String name) {
        return StringDecoder.decode("").equals(name);
    }

    /**
     * The size is divided by 1024 at most twice using integer division, and each step sets a
     * decoded suffix. For example, 5,000,000 becomes 4882 and then 4, printed with the second
     * suffix, while values under 1024 print with no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;
        if (size >= 1024) {
            suffix = StringDecoder.decode("");
            size /= 1024;
            if (size >= 1024) {
                suffix = StringDecoder.decode("");
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    @SuppressWarnings("deprecation")
    public static long getAvailableBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        // API 18 added the long getters. Older releases use the int ones, whose results are still
        // multiplied as longs below.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return availableBlocks * blockSize;
    }

    @Override
    public void onCrash(CrashReport2 crashReport, Thread thread, Throwable ex) {
        Runtime rt = Runtime.getRuntime();
        // Used heap is the allocated total minus its free part, and maxMemory is the ceiling the
        // heap may grow to.
        long usedMemory = rt.totalMemory() - rt.freeMemory();
        long maxMemory = rt.maxMemory();

        crashReport.getInfo().putInfo(StringDecoder.decode(""), formatSize(usedMemory));
        crashReport.getInfo().putInfo(StringDecoder.decode(""), formatSize(maxMemory));
        try {
            long availableBytes = getAvailableBytes();

            // 若存在空闲 100M,且是 OOM，则视为有效
            boolean dumpEnable = (ex instanceof OutOfMemoryError && availableBytes > usedMemory + 100 * 1024 * 1024);
            if (dumpEnable) {
                // A failing dump throws IOException, which is ignored. No attachment is added in
                // that case, since addAttach runs after the dump.
                Debug.dumpHprofData(crashReport.getFiles().getFile(StringDecoder.decode("")).getAbsolutePath());
                crashReport.addAttach(StringDecoder.decode(""), AttachType.TEXT);
            }
        } catch (IOException e) {
            // dump 出错，忽略。
        }
    }

}
