package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import android.app.Dialog;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import adnetwork.PlaceholderAdNetwork;
import app.sync.FileUtils;
import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.LaunchState;

import app.camera.util.TimeThrottle;
import app.comic.main.tricks.module.R;
import app.comic.main.tricks.module.feature.main.tricks.FaceScanBase;
import app.comic.main.tricks.module.feature.main.tricks.ProgressCallback;
import facecloud.FaceServerRule;

/** The AI function page as a link opens it: a magic face trick from picking a photo to the saved cartoon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GrowOldActivityTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Before
    @After
    public void resetThrottles() {
        GrowOldActivity.lastClickTime = 0L;
        TimeThrottle.lastThrottledTime = 0L;
        VipManager.vipFlag = false;
        AdSdk.setVipState(true);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdPreloader.release(GROW_OLD_REWARD);
        FileUtils.getFile(RuntimeEnvironment.getApplication(), AdSwitch2.CONFIG_FILE).delete();
    }

    @Before
    public void agreedInAnEarlierRun() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
    }

    private static final String GROW_OLD_REWARD = "PICKU2_GROW_OLD_Reward_VC8";

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Fragment shown(TricksActivity activity) {
        ProgressCallback page = (ProgressCallback) activity.currentFragment;
        return page.currentFragment;
    }

    @Test
    public void magicFaceLinkTurnsAPickedPhotoIntoASavedCartoon() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/function_play")).putExtra("function", "magic_face");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(GrowOldActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        GrowOldActivity page = Robolectric.buildActivity(GrowOldActivity.class, link).setup().get();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TricksActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(page.isFinishing());

        TricksActivity tricks = Robolectric.buildActivity(TricksActivity.class, opened).setup().get();
        // the magic face kinds load, the first is picked
        waitFor(() -> ((ProgressCallback) tricks.currentFragment).extId.equals("magic_cartoon"));
        shown(tricks).getView().findViewById(R.id.tvTransformation).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(tricks).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), picker.intent.getComponent().getClassName());

        File photo = FaceServerRule.save(FaceServerRule.facePhoto(), "picked.jpg");
        shadowOf(tricks).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        FaceScanBase result = (FaceScanBase) shown(tricks);
        waitFor(() -> !result.loading && result.presenter.getResult() != null);

        ImageView picture = result.getView().findViewById(R.id.iv_face_scan);
        Bitmap shownPicture = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // the cartoon trick posterizes: the face's red (210) falls to a step of 51 plus 25
        int red = Color.red(shownPicture.getPixel(45, 40));
        assertTrue("red " + red, Math.abs(red - 229) <= 12 || Math.abs(red - 178) <= 12);

        assertNull(result.savedPath);
        result.getView().findViewById(R.id.tv_face_scan_save).performClick();
        assertNotNull(result.savedPath);
        assertEquals(80, BitmapFactory.decodeFile(result.savedPath).getWidth());
    }

    /** The cloud turns the ads on: a paid effect then waits for its rewarded video. */
    private static GrowOldActivity lockedGrowOld() throws Exception {
        File config = FileUtils.getFile(RuntimeEnvironment.getApplication(), AdSwitch2.CONFIG_FILE);
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write("juhe_total_controll_switch=1\n");
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/grow_old"));
        GrowOldActivity page = Robolectric.buildActivity(GrowOldActivity.class, link).setup().get();
        AdSdk.INSTANCE.init(page, Collections.singletonList(0));
        assertNull(startedCamera(page));
        shadowOf(Looper.getMainLooper()).idle(); // the video asked for ahead comes in
        page.findViewById(com.filter.camera.lite.R.id.tvGet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The camera page among the pages started since the last look, if any. */
    private static Intent startedCamera(Activity page) {
        for (Intent next = shadowOf(page).getNextStartedActivity(); next != null; next = shadowOf(page).getNextStartedActivity()) {
            if (CameraActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static ViewGroup shownAd() {
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        ViewGroup frame = window.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void aRewardedVideoWatchedToItsEndUnlocksTheEffect() throws Exception {
        GrowOldActivity page = lockedGrowOld();
        shownAd();
        assertNull(startedCamera(page));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));

        Intent camera = startedCamera(page);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("grow_old", camera.getStringExtra("extra_type"));
        assertTrue(camera.getBooleanExtra("extra_arg1", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSkippedVideoLeavesTheEffectLocked() throws Exception {
        GrowOldActivity page = lockedGrowOld();
        shownAd().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaceholderAdNetwork.DISPLAY_MILLIS));
        assertNull(startedCamera(page));
        assertTrue(!page.isFinishing());
        assertTrue(page.findViewById(com.filter.camera.lite.R.id.tvGet).isShown());
    }

    @Test
    public void vipOpensThePaidEffectAtOnce() throws Exception {
        VipManager.vipFlag = true;
        File config = FileUtils.getFile(RuntimeEnvironment.getApplication(), AdSwitch2.CONFIG_FILE);
        config.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(config)) {
            out.write("juhe_total_controll_switch=1\n");
        }
        GrowOldActivity page = Robolectric.buildActivity(GrowOldActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/grow_old"))).setup().get();
        Intent camera = startedCamera(page);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(false, camera.getBooleanExtra("extra_arg1", true));
        assertTrue(page.isFinishing());
    }
}
