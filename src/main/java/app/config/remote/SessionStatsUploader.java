/*
 * Connects the application to the analytics service. init runs its setup once, under a class lock.
 * It routes AppConfig results to Builder by endpoint, checks that the tracker class can be built,
 * then calls register. register installs an HttpRequest metrics listener that folds each request's
 * calls, connections and timings into one AdEventCallback.report call. It then cancels queued
 * PendingEvents and hands the tracker class name to Analytics. Only if that succeeds does it
 * install SessionTracker's lifecycle callbacks. A failed register is retried once, two seconds
 * later.
 */
package app.config.remote;

import android.app.Application;
import android.os.Bundle;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import analytics.service.Analytics;

import app.config.core.Builder;
import app.config.core.TrackerBase;
import tracking.events.PendingEvent;

import app.config.cloud.AppConfig;
import app.stats.AsyncExecutors;

import app.net.HttpRequest;
import app.net.MetricsListener;
import app.net.RequestMetrics;

import app.link.route.deeplink.StringDecoder;

import bolts.Continuation;

// Installs the session tracker and reports HTTP request metrics
public class SessionStatsUploader {

    /**
     * Set inside the class lock in init and never cleared here, so any later init returns at once.
     */
    public static boolean                            initialized;
    /**
     * Stored by init after the guard. It stays null until init runs, or if init was given null.
     */
    public static Class<? extends TrackerBase> activityClass;
    /**
     * register empties this list: it cancels each event with Analytics, then clears it.
     */
    public static List<PendingEvent>            pendingEvents = new ArrayList<>();

    /**
     * The argument is ignored. The answer depends only on whether init has stored a tracker class.
     */
    public static boolean isClassMissing(@SuppressWarnings("unused") String activity) {
        return activityClass == null;
    }

    // Registers the tracker class; returns whether it succeeded
    public static boolean tryRegister(Application application, Class clz) {
        // The raw Class goes to register unchecked. The delayed retry in init calls this.
        return register(application, clz);
    }

    public static boolean register(final Application application, Class<? extends TrackerBase> trackerClazz) {

        // The listener is installed before the analytics calls below, so metrics are reported even
        // when register returns false.
        HttpRequest.setMetricsListener(new MetricsListener() {
            @Override
            public void onMetrics(RequestMetrics metrics) {
                String status = String.valueOf(metrics.status);
                String url = (metrics.url == null ? StringDecoder.decode("") : metrics.url.toString());
                String redirect_url = (metrics.redirectUrl == null ? StringDecoder.decode("") : metrics.redirectUrl.toString());
                // When the check passes, everything from the first '?' on is cut off, so only the
                // base URL is reported.
                if (url.contains(StringDecoder.decode("")))
                    url = url.substring(0, url.indexOf('?'));

                String refresh_url;
                // The redirect is split at its first '?'. For example, "a/b?x=1" gives
                // redirect_url "a/b" and refresh_url "x=1".
                if (redirect_url.contains(StringDecoder.decode("")))
                {
                    String base_url = redirect_url.substring(0, redirect_url.indexOf('?'));
                    // A length difference of exactly 1 means '?' is the last character, so there
                    // is no query to keep.
                    if (redirect_url.length() - base_url.length() > 1)
                        refresh_url = redirect_url.substring(redirect_url.indexOf('?') + 1, redirect_url.length());
                    else
                        refresh_url = StringDecoder.decode("");
                    redirect_url = base_url;
                }
                else
                {
                    refresh_url = "";
                }

                String exec = StringDecoder.decode(metrics.success ? "" : "");

                String errcode = (metrics.exception == null ? StringDecoder.decode("") : metrics.exception.getMessage());
                // This counts calls, not connections.
                int conn_len = metrics.calls.size();
                // This is the request start time, not a duration.
                long readTimeMs = metrics.startTime;
                long bytes_in = 0, bytes_out = 0, bytes_sent = 0;
                JSONArray ips = new JSONArray();
                long t1 = 0, t2 = 0, t3 = 0, t4 = 0, t5 = 0, t6 = 0;
                String protocol = String.valueOf(metrics.protocol);
                // The -100 is kept only when there are no calls. Otherwise it ends as the code of
                // the last call.
                byte result = -100;

                for (RequestMetrics.CallMetrics call : metrics.calls) {
                    result = call.code;
                    bytes_sent += call.bytes;

                    // Byte counts are summed over every connection of every call. One host address
                    // is added per connection that has a resolved address.
                    for (RequestMetrics.ConnectMetrics connect : call.connects) {
                        bytes_in += connect.bytesIn;
                        bytes_out += connect.bytesOut;
                        if (connect.address != null && connect.address.getAddress() != null)
                            ips.put(connect.address.getAddress().getHostAddress());
                    }

                    // Each of t1 to t6 is one TimingInfo field summed over all calls. For example,
                    // two timings with first 10 and 15 give t1 = 25.
                    for (RequestMetrics.TimingInfo timing : call.timings) {
                        t3 += timing.count;
                        t1 += timing.first;
                        t2 += timing.second;
                        t6 += timing.last;
                        t4 += timing.start;
                        t5 += timing.end;
                    }
                }

                AdEventCallback.report(status, url, result, conn_len, bytes_in, bytes_out, bytes_sent, readTimeMs, exec, errcode, t1, t2, t3, t4, t5, t6, protocol, refresh_url, redirect_url);
            }
        });

        for (PendingEvent event : pendingEvents) {
            Analytics.getInstance().cancel(event);
        }
        pendingEvents.clear();

        // Any exception from these Analytics calls is swallowed and only makes the result false.
        boolean successful = false;
        try {
            Analytics.getInstance().setActivity(trackerClazz.getName());
            Bundle modeBundle = new Bundle();
            modeBundle.putInt(StringDecoder.decode(""), 4);
            Analytics.getInstance().sendBundle(modeBundle);
            successful = true;
        } catch (Exception e) {

        }

        // Lifecycle callbacks are installed only after Analytics accepted the tracker, so a failed
        // attempt registers no SessionTracker.
        if (successful) {
            SessionTracker.register(application);
        }

        return successful;
    }

    public static void init(final Application application, final Class<? extends TrackerBase> activity) {
        // only initialize once
        synchronized (SessionStatsUploader.class) {
            if (initialized) {
                return;
            }

            // Set once, inside the guard. Each AppConfig result then goes to the Builder found for
            // its endpoint.
            AppConfig.setResultListener(new AppConfig.ResultListener() {
                @Override
                public void onResult(String endpoint, int code, Bundle info) {
                    Builder.get(endpoint).dispatch(code, info);
                }
            });

            if (activity != null) {
                try {
                    // Building an instance by name checks for an accessible no-argument
                    // constructor. On failure init throws after the listener is set but before
                    // initialized becomes true.
                    Class.forName(activity.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringDecoder.decode(""));
                }
            }

            initialized = true;
        }

        // Only the caller that set initialized reaches this point.
        activityClass = activity;

        if (!register(application, activity)) {
            // There is exactly one retry, 2000 ms later. Its result is ignored, so no further
            // attempts follow.
            Task.delay(2000).continueWith(new Continuation() {
                public Void retry(Task<Void> task) throws Exception {
                    tryRegister(application, activity);
                    return null;
                }

                @Override
                public Object then(Task task) throws Exception {
                    return retry(task);
                }
            }, AsyncExecutors.executor);
        }
    }
}
