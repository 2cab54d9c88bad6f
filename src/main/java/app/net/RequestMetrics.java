package app.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/** What one call did: its rounds (redirects, retries), their connections and timings. */
public class RequestMetrics {
    public final boolean logging;
    public HttpUrl url;
    public HttpUrl redirectUrl;
    public int status;
    public boolean success;
    public IOException exception;
    public long startTime;
    public long endTime;
    public Protocol protocol;
    public final List<CallMetrics> calls = new ArrayList<>();

    public RequestMetrics(boolean logging) {
        this.logging = logging;
    }

    public void onCallStart(Call call, long timestamp) {
        startTime = timestamp;
        if (url == null) url = call.request().url();
    }

    public void onCallEnd(Call call, long timestamp) {
        endTime = timestamp;
        success = status > 0 && status < 400;
    }

    public void onCallFailed(IOException e, Call call, long timestamp) {
        endTime = timestamp;
        exception = e;
        success = false;
    }

    public CallMetrics createCallMetrics() {
        CallMetrics call = new CallMetrics();
        calls.add(call);
        return call;
    }

    public void setResponse(Response response) {
        status = response.code();
        protocol = response.protocol();
        if (!calls.isEmpty()) calls.get(calls.size() - 1).code = (byte) (status / 100);
        String location = response.header("Location");
        if (response.isRedirect() && location != null) {
            redirectUrl = response.request().url().resolve(location);
        }
    }

    public static class CallMetrics {
        public byte code;
        public long bytes;
        public long acquiredAt;
        public long releasedAt;
        public final List<ConnectMetrics> connects = new ArrayList<>();
        public final List<TimingInfo> timings = new ArrayList<>();

        public void connectionAcquired(long timestamp) {
            acquiredAt = timestamp;
        }

        public void connectionReleased(long timestamp) {
            releasedAt = timestamp;
        }

        public ConnectMetrics createConnectMetrics() {
            ConnectMetrics connect = new ConnectMetrics();
            connects.add(connect);
            return connect;
        }

        public TimingInfo createTimingInfo() {
            TimingInfo timing = new TimingInfo(this);
            timings.add(timing);
            return timing;
        }

        public final ConnectMetrics lastConnect() {
            return connects.isEmpty() ? null : connects.get(connects.size() - 1);
        }
    }

    public static class ConnectMetrics {
        public InetSocketAddress address;
        public Proxy proxy;
        public long bytesIn;
        public long bytesOut;
        public long dnsStart, dnsEnd, connectStart, connectEnd, secureStart, secureEnd;

        public void dnsStart(long timestamp) {
            dnsStart = timestamp;
        }

        public void dnsEnd(long timestamp) {
            dnsEnd = timestamp;
        }

        public void start(long timestamp, InetSocketAddress address, Proxy proxy) {
            connectStart = timestamp;
            this.address = address;
            this.proxy = proxy;
        }

        public void end(long timestamp) {
            connectEnd = timestamp;
        }

        public void secureConnectStart(long timestamp) {
            secureStart = timestamp;
        }

        public void secureConnectEnd(long timestamp) {
            secureEnd = timestamp;
        }
    }

    /**
     * One exchange on a connection, in milliseconds: start = wait from acquiring the connection to
     * sending, first = sending, second = waiting for the answer, last = reading its body,
     * end = the whole exchange.
     */
    public static class TimingInfo {
        public final CallMetrics owner;
        public int count = 1;
        public long start, first, second, last, end;
        public long acquiredAt, sendStart, sentAt, responseBase, bodyStart;

        public TimingInfo(CallMetrics owner) {
            this.owner = owner;
        }

        public void connectionAcquired(long timestamp) {
            acquiredAt = timestamp;
        }

        public void requestHeadersStart(long timestamp) {
            sendStart = timestamp;
            start = timestamp - acquiredAt;
        }

        public void requestHeadersEnd(long timestamp, Request request) {
            sentAt = timestamp;
            first = timestamp - sendStart;
        }

        public void requestBodyStart(long timestamp) {
        }

        public void requestBodyEnd(long size, long timestamp) {
            sentAt = timestamp;
            first = timestamp - sendStart;
            owner.bytes += size;
            ConnectMetrics connect = owner.lastConnect();
            if (connect != null) connect.bytesOut += size;
        }

        public void setResponseBase(long timestamp) {
            responseBase = timestamp;
            second = timestamp - sentAt;
        }

        public void responseHeadersEnd(Response response, long timestamp) {
        }

        public void responseBodyStart(long timestamp) {
            bodyStart = timestamp;
        }

        public void responseBodyEnd(long size, long timestamp) {
            last = timestamp - bodyStart;
            ConnectMetrics connect = owner.lastConnect();
            if (connect != null) connect.bytesIn += size;
        }

        public void connectionReleased(long timestamp) {
            end = timestamp - acquiredAt;
        }
    }
}
