/*
 * Attaches one fixed file to the crash report's info under a fixed name, and any failure is
 * swallowed so the rest of the crash flow continues.
 */
package app.crash.core.extra;

import java.io.File;

import app.crash.core.CrashHandlerBase;
import app.crash.core.CrashReport2;
import app.link.route.deeplink.StringDecoder;

/**
 * 拼接自定义文件。
 */
public class FileAttachHandler extends CrashHandlerBase {

    @Override
    public void onCrash(CrashReport2 crashReport, Thread thread, Throwable ex) {
        File file = new File(StringDecoder.decode(""));
        try {
            crashReport.getInfo().putFile(StringDecoder.decode(""), file);
        } catch (Throwable e) {
            /* ignore */
        }
    }

}
