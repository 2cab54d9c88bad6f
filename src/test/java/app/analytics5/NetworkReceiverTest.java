package app.analytics5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.DownloadPin;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A download event reaches the receiver; its kinds' names are hidden, so no listener hears one. */
    @Test
    public void aDownloadEventWhoseKindReadsHiddenReachesNoListener() {
        final List<String> heard = new ArrayList<>();
        AdEventCallback listener = (AdEventCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdEventCallback.class}, (proxy, method, args) -> heard.add(method.getName()));
        AdManager manager = AdManager.instance(app);
        manager.getSettings().add(listener);
        manager.getListeners().put("7", new ArrayList<>(Collections.singletonList(listener)));
        try {
            app.sendBroadcast(new Intent(app, NetworkReceiver.class).setAction("progress")
                    .putExtra("", new DownloadPin("7")));
            ShadowLooper.idleMainLooper();
            assertTrue(heard.isEmpty());
        } finally {
            manager.getSettings().remove(listener);
            manager.getListeners().remove("7");
        }
    }

    /** A cancel broadcast refreshes the manager: a download that waited for wifi runs once wifi is there. */
    @Test
    public void aCancelTakesTheDownloadThatWaitedForWifiUpAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ScanSettings engine = ScanSettings.instance(app);
        ScanSettings.Request request = new ScanSettings.Request(Uri.parse("http://127.0.0.1:1/pack.apk"));
        request.setDestination(app.getCacheDir().getAbsolutePath(), "pack.apk");
        request.setNetworkType(2);
        long id = engine.enqueue(request);
        try {
            assertEquals(ScanSettings.STATUS_PAUSED, status(engine, id));

            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            new DownloadHandler().handle(app, new Intent(RemoteConfig.cancelAction(app.getPackageName())));

            // nothing listens on that port: the download ran and failed
            for (int i = 0; i < 250 && status(engine, id) != ScanSettings.STATUS_FAILED; i++) {
                Thread.sleep(20);
            }
            assertEquals(ScanSettings.STATUS_FAILED, status(engine, id));
        } finally {
            engine.remove(id);
            shadowOf(connectivity).setActiveNetworkInfo(before);
        }
    }

    /** A download that broke off and is taken up again counts its bytes from the file's start. */
    @Test
    public void aBrokenDownloadTakenUpAgainCountsItsBytesFromTheStart() throws Exception {
        int[] calls = {0};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // the first answer breaks off after half of its ten bytes
            exchange.sendResponseHeaders(200, 10);
            exchange.getResponseBody().write(new byte[calls[0]++ == 0 ? 5 : 10]);
            exchange.close();
        });
        server.start();
        ScanSettings engine = ScanSettings.instance(app);
        ScanSettings.Request request = new ScanSettings.Request(Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/pack.apk"));
        request.setDestination(app.getCacheDir().getAbsolutePath(), "pack2.apk");
        long id = engine.enqueue(request);
        try {
            waitForStatus(engine, id, ScanSettings.STATUS_FAILED);
            new DownloadHandler().handle(app, new Intent(RemoteConfig.cancelAction(app.getPackageName())));
            waitForStatus(engine, id, ScanSettings.STATUS_SUCCESSFUL);
            ScanSettings.Query query = new ScanSettings.Query();
            query.setId(id);
            try (Cursor cursor = engine.query(query)) {
                cursor.moveToFirst();
                assertEquals(10, cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far")));
            }
        } finally {
            engine.remove(id);
            server.stop(0);
        }
    }

    private static void waitForStatus(ScanSettings engine, long id, int wanted) throws InterruptedException {
        for (int i = 0; i < 250 && status(engine, id) != wanted; i++) {
            Thread.sleep(20);
        }
        assertEquals(wanted, status(engine, id));
    }

    private static int status(ScanSettings engine, long id) {
        ScanSettings.Query query = new ScanSettings.Query();
        query.setId(id);
        try (Cursor cursor = engine.query(query)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        }
    }
}
