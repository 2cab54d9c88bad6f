/*
 * Configures and starts the crash SDK. Report options supply the app name, channel, crash server
 * URL and device id, a crash handler decides which crashes are absorbed, and an ANR logger is
 * attached before CrashSdk.init runs.
 */
package app.update.core.client.update.download;

import android.app.Application;
import android.os.Looper;

import com.qq.e.R;

import app.ads.nativefeed.AnrLogger;
import app.config8.HostUrls;
import app.analytics3.AppUtils;
import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashReport2;
import app.crash.core.CrashSdk;
import app.crash.core.ReportUtils;

public class AppContext {
    /**
     * 初始化崩溃 SDK
     */
    public static void init(Application app) {
        // Channel, server URL and device id come from overrides, so they are read whenever the SDK
        // calls them rather than fixed here.
        ReportUtils options = new ReportUtils(app, app.getString(R.string.app_name),
                "1.2.5.101.1001", 80, true) {
            @Override
            public String getChannelId() {
                return AppUtils.getChannel();
            }

            @Override
            public String getServerUrl() {
                return HostUrls.getCrashUrl();
            }

            @Override
            public String getDeviceId() {
                return AppUtils.getDeviceId();
            }
        };

        options.setCrashHandler(new CrashHandlerBase() {
            @Override
            public void onCrash(CrashReport2 crashReport, Thread thread, Throwable throwable) {

            }

            // Returns HANDLED only for a crash off the main thread whose message contains one of
            // the two known texts and whose thread's top stack frame mentions
            // com.google.android.gms; that crash is reported through CrashSdk.reportException
            // instead. Anything else, including a null message, returns DEFAULT.
            @Override
            public CrashAction onCrash(Thread thread, Throwable ex) {
                /**
                 * 过滤掉 google 在子线程抛出的已知异常，防止google导致的崩溃
                 */
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    String exMsg = ex.getMessage();

                    if (exMsg != null && (exMsg.contains("Results have already been set")
                            || exMsg.contains("Attempt to invoke interface method 'void com.google.android.gms.ads.internal.webview.i.d()' " +
                            "on a null object reference"))) {
                        StackTraceElement[] stackTraces = thread.getStackTrace();
                        if (stackTraces.length > 0 && stackTraces[0].toString().contains("com.google.android.gms")) {
                            report(ex);
                            return CrashAction.HANDLED;
                        }
                    }
                }

                return CrashAction.DEFAULT;
            }

            public final void report(Throwable ex) {
                CrashSdk.reportException(ex);
            }
        });


        options.setAnrLogger(new AnrLogger());

        // Called last, so the handler and ANR logger are already on options when the SDK starts.
        CrashSdk.init(app, options);
    }
}
