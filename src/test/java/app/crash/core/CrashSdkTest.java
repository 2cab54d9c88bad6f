package app.crash.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashSdkTest {

    static class KnownIssue extends RuntimeException {
    }

    @Test
    public void uncaughtCrashIsReportedUnlessAHandlerTakesItOver() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            crashGoesThroughTheSdk(passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    private void crashGoesThroughTheSdk(List<Throwable> passedOn) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReportUtils options = new ReportUtils(app, "Camera", "1.0", 7, false) {
            @Override
            public String getChannelId() {
                return "store";
            }
        };
        options.setCrashHandler(new CrashHandlerBase() {
            @Override
            public CrashAction onCrash(Thread thread, Throwable ex) {
                return ex instanceof KnownIssue ? CrashAction.HANDLED : CrashAction.DEFAULT;
            }

            @Override
            public void handleCrash(CrashReport2 report, Thread thread, Throwable ex) {
                report.getExtras().setExtra("screen", "editor");
            }
        });
        CrashSdk.init(app, options);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

        handler.uncaughtException(Thread.currentThread(), new KnownIssue());
        assertTrue(passedOn.isEmpty());
        assertTrue(CrashSdk.getReports().isEmpty());

        IllegalStateException crash = new IllegalStateException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));
        List<File> reports = CrashSdk.getReports();
        assertEquals(1, reports.size());
        String text = new String(Files.readAllBytes(reports.get(0).toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("info.channel=store"));
        assertTrue(text.contains("extra.screen=editor"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
    }
}
