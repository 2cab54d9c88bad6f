package app.cartoon.filter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.net.BaseRequestBody;
import app.net.api.ApiException;
import app.paging.AppContextHolder;

/** The filter list: fetched from the server (type sent), kept as a cache, read back while fresh, files found on disk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterCacheTest {

    private static final String LIST = "{\"code\":0,\"data\":{\"classifyList\":[{\"classifyId\":3,\"classifyName\":\"Film\","
            + "\"filters\":[{\"id\":7,\"name\":\"Kodak\",\"zipUrl\":\"http://files/f/kodak.7z\"}]}]}}";

    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        FilterCache.filterMap.clear();
        FilterCache.classifyMap.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cut/v3/filter/list", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = LIST.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
    }

    @Test
    public void listComesFromTheServerThenFromItsCache() throws Exception {
        Map<String, List<FilterModel>> filters = FilterCache.INSTANCE.refreshFilters(1);
        assertEquals(Arrays.asList("Original", "Film"), new ArrayList<>(filters.keySet()));
        assertTrue(bodies.get(0).contains("name=\"type\"") && bodies.get(0).contains("\r\n1\r\n"));
        FilterModel kodak = filters.get("Film").get(0);
        assertEquals(7, kodak.id);
        assertEquals("Film", FilterCache.classifyMap.get(3).name);
        assertNull(kodak.localPath);

        // a fresh cache is read back without asking the server
        FilterCache.filterMap.clear();
        server.stop(0);
        assertEquals(2, FilterCache.INSTANCE.loadFilters(1).size());
        assertEquals(1, bodies.size());
        assertNotNull(FilterCache.INSTANCE.loadFilterModel(7));
    }

    @Test
    public void unpackedFilterIsFoundOnDiskAndNoServerNorCacheIsAnError() throws Exception {
        FilterCache.INSTANCE.refreshFilters(1);
        File dir = new File(FilterCache.INSTANCE.resolveFilterPath("http://files/f/kodak.7z"));
        new File(dir, "filter").mkdirs();
        Files.write(new File(dir, "filter_info.json").toPath(), "{\"type\":1,\"percent\":40}".getBytes(StandardCharsets.UTF_8));
        FilterModel kodak = FilterCache.INSTANCE.loadFilterModel(7);
        assertEquals(new File(dir, "filter").getAbsolutePath(), kodak.localPath);
        FilterCache.INSTANCE.resolveFilePathsForType(1);
        assertEquals(1, FilterCache.filterMap.get("Film").get(0).type);
        assertEquals(0.4f, FilterCache.filterMap.get("Film").get(0).percent, 0.001f);

        server.stop(0);
        FilterCache.filterMap.clear();
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "filter_cache").delete();
        try {
            FilterCache.INSTANCE.fetchFilterListFromServer(1);
            fail("no server and no cache");
        } catch (Exception e) {
            assertEquals("no net", ((ApiException) e).getErrorMessage());
        }
    }
}
