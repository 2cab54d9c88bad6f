/*
 * Collects this app's log output into the crash report. onCrash first scans a fixed backup log for
 * a block that starts on a line holding a start marker and the package name and ends on a line
 * holding an end marker, copying each such block into a report file. Only if no block was found
 * does it attach every file in a log directory whose name contains the package name.
 */
package app.crash.core.extra;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashReport2;
import app.crash.core.CrashReport2.AttachType;
import app.enums.IoUtils;
import app.link.route.deeplink.StringDecoder;

/**
 * 从日志文件中取出与本应用相关的日志，附加到崩溃报告。
 *
 */
public class LogFileRecovery extends CrashHandlerBase {

    /**
     * 应用上下文
     */
    public Context context;

    public LogFileRecovery(Context context) {
        this.context = context;
    }

    public static boolean isLogFileName(String name) {
        // A null name is never treated as a log file name.
        return name != null && name.startsWith(StringDecoder.decode(""));
    }

    @Override
    public void onCrash(CrashReport2 crashReport, Thread thread, Throwable ex) {
        boolean hasAttach = false;
        final String packageName = context.getPackageName();
        File backFile = new File(StringDecoder.decode(""));
        if (backFile.exists()) {
            try {
                // The report file is registered as an attachment before it is known to have
                // content, and it is deleted below when no block is found.
                File reportFile = crashReport.getFiles().getFile(StringDecoder.decode(""));
                crashReport.addAttach(StringDecoder.decode(""), AttachType.FILE);

                BufferedReader reader = new BufferedReader(new FileReader(backFile));
                FileWriter reportWriter = new FileWriter(reportFile);
                String line = "", lastLine = "";
                boolean started = false;
                while ((line = reader.readLine()) != null) {
                    if (!started && line.contains(StringDecoder.decode("")) && line.contains(packageName)) {
                        started = true;
                        hasAttach = true;
                    }
                    // Writing lags one line behind, so the block includes the line just before the
                    // start line. When the very first line matches, an empty line is written in
                    // its place.
                    if (started) {
                        reportWriter.write(lastLine + "\n"); /* last line */
                    }
                    // On the end marker the current line is written directly, because the lag
                    // would otherwise drop it. Scanning then resumes, so several blocks may be
                    // copied.
                    if (started && line.contains(StringDecoder.decode(""))) {
                        started = false;
                        reportWriter.write(line + "\n"); /* current line */
                    }
                    lastLine = line;
                }
                reportWriter.flush();
                // quietly close writer and reader.
                IoUtils.closeQuietly(reportWriter);
                IoUtils.closeQuietly(reader);
                // A report file with no matched block is removed, so an empty attachment is not
                // kept.
                if (!hasAttach && reportFile.exists()) {
                    // non-attach file, just remove it.
                    reportFile.delete();
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        // The directory scan is only a fallback for when the backup log gave nothing.
        if (hasAttach) {
            return;
        }

        // If get no attach file from above procedure, try copying log files whose names contain
        // this package name.
        File logPathDir = new File(StringDecoder.decode(""));
        if (logPathDir.exists()) {
            File[] logFiles = logPathDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String candidate) {
                    return candidate.contains(packageName);
                }
            });
            // listFiles returns null when the path is not a readable directory.
            if (logFiles != null) {
                for (File logFile: logFiles) {
                    try {
                        String name = logFile.getName();
                        // Names lacking the decoded prefix get it prepended, so every attached
                        // copy carries that prefix. A failure on one file skips only that file.
                        if (!name.startsWith(StringDecoder.decode(""))) {
                            name = StringDecoder.decode("") + name;
                        }
                        crashReport.getFiles().addFile(name, logFile);
                        crashReport.addAttach(StringDecoder.decode(""), AttachType.FILE);
                    } catch (Throwable e) {
                        /* ignore */
                    }
                }
            }
        }
    }

}
