package app.photo.core.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.loader.FusionPlayConfig;
import app.sync.FileUtils;
import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;
import cn.selvorix.R;
import facecloud.FaceServerRule;

/** The other AI result page, hosted as a plain activity adds it: the photo's faces, the function's taps, the picked one made, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdEventListenerProviderTest {
    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Before
    @After
    public void reset() {
        VipManager.vipFlag = false;
        FileUtils.getFile(RuntimeEnvironment.getApplication(), AdSwitch2.CONFIG_FILE).delete();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static AdEventListenerProvider open(String function, Bitmap photo) throws Exception {
        Bundle args = new Bundle();
        args.putString("extra_type", function);
        args.putString("image_path", FaceServerRule.save(photo, "guide_photo.jpg").getPath());
        AdEventListenerProvider page = new AdEventListenerProvider();
        page.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void genderPageShowsTheTapsMakesThePickAndSavesIt() throws Exception {
        AdEventListenerProvider page = open("change_gender", FaceServerRule.facePhoto());
        View root = page.getView();
        ViewGroup taps = root.findViewById(R.id.fl_tap_position_container);
        ViewGroup result = root.findViewById(R.id.fl_result_container);
        assertSame(page.tapLayer, taps.getChildAt(0));
        assertSame(page.resultAdapter, result.getChildAt(0));
        PreviewItem presenter = (PreviewItem) page.fortuneResultView;

        // man, now, woman: the face server's face is not a man's, so the man card is picked and made
        waitFor(() -> presenter.shownUrl != null);
        RecyclerView list = page.tapLayer.findViewById(R.id.rv_tap_position);
        assertEquals(3, list.getAdapter().getItemCount());
        assertSame(presenter.taps.get(0), presenter.selected);
        assertEquals(presenter.results.get("6"), presenter.shownUrl);
        assertTrue(page.urlShown);

        // save: the progress shows for the save's least time, then the picture is in the gallery
        page.startSave();
        View progress = root.findViewById(R.id.fl_save_progress_container);
        assertTrue(progress.isShown());
        long start = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 300 && presenter.savedUrls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(progress.isShown());
        assertTrue(android.os.SystemClock.uptimeMillis() - start >= FusionPlayConfig.getSaveLoadingMinTime() * 1000L);
        assertEquals(80, BitmapFactory.decodeFile(presenter.savedUrls.get(0)).getWidth());
        assertFalse(page.getSaveLoadingMinTime().isRunning());
    }

    @Test
    public void aPhotoWithoutAFaceGetsNoTapsAndTheRetry() throws Exception {
        Bitmap sky = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        sky.eraseColor(Color.rgb(40, 60, 140));
        AdEventListenerProvider page = open("change_gender", sky);
        waitFor(() -> page.getString(R.string.please_try_again_later).equals(ShadowToast.getTextOfLatestToast()));
        PreviewItem presenter = (PreviewItem) page.fortuneResultView;
        assertTrue(presenter.taps.isEmpty());
        assertFalse(page.isLoaded);
        assertTrue(page.resultAdapter.findViewById(R.id.rl_half_screen_retry_container).isShown());
    }

    @Test
    public void agePageShowsTheAgeTapsOnTheMaterialTapViewAndMakesThePick() throws Exception {
        server.addAgeTemplate("60\u5c81", "w60", 2).addAgeTemplate("30\u5c81", "w30", 2);
        AdEventListenerProvider page = open("age_set", FaceServerRule.facePhoto());
        PreviewItem presenter = (PreviewItem) page.fortuneResultView;
        waitFor(() -> presenter.shownUrl != null);
        assertTrue(page.tapLayer instanceof app.tapposition.ui.Drawable2);
        assertTrue(page.resultAdapter instanceof app.tapposition.ui.PicResultView);
        assertEquals(presenter.results.get(presenter.selected.getTapPosition()), presenter.shownUrl);
    }
}
