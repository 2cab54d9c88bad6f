/*
 * Acts as a crash handler and also as an android.util.Printer that collects logged lines. Each
 * received line is stored with a timestamp in a static list capped at ten entries, so all
 * instances share it. When a crash is handled, main looper message logging is cleared, and the
 * kept lines are joined into one report parameter. The thread count and a text dump of every live
 * thread's stack are then added to the report.
 */
package app.ads.nativefeed;

import android.os.Looper;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import app.link.route.deeplink.StringDecoder;
import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashReport2;
import app.crash.core.CrashReport2.Parameters;

public class LambdaBase extends CrashHandlerBase implements Printer {

    // Last ten looper messages, attached to the crash report
    public static final ArrayList<String> logLines = new ArrayList<>();

    @Override
    public void println(String line) {
        // Each line is prefixed with the epoch time in milliseconds at which it arrived.
        logLines.add(System.currentTimeMillis() + " " + line);
        // Dropping index 0 after each add keeps only the newest ten lines; the eleventh line
        // pushes out the oldest.
        if (logLines.size() > 10) {
            logLines.remove(0);
        }
    }

    @Override
    public void handleCrash(CrashReport2 report, Thread thread, Throwable throwable) {
        // Cleared first so no further main looper messages are appended while the list is being
        // read.
        Looper.getMainLooper().setMessageLogging(null);
        Parameters parameters = report.getParameters();
        StringBuilder builder = new StringBuilder();
        for (String line : logLines) {
            builder.append(line).append("\n");
        }
        parameters.putString(StringDecoder.decode(""), builder.toString());

        // Thread collection or writing may throw; the exception is printed, and the report still
        // keeps the looper log added above.
        try {
            Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
            parameters.put(StringDecoder.decode(""), String.valueOf(stackTraces.size()));
            byte[] bytes = dumpThreads(stackTraces);
            parameters.putBytes(StringDecoder.decode(""), bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes one header line per thread with its id and name, then each stack frame on its own
     * line indented by one space, and returns the encoded bytes.
     */
    public static byte[] dumpThreads(Map<Thread, StackTraceElement[]> stackTraces) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output));
        for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraces.entrySet()) {
            Thread thread = entry.getKey();
            writer.write(StringDecoder.decode("") + thread.getId() + StringDecoder.decode("") + thread.getName() + "\n");
            for (StackTraceElement element : entry.getValue()) {
                writer.write(" " + element + "\n");
            }
        }
        // BufferedWriter holds text until flushed, so without this the array taken next could be
        // empty or cut short.
        writer.flush();
        byte[] bytes = output.toByteArray();
        writer.close();
        return bytes;
    }
}
