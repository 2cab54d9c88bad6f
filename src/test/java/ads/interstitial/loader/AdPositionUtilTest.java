package ads.interstitial.loader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import app.nativead.ui.AdConfigManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.common.lib.base.launch.ResultLauncher;
import app.main.core.nativead.ui.config.AdRecordPrefs;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AdSlotIds;

/** The interval cap of a position's interstitial (the editor's result, position 54): not readied again before its interval has passed, never for a VIP. */
@RunWith(RobolectricTestRunner.class)
public class AdPositionUtilTest {

    @Before
    public void forgetEarlierPreloads() {
        AdConfigManager.getInstance().setAdSource(null); // an earlier test's start (AppBootstrap) leaves the ad config's source
        AdPreloader.release(AdSlotIds.of(54));
    }

    @After
    public void reset() {
        StringDecoder.getInstance().values.remove("PICK_U_NAD_54_REQUEST_INTERVAL");
        AdPreloader.release(AdSlotIds.of(54));
        AdSdk.setVipState(true);
    }

    private Activity start() {
        AdSdk.INSTANCE.init(Robolectric.buildActivity(Activity.class).get(), Collections.singletonList(0));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void anInterstitialShownWithinItsIntervalIsNotReadiedAgainUntilTheIntervalHasPassed() {
        Activity activity = start();
        StringDecoder.getInstance().values.put("PICK_U_NAD_54_REQUEST_INTERVAL", "60");
        String lastShow = 54 + AdRecordPrefs.LAST_SHOW_TIME_KEY;
        activity.getSharedPreferences("ad_record", 0).edit().putLong(lastShow, System.currentTimeMillis() - 10_000L).commit();
        ResultLauncher.startForResult(activity, 54);
        assertNull(AdPreloader.get(AdSlotIds.of(54)));

        activity.getSharedPreferences("ad_record", 0).edit().putLong(lastShow, System.currentTimeMillis() - 61_000L).commit();
        ResultLauncher.startForResult(activity, 54);
        assertNotNull(AdPreloader.get(AdSlotIds.of(54)));
    }

    @Test
    public void aVipIsNeverOfferedThePositionsInterstitial() {
        Activity activity = start();
        AdSdk.setVipState(false);
        ResultLauncher.startForResult(activity, 54);
        assertNull(AdPreloader.get(AdSlotIds.of(54)));
    }
}
