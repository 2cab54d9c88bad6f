package app.usercenter.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import app.sync.FileUtils;
import selvorix.AdSdk;

/** The switch the dialogs' ads rest on: off unless the cloud turns it on; VIP and ad-free keep them hidden. */
@RunWith(RobolectricTestRunner.class)
public class AdSwitch2Test {

    @After
    public void reset() {
        AdSdk.setVipState(true);
    }

    /** The cloud's total ad switch on (the ad config's source, set at the start, hides ads while it is off). */
    public static void switchOnInTheCloud() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = FileUtils.getFile(context, AdSwitch2.CONFIG_FILE);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("juhe_total_controll_switch=1\n");
        }
    }

    @Test
    public void adsStayHiddenWhileTheCloudSwitchIsOff() {
        assertTrue(AdSwitch2.shouldSkipAd());
        assertFalse(AdSwitch2.isShowNativeAd());
    }

    @Test
    public void cloudSwitchOnShowsAdsUntilPaidOrAdFree() throws Exception {
        switchOnInTheCloud();
        assertFalse(AdSwitch2.isDisabledByDefault());
        assertTrue(AdSwitch2.isShowNativeAd());

        AdSdk.setVipState(false);
        assertTrue(AdSwitch2.isDisabledByDefault());
        AdSdk.setVipState(true);

        Context context = RuntimeEnvironment.getApplication();
        CommonSharedPrefs.putLong("vip_status_sp", context, "key_vip_end_time", System.currentTimeMillis() + 86400000L);
        CommonSharedPrefs.putInt("vip_status_sp", context, "key_vip_status", 1);
        assertTrue(AdSwitch2.shouldSkipAd());
    }
}
