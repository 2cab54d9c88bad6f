package org.lorvaria.ssplib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

/** The own ad library's download confirmation: the advertised app downloads only when the user confirms it, then its installer opens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadDoubleCheckActivityTest {
    private static final byte[] APK = "placeholder apk bytes".getBytes();
    private HttpServer server;
    private String url;
    private File file;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        Application app = RuntimeEnvironment.getApplication();
        SspSdk.Companion.init(app, "cn.selvorix.fileprovider");
        file = new File(app.getCacheDir(), "app.apk");
    }

    /** FileProvider caches each authority's roots in a static map that outlives a test's data dir. */
    @After
    public void stop() throws Exception {
        server.stop(0);
        forgetCachedRoots();
    }

    @Before
    public void forgetCachedRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private DownloadDoubleCheckActivity confirm(SspAdOffer offer) {
        Application app = RuntimeEnvironment.getApplication();
        DownloadDoubleCheckActivity.startActivity(app, offer, url, "Game", file, "application/vnd.android.package-archive");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadDoubleCheckActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadDoubleCheckActivity.class, started).setup().get();
    }

    @Test
    public void confirmingDownloadsTheAdvertisedAppAndClosesTheConfirmation() throws Exception {
        SspAdOffer offer = new SspAdOffer("p1", SspAdConstants.AD_TYPE.NATIVE_IMAGE);
        offer.adTitle = "Game";
        DownloadDoubleCheckActivity activity = confirm(offer);
        DownloadDoubleCheckDialog dialog = (DownloadDoubleCheckDialog) ShadowDialog.getLatestDialog();
        assertEquals("Game", dialog.titleView.getText().toString());

        dialog.downloadButton.performClick();
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 250 && !offer.clickActions.contains("download_finished:true"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("download_start", offer.clickActions.get(0));
        assertTrue(offer.clickActions.contains("download_finished:true"));
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
        assertFalse(offer.isDownloading);
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("content://cn.selvorix.fileprovider/cache/app.apk", install.getData().toString());
        assertTrue(offer.clickActions.contains("install_start"));
    }

    @Test
    public void closingTheConfirmationDownloadsNothing() {
        SspAdOffer offer = new SspAdOffer("p1", SspAdConstants.AD_TYPE.NATIVE_IMAGE);
        DownloadDoubleCheckActivity activity = confirm(offer);
        ((DownloadDoubleCheckDialog) ShadowDialog.getLatestDialog()).closeButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(offer.clickActions.isEmpty());
        assertFalse(file.exists());
    }
}
