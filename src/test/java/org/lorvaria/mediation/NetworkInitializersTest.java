package org.lorvaria.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.baidu.BaiduConfiguration;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.gdtunion.GDTConfiguration;
import org.lorvaria.mediation.gdtunion.GDTInitializer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.sdk.AdInitializer;

/** The networks' initializers start their SDK with the configured app key, and fail without one. */
@RunWith(RobolectricTestRunner.class)
public class NetworkInitializersTest {

    private static final class Outcome implements AdInitializer.InitCallback {
        String result;

        public void onSuccess() {
            result = "success";
        }

        public void onFailure() {
            result = "failure";
        }
    }

    @After
    public void reset() {
        GDTConfiguration.sGDTConfiguration = null;
        BaiduConfiguration.sBaiduConfiguration = null;
    }

    private static void gdtKey(String key) {
        GDTConfiguration.sGDTConfiguration = new GDTConfiguration() {
            public String getAppKey() {
                return key;
            }
        };
    }

    private static void baiduKey(String key) {
        BaiduConfiguration.sBaiduConfiguration = new BaiduConfiguration() {
            public String getAppKey() {
                return key;
            }
        };
    }

    @Test
    public void gdtStartsWithItsAppKeyOnlyWhenOneIsConfigured() {
        Outcome outcome = new Outcome();
        gdtKey("");
        new GDTInitializer().initialize(RuntimeEnvironment.getApplication(), outcome);
        assertEquals("failure", outcome.result);
        assertNull(GDTAdSdk.getAppId());

        gdtKey("1110");
        new GDTInitializer().initialize(RuntimeEnvironment.getApplication(), outcome);
        assertEquals("success", outcome.result);
        assertEquals("1110", GDTAdSdk.getAppId());
    }

    @Test
    public void baiduStartsWithItsAppSidAndPermissionsOnlyWhenOneIsConfigured() {
        Outcome outcome = new Outcome();
        baiduKey("");
        new BaiduInitializer().initialize(RuntimeEnvironment.getApplication(), outcome);
        assertEquals("failure", outcome.result);
        assertNull(BDAdConfig.getInitializedAppsid());

        baiduKey("e866cfb0");
        new BaiduInitializer().initialize(RuntimeEnvironment.getApplication(), outcome);
        assertEquals("success", outcome.result);
        assertEquals("e866cfb0", BDAdConfig.getInitializedAppsid());
        assertTrue(MobadsPermissionSettings.isPermissionReadDeviceID());
    }
}
