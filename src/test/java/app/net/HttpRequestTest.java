package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.BaseRequestHandler;
import monitor.network.DnsResolver;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    static class ListRequest extends ParameterizedRequest {
        @Override public Map<String, String> getParameters() { return Collections.singletonMap("page", "2"); }
        @Override public String getServerUrl() { return "https://feeds.example.invalid/list"; }
        @Override public String getModuleName() { return "list"; }
    }

    static class TextParser extends BaseRequestHandler<String> {
        @Override
        public HttpResult<String> parser(Response response) throws IOException {
            return new HttpResult<>(response.body().string());
        }
    }

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (exchange.getRequestURI().getPath().startsWith("/moved")) {
                exchange.getResponseHeaders().add("Location", "/list?page=2");
                exchange.sendResponseHeaders(301, -1);
                exchange.close();
                return;
            }
            boolean missing = exchange.getRequestURI().getPath().startsWith("/missing");
            byte[] body = (missing ? "" : "items").getBytes();
            exchange.sendResponseHeaders(missing ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.stop(0);
    }

    private HttpResult<String> send(BaseRequestBody body, ResultCallback<String> callback, List<RequestMetrics> metrics) throws Exception {
        HttpRequest<String> http = new HttpRequest<>(RuntimeEnvironment.getApplication(), body, new TextParser());
        HttpRequest.setMetricsListener(metrics::add);
        Request.Builder builder = new Request.Builder().url(body.getRequestUrl());
        body.configRequestBuilder(builder);
        try (Response response = http.client.newCall(builder.build()).execute()) {
            return http.parseResponse(callback, response);
        }
    }

    @Test
    public void aLookupReturnsTheHostsNewAddressesWithThoseKnownBefore() throws Exception {
        InetAddress earlier = InetAddress.getByAddress("localhost", new byte[]{127, 0, 0, 2});
        DnsResolver.resolved.put("localhost", Collections.singletonList(earlier));
        try {
            List<InetAddress> found = new HttpRequest.FallbackDns().lookup("localhost");
            assertTrue(found.contains(earlier));
            assertTrue(found.size() > 1);
        } finally {
            DnsResolver.resolved.clear();
        }
    }

    @Test
    public void getRequestGoesToTheConfiguredServerWithItsParametersAndIsParsed() throws Exception {
        List<RequestMetrics> metrics = new ArrayList<>();
        HttpResult<String> result = send(new ListRequest(), null, metrics);

        assertEquals("items", result.data);
        assertEquals(200, result.code);
        assertEquals(Collections.singletonList("GET /list?page=2"), seen);
        assertEquals(1, metrics.size());
        assertEquals(200, metrics.get(0).status);
        assertTrue(metrics.get(0).success);
        assertEquals("/list", metrics.get(0).url.encodedPath());
    }

    @Test
    public void aPermanentRedirectIsFollowedAndTheCallsMetricsStillReported() throws Exception {
        List<RequestMetrics> metrics = new ArrayList<>();
        ParameterizedRequest moved = new ListRequest() {
            @Override public String getServerUrl() { return "https://feeds.example.invalid/moved"; }
        };
        HttpResult<String> result = send(moved, null, metrics);

        assertEquals("items", result.data);
        assertEquals(1, metrics.size());
        assertEquals(200, metrics.get(0).status);
    }

    @Test
    public void aRequestWithRetryIsSentOnceMoreAfterANetworkFailure() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        HttpRequest<String> http = new HttpRequest<>(RuntimeEnvironment.getApplication(), new ListRequest(), new TextParser(), true);
        AtomicInteger retries = new AtomicInteger();
        http.listener = new ResultListener() {
            @Override public void onMetric(String name, long count) { }
            @Override public void onRetry() { retries.incrementAndGet(); }
        };
        CountDownLatch failed = new CountDownLatch(1);
        http.enqueue(new ResultCallback<String>() {
            @Override public void onSuccess(HttpResult<String> r) { throw new AssertionError("nothing listens there"); }
            @Override public void onFailure(Exception error) { failed.countDown(); }
        });

        assertTrue(failed.await(10, TimeUnit.SECONDS));
        assertEquals(1, retries.get());
    }

    @Test
    public void errorStatusIsReportedToTheCallbackAndNotParsed() throws Exception {
        final List<Exception> errors = new ArrayList<>();
        ParameterizedRequest missing = new ListRequest() {
            @Override public String getServerUrl() { return "https://feeds.example.invalid/missing"; }
        };
        HttpResult<String> result = send(missing, new ResultCallback<String>() {
            @Override public void onSuccess(HttpResult<String> r) { throw new AssertionError("no success on 404"); }
            @Override public void onFailure(Exception error) { errors.add(error); }
        }, new ArrayList<RequestMetrics>());

        assertEquals(-2, result.status);
        assertEquals(404, result.code);
        assertNull(result.data);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof RequestException);
    }

    @Test
    public void canceledRequestIsNotSent() {
        HttpRequest<String> http = new HttpRequest<>(RuntimeEnvironment.getApplication(), new ListRequest(), new TextParser());
        http.canceled = true;
        HttpResult<String> result = http.execute();

        assertEquals(-1, result.status);
        assertTrue(result.error instanceof ApiException);
        assertTrue(seen.isEmpty());
    }
}
