package app.nativead.ui;

import static app.usercenter.model.AdSwitch2Test.switchOnInTheCloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import ads.interstitial.loader.PickAdConfig;
import ads.interstitial.loader.StringDecoder;
import app.camera.util.TimeThrottle;
import app.core.AppContextHolder;
import app.main.core.nativead.ui.config.AdRecordPrefs;
import cn.selvorix.R;
import selvorix.AdSdk;
import sugar.PuzzleEditActivity;

/**
 * The interstitial between the collage editor and its result page (position 52): the save shows
 * the loading dialog, the preloaded ad covers it, each show is recorded, and the result page
 * opens once the ad is closed and the picture written. A position at its daily cap shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdConfigManagerTest {
    private static final String COUNT_KEY = 52 + AdRecordPrefs._k_a_d_c;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        switchOnInTheCloud();
        AppContextHolder.setContext(app);
        AdSdk.INSTANCE.init(app, Collections.singletonList(0));
        AdConfigManager.adCache.clear();
        AdConfigManager.loadingKeys.clear();
        // the shortest wait the cloud allows, so the dialog gives up on a missing ad within two seconds
        PickAdConfig.getInstance().values.put("PICK_U_NAD_52_LOADING_WAITING_TIME", "1000");
    }

    @After
    public void tearDown() {
        PickAdConfig.getInstance().values.remove("PICK_U_NAD_52_LOADING_WAITING_TIME");
        PickAdConfig.getInstance().values.remove("PICK_U_NAD_INTERSTITIAL_GLOBAL_INTERVAL");
        PickAdConfig.getInstance().values.remove("PICK_U_NAD_52_NEW_MIN_DISPLAY_INTERVAL");
        StringDecoder.getInstance().values.remove("PICK_U_NAD_52_SHOW_MAX_NUM");
        AdConfigManager.adCache.clear();
        AdConfigManager.loadingKeys.clear();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private PuzzleEditActivity openCollage() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);

            File file = new File(app.getCacheDir(), "collage" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        Intent intent = new Intent(app, PuzzleEditActivity.class)
                .putExtra("form_source", "collage_page")
                .putStringArrayListExtra("photo_path", paths)
                .putExtra("type", 1)
                .putExtra("piece_size", paths.size())
                .putExtra("theme_id", 0)
                .putExtra("version", "v2")
                .putExtra("is_locker", false);
        PuzzleEditActivity activity = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        await(() -> activity.getPieceBitmaps() != null);
        return activity;
    }

    /** Saves the collage and waits for the result page; tells whether an ad covered the save. */
    private boolean saveAndAwaitResultPage(PuzzleEditActivity activity) throws Exception {
        ShadowToast.reset();
        TimeThrottle.lastThrottledTime = 0L;
        activity.findViewById(R.id.img_save).performClick();
        TimeThrottle.lastThrottledTime = 0L;
        activity.findViewById(R.id.save_button).performClick();
        String shown = app.getString(R.string.ads_saving_background);
        await(() -> shown.equals(ShadowToast.getTextOfLatestToast()) || shadowOf(activity).peekNextStartedActivity() != null);
        boolean adShown = shown.equals(ShadowToast.getTextOfLatestToast());
        if (adShown) {
            // the result page waits for the ad
            assertNull(shadowOf(activity).peekNextStartedActivity());
        }
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
        return adShown;
    }

    @Test
    public void theSavedCollageOpensItsResultPageOnceTheInterstitialIsClosed() throws Exception {
        PuzzleEditActivity activity = openCollage();
        await(() -> AdConfigManager.isAdUsable(AdConfigManager.getCachedAd("PICKU2_CollageFuctionDown_Inter_VC57")));

        assertTrue(saveAndAwaitResultPage(activity));
        assertEquals(1, AdRecordPrefs.getTodayCount(app, COUNT_KEY));
        assertTrue(AdRecordPrefs.getLong(app, 52 + AdRecordPrefs.LAST_SHOW_TIME_KEY) > 0);
    }

    @Test
    public void aPositionAtItsDailyCapShowsNoInterstitialAndTheSaveGoesOn() throws Exception {
        StringDecoder.getInstance().values.put("PICK_U_NAD_52_SHOW_MAX_NUM", "1");
        // no interval between two shows: only the cap holds the second one back
        PickAdConfig.getInstance().values.put("PICK_U_NAD_INTERSTITIAL_GLOBAL_INTERVAL", "0");
        PickAdConfig.getInstance().values.put("PICK_U_NAD_52_NEW_MIN_DISPLAY_INTERVAL", "0");

        PuzzleEditActivity first = openCollage();
        await(() -> AdConfigManager.isAdUsable(AdConfigManager.getCachedAd("PICKU2_CollageFuctionDown_Inter_VC57")));
        assertTrue(saveAndAwaitResultPage(first));

        PuzzleEditActivity second = openCollage();
        await(() -> AdConfigManager.isAdUsable(AdConfigManager.getCachedAd("PICKU2_CollageFuctionDown_Inter_VC57")));
        assertEquals(false, saveAndAwaitResultPage(second));
        assertEquals(1, AdRecordPrefs.getTodayCount(app, COUNT_KEY));
    }
}
