package app.activity.prompt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import app.analytics5.ScanSettings;
import app.analytics5.core.DownloadListener;
import app.cache.base.CloudSyncTestBase;
import app.config.AppContext;
import app.dialog5.GuideHelper;
import app.dialog5.UnknownSourceDialog;
import app.download.task2.BaseDownloadManager;
import app.download.task2.DownloadInfo;
import app.download.task2.Listener2;
import app.imageload2.AppUpdate;
import app.imageload2.prompt.AdEventCallback;
import app.pkginfo.AppInfo;
import app.pushguide.GuideDialogActivity;
import app.task.TaskInfo;
import app.camera.util.TimeThrottle;
import cn.selvorix.R;
import sugar.SettingsActivity;

/** The update check (UpdateChecker) from the program's start, its prompt and the update module's downloads. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends CloudSyncTestBase {

    @Before
    @After
    public void resetChecker() {
        AppUpdate.initialized = false;
        UpdateChecker.INSTANCE = new UpdateChecker();
        AppContext.instance = null;
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void theSettingsUpdateEntryAsksTheFileListAndTheCheckEndsInItsFailedBranch() throws Exception {
        launch();
        // the start hands the checker the update module's app side
        assertTrue(UpdateChecker.getInstance().getConfig() instanceof app.update.core.client.update.download.AppConfig);
        waitFor(() -> false == AppContext.getInstance().busy && server.fileRequests().size() > 0);
        Thread.sleep(500);
        int asked = server.fileRequests().size();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TimeThrottle.lastThrottledTime = 0L;
        settings.findViewById(R.id.af0).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // one file-list request reached the config server; its result's status comes back under hidden
        // extra names, so the checker reads -1 and takes its "check failed" branch
        assertEquals(asked + 1, server.fileRequests().size());
        assertEquals(app.getString(R.string.app_update_manual_check_fail_toast), ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog offer(SettingsActivity front, String url) throws Exception {
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        DownloadInfo offered = new DownloadInfo(app.getPackageName(), url, 0, "", 0, "", "",
                "Faster saving", "app.apk", "", "", "", "", "", "", "", "", "", 0, 0L);
        offered.packageName = app.getPackageName();
        offered.title = "Version 2";
        offered.versionCode = installed.versionCode + 1;
        offered.fileUrl = url;
        new AdEventCallback(front).cache(new AppInfo(offered, installed));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return dialog;
    }

    @Test
    public void thePromptShowsTheUpdateAndItsUpdateButtonOpensThePageOrStopsAtTheHiddenTaskRecord() throws Exception {
        launch();
        List<Long> created = new CopyOnWriteArrayList<>();
        ScanSettings.instance(app).addListener(new Recorder(created));
        SettingsActivity front = Robolectric.buildActivity(SettingsActivity.class).setup().resume().get();
        while (shadowOf(app).getNextStartedActivity() != null) { }

        AlertDialog dialog = offer(front, "https://store.example/app");
        assertEquals("Version 2", shadowOf(dialog).getTitle().toString());
        assertEquals("Faster saving", shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.app_update_dialog_update), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // an update that names a page: the page opens (OpenUrlAction)
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://store.example/app", page.getDataString());

        // one without a page is installed from the app (UpdateInstaller): its package file and url
        // are read under hidden preference names, so no download starts
        offer(front, "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertTrue(created.isEmpty());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theUpdateModuleDownloadsAPackageAndReportsAFailedOne() throws Exception {
        launch();
        byte[] apk = "package bytes".getBytes();
        server.putDownload("app.apk", apk, null).putDownload("gone.apk", null, "0");
        BaseDownloadManager manager = UpdateChecker.getInstance().getConfig().getDownloadManager();
        List<String> events = new CopyOnWriteArrayList<>();
        manager.addReporter(new Listener2.ListenerAdapter() {
            @Override
            public void onComplete(long taskId, String path) {
                events.add("done " + taskId + " " + path);
            }

            @Override
            public void onError(long taskId, String message) {
                events.add("failed " + taskId);
            }
        });

        long ok = manager.enqueue(app, server.url() + "/cloud/file/app.apk", "app.apk", "Version 2", false, false);
        long bad = manager.enqueue(app, server.url() + "/cloud/file/gone.apk", "gone.apk", "Version 2", false, false);
        waitFor(() -> events.size() == 2);

        File file = manager.queryDownloadLocalFile(app, ok);
        assertTrue(events.contains("done " + ok + " " + file.getAbsolutePath()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(manager.statusFinish(), manager.queryDownloadStatus(app, ok));
        assertTrue(manager.isDownloaded(app, ok));
        // a package the server does not have: failed, and no file is left
        assertTrue(events.contains("failed " + bad));
        assertEquals(manager.statusFailed(), manager.queryDownloadStatus(app, bad));
        assertTrue(!manager.queryDownloadLocalFile(app, bad).exists());
    }

    @Test
    public void theGuideToTheUnknownSourcesSwitchInflatesItsLayoutAndItsOkOpensTheSwitch() throws Exception {
        launch();
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // a downloaded package while the app may not install packages: ApkInstaller hands it to the guide
        GuideHelper.showGuide(app, null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideDialogActivity.class.getName(), started.getComponent().getClassName());
        GuideDialogActivity guide = Robolectric.buildActivity(GuideDialogActivity.class, started).setup().get();

        // the dialog inflates its layout by LayoutRes' fixed number and fills it
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnknownSourceDialog && dialog.isShowing());
        String switchTitle = app.getString(R.string.app_update_guide_switch_title);
        TextView hint = dialog.findViewById(R.id.guide_dialog_content);
        assertEquals(app.getString(R.string.nox_guide_text_content, switchTitle), hint.getText().toString());
        assertEquals(switchTitle, ((UnknownSourceDialog) dialog).switchTitle);

        // OK closes it and opens the system switch for this app; the guide then cools down
        dialog.findViewById(R.id.app_update_guide_ok).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(guide.isFinishing());
        assertTrue(GuideHelper.isCoolingDown(app));
    }

    private static final class Recorder implements DownloadListener {
        private final List<Long> created;

        Recorder(List<Long> created) {
            this.created = created;
        }

        @Override public void onCreate(long downId) { created.add(downId); }
        @Override public void onWait(TaskInfo taskInfo) { }
        @Override public void onStart(long downId) { }
        @Override public void onProgress(TaskInfo taskInfo) { }
        @Override public void onPause(TaskInfo taskInfo) { }
        @Override public void onStop(TaskInfo taskInfo) { }
        @Override public void onSuccess(TaskInfo taskInfo) { }
        @Override public void onFailed(TaskInfo taskInfo) { }
        @Override public void onRemove(long downId) { }
    }
}
