package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adnetwork.PlaceholderAdNetwork;
import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.download.task.DownloadServiceBinding;
import app.feed.template.list.FeedPresenter;
import app.ui.model.DownloadRecord;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AppBootstrap;

/**
 * A paid template of the detail page unlocks only when the rewarded video's network reports the
 * reward: a video closed early leaves it locked (nothing is downloaded, the video is offered
 * again); one watched to its end unlocks it and "Use" goes on to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateUnlockVideoTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        AdPreloader.release("TEMPLATE_SAVE_Reward");
        byte[] zip = "template zip".getBytes(StandardCharsets.UTF_8);
        server = new ContentServer(10);
        server.addTemplate("101", "Summer", "travel", "", server.url() + "/files/101.zip")
                .addTemplate("102", "Beach", "travel", "", server.url() + "/files/102.zip")
                .addFile("101.zip", zip).addFile("102.zip", zip).setPrice("102", 6);
        Application app = RuntimeEnvironment.getApplication();
        FeedPresenter.setServerUrl(app, server.url());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        new AppBootstrap().init(app);
        AdSdk.INSTANCE.init(app, Collections.singletonList(0));
        DownloadServiceBinding.bind(app);
    }

    @After
    public void tearDown() {
        server.close();
        AdPreloader.release("TEMPLATE_SAVE_Reward");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The placeholder ad in its full-screen window over the page. */
    private static ViewGroup shownAd() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog window = ShadowDialog.getLatestDialog();
        ViewGroup frame = window.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void onlyTheNetworksRewardUnlocksAPaidTemplate() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/template_detail?extra_id=101&selected=102&extra_title=Summer"));
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, view).setup().get();
        RecyclerView pager = page.findViewById(com.filter.camera.lite.R.id.rv_template);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);

        page.findViewById(com.filter.camera.lite.R.id.ll_next).performClick();
        ViewGroup first = shownAd();
        // closed before its end: no reward, still locked, the video is offered again
        TimeThrottle.lastThrottledTime = 0L; // the page's click throttle must not swallow its own retry
        first.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("/files/")));
        assertNull(shadowOf(page).peekNextStartedActivity());
        ViewGroup second = shownAd();
        assertFalse(second == first);

        // watched to its end: the network reports the reward, the template unlocks and downloads
        TimeThrottle.lastThrottledTime = 0L;
        ShadowLooper.idleMainLooper(PlaceholderAdNetwork.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("102", ((DownloadRecord) editor.getSerializableExtra("extra_statistic")).id);
    }
}
