package org.lorvaria.ssplib;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.ssplib.util.Util;
import org.robolectric.RobolectricTestRunner;

import app.analytics3.AppUtils;
import app.config.cloud.AppConfig;

/** Rules of the own ad library: numeric settings from its prop files, download sizes shown. */
@RunWith(RobolectricTestRunner.class)
public class SspRulesTest {
    private final AppConfig.CloudApi saved = AppConfig.cloudApi;

    @After
    public void restore() {
        AppConfig.cloudApi = saved;
    }

    private static void serveProp(final String value) {
        AppConfig.cloudApi = new AppConfig.CloudApi() {
            public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) { }
            public String getString(String fileName, String key, String defValue) { return value; }
            public String getValue(String key, String defValue) { return defValue; }
        };
    }

    @Test
    public void numericPropsAreParsedAndMalformedOnesFallBackToZero() {
        serveProp("12");
        assertEquals(12, PropFile.INSTANCE.getInt(SspPropKt.PROP_FILE, SspPropKt.KEY_LOCATION_TYPE, "0"));
        assertEquals(12L, PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE, SspPropKt.KEY_DOWNLOAD_INSTALL_EFFECTIVE_TIME, "0"));
        serveProp("twelve");
        assertEquals(0, PropFile.INSTANCE.getInt(SspPropKt.PROP_FILE, SspPropKt.KEY_LOCATION_TYPE, "5"));
        assertEquals(0L, PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE, SspPropKt.KEY_DOWNLOAD_INSTALL_EFFECTIVE_TIME, "5"));
    }

    private static String number(long size) {
        return Util.getDownloadProgressT(size).replaceAll("[^0-9.,]", "");
    }

    @Test
    public void downloadSizeIsScaledToTheLargestFittingUnit() {
        assertEquals("512", number(512));
        assertEquals(Util.mSizeFormat.format(1.5f), number(1536));
        assertEquals("3", number(3L * 1024 * 1024));
        assertEquals(Util.mSizeFormat.format(2.5f), number(5L * 512 * 1024 * 1024));
    }

    @Test
    public void aMarketClickIsLoggedAsADefaultEventWithItsPackage() {
        final java.util.List<Object[]> logged = new java.util.ArrayList<>();
        app.analytics4.AnalyticsLogger.EventSink saved = app.analytics4.AnalyticsLogger.sink;
        app.analytics4.AnalyticsLogger.sink = new app.analytics4.AnalyticsLogger.EventSink() {
            public void logDefaultEvent(int version, android.os.Bundle bundle) { logged.add(new Object[]{version, bundle}); }
            public void logCustomEvent(String eventName, int version, android.os.Bundle bundle) { }
        };
        try {
            org.lorvaria.ssplib.util.MarketUtil.clickLog("com.example.game", "c1", true, "");
        } finally {
            app.analytics4.AnalyticsLogger.sink = saved;
        }
        assertEquals(1, logged.size());
        assertEquals(67262581, logged.get(0)[0]);
        assertEquals(true, ((android.os.Bundle) logged.get(0)[1]).keySet().size() > 0);
    }
}
