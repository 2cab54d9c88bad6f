/*
 * Maps the SDK's bit-flag log levels onto the matching android.util.Log call, sending tag, message
 * and throwable to logcat; Logger reaches it through the shared instance.
 */
package sdk.log;

import android.util.Log;

/**
 * 把日志输出到 Android logcat
 */
public final class LogcatWriter extends LogWriter {

    public static final LogcatWriter instance = new LogcatWriter();


    // level 为位标志：1 verbose，2 debug，4 info，8 warn，16 和 32 均按 error 输出
    @Override
    public void write(int level, Thread th, long ts, String tag, String message, Throwable throwable) {

        // Only exact single-flag values print; a combined mask such as 3, or any other value,
        // matches no case and is dropped silently.
        switch (level) {
            case 1:
                Log.v(tag, message, throwable);
                break;
            case 2:
                Log.d(tag, message, throwable);
                break;
            case 4:
                Log.i(tag, message, throwable);
                break;
            case 8:
                Log.w(tag, message, throwable);
                break;
            case 16:
                Log.e(tag, message, throwable);
                break;
            case 32:
                Log.e(tag, message, throwable);
                break;
        }
    }

}
