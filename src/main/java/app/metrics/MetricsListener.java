/*
 * Records timing for one OkHttp call into a RequestMetrics and hands the record to process-wide
 * MetricsObserver instances when the call ends or fails. Each callback takes an elapsedRealtime
 * timestamp, moves the stage number (1 at callStart through 20 at callEnd) and writes to the
 * current call, connect or timing object. The callbacks depend on OkHttp's event order: callStart
 * creates the CallMetrics, dnsStart or connectStart creates the ConnectMetrics, and
 * connectionAcquired creates the TimingInfo that the request and response events fill. setStage
 * opens fresh objects when the stage number drops, so retries and follow-up requests within one
 * call get separate records.
 */
package app.metrics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import app.http.support.util.CallUtils;
import app.net.MetricsObserver;
import app.net.RequestMetrics;

public class MetricsListener extends EventListener {

    /**
     * Shared by all listeners in the process; every access locks on the list itself.
     */
    public static final List<MetricsObserver> listeners = new ArrayList<>();

    /**
     * Observers run on the thread that delivered the event while the lock is held, so addListener
     * from another thread waits until they return.
     */
    public static void notifyListeners(RequestMetrics metrics) {
        synchronized (listeners) {
            for (MetricsObserver listener : listeners)
                listener.onMetrics(metrics);
        }
    }

    public static void addListener(MetricsObserver listener) {
        // Null and already-registered observers are ignored.
        if (listener == null) return;
        synchronized (listeners) {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public final RequestMetrics metrics;
    public RequestMetrics.ConnectMetrics connectMetrics;
    public RequestMetrics.CallMetrics callMetrics;
    public RequestMetrics.TimingInfo timingInfo;
    /**
     * Position of the last event in the 1..20 sequence; setStage, callFailed and connectStart read
     * it to tell where the call was.
     */
    public int stage;
    /**
     * Set when response headers carry status 301, so the next callEnd is swallowed once.
     */
    public boolean skipCallEnd;


    /**
     * callId is not stored; logging is passed to RequestMetrics.
     */
    public MetricsListener(int callId, boolean logging) {
        metrics = new RequestMetrics(logging);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // After a 301, this callEnd is consumed without reporting, and the flag is reset so a
        // later callEnd reports normally.
        if (skipCallEnd) {
            skipCallEnd = false;
            return;
        }
        long timestamp = SystemClock.elapsedRealtime();
        setStage(20);
        metrics.onCallEnd(call, timestamp);
        notifyListeners(metrics);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        long timestamp = SystemClock.elapsedRealtime();
        // Stage 2 means DNS started but never ended, so the DNS interval is closed at the failure
        // time before the record is published.
        if (stage == 2)
            connectMetrics.dnsEnd(timestamp);
        setStage(19);
        metrics.onCallFailed(ioe, call, timestamp);
        notifyListeners(metrics);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(1);
        metrics.onCallStart(call, timestamp);
        callMetrics = metrics.createCallMetrics();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(8);
        connectMetrics.end(timestamp);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // The connect interval is closed before the stage moves to 7, so a following connectStart
        // sees stage 7 rather than 3 and creates a new ConnectMetrics for the next route.
        connectMetrics.end(SystemClock.elapsedRealtime());
        setStage(7);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        long timestamp = SystemClock.elapsedRealtime();
        // no DNS step before this connect (an IP host, or the next route): its metrics start here
        if (stage != 3)
            connectMetrics = callMetrics.createConnectMetrics();
        setStage(4);
        connectMetrics.start(timestamp, inetSocketAddress, proxy);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(9);
        callMetrics.connectionAcquired(timestamp);
        // Each acquired connection gets its own TimingInfo, so the request and response events
        // after it are kept apart from earlier attempts.
        timingInfo = callMetrics.createTimingInfo();
        timingInfo.connectionAcquired(timestamp);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(18);
        callMetrics.connectionReleased(timestamp);
        timingInfo.connectionReleased(timestamp);
    }

    @Override
    public void dnsEnd(Call call, String s, List<InetAddress> list) {
        super.dnsEnd(call, s, list);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(3);
        connectMetrics.dnsEnd(timestamp);
    }

    @Override
    public void dnsStart(Call call, String s) {
        super.dnsStart(call, s);
        // This listener sets metrics.url only here, so a call without a DNS lookup never gets a
        // URL from it.
        setUrl(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(2);
        // A DNS lookup always opens a new connect record, and connectStart reuses it when it
        // follows at stage 3.
        connectMetrics = callMetrics.createConnectMetrics();
        connectMetrics.dnsStart(timestamp);
    }

    @Override
    public void requestBodyEnd(Call call, long size) {
        super.requestBodyEnd(call, size);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(13);
        timingInfo.requestBodyEnd(size, timestamp);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(12);
        timingInfo.requestBodyStart(timestamp);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(11);
        timingInfo.requestHeadersEnd(timestamp, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(10);
        timingInfo.requestHeadersStart(timestamp);
    }

    @Override
    public void responseBodyEnd(Call call, long size) {
        super.responseBodyEnd(call, size);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(17);
        timingInfo.responseBodyEnd(size, timestamp);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(16);
        timingInfo.responseBodyStart(timestamp);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(15);
        metrics.setResponse(response);
        timingInfo.responseHeadersEnd(response, timestamp);
        // Only status 301 sets the flag; any other status clears it.
        skipCallEnd = response.code() == 301;
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(14);
        timingInfo.setResponseBase(timestamp);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(6);
        connectMetrics.secureConnectEnd(timestamp);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        long timestamp = SystemClock.elapsedRealtime();
        setStage(5);
        connectMetrics.secureConnectStart(timestamp);
    }

    public final void setUrl(Call call) {
        String url = CallUtils.getUrl(call);
        // An empty URL clears metrics.url; HttpUrl.get throws IllegalArgumentException on a
        // malformed URL, and the exception propagates out of dnsStart.
        if (TextUtils.isEmpty(url))
            metrics.url = null;
        else
            metrics.url = HttpUrl.get(url);
    }

    // A stage going backwards means a new round (retry/redirect): start fresh metric objects.
    public final void setStage(int newStage) {
        // Stage 18 (connection released) followed by dnsStart (2) opens a new CallMetrics; stage
        // 17 (response body end) followed by requestHeadersStart (10) opens a new TimingInfo on
        // the same CallMetrics; other drops only move the stage.
        if (newStage < stage) {
            if (stage == 18 && newStage == 2)
                callMetrics = metrics.createCallMetrics();
            else if (stage == 17 && newStage == 10)
                timingInfo = callMetrics.createTimingInfo();
        }
        stage = newStage;
    }
}
