/*
 * Sends ad tracking URLs for impressions, clicks and video progress as background HTTP requests,
 * and routes each result back to the offer that registered it. The public doTrack* entry points
 * expand URL macros through the offer, record each expanded URL in a per-kind map, then hand the
 * list to doTrack. doTrack either fires requests on the AsyncTask thread pool or, on API 21+ with
 * no network, stamps the URLs and queues them for a JobScheduler job. The queue is shared between
 * callers and a main-looper handler under one lock, and the handler drains it and merges it into
 * any pending job. When a request completes, the URL is removed from the maps and the owning offer
 * is notified.
 */
package org.lorvaria.ssplib;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

import app.netinfo.NetworkUtils;

import strings.StringUtil;

@AnyThread
public final class SspAdTrack {
    /**
     * All state below is static, so every caller shares this one instance's queue, handler, lock
     * and maps.
     */
    public static final SspAdTrack INSTANCE = new SspAdTrack();
    public static final String PARSE_TIME_URL_TAG = StringDecoder.decode("");
    /**
     * Holds stamped URLs waiting to be folded into the report job. trackWithJobSchedule writes it
     * and InnerHandler drains it, both only while holding mLock; being a set, an identical stamped
     * string is kept once.
     */
    public static final LinkedHashSet<String> mQueue = new LinkedHashSet();
    /**
     * Bound to the main looper, so the JobScheduler merge in scheduleReportJob always runs on the
     * main thread, whichever thread queued the URLs.
     */
    public static final InnerHandler mHandler = new InnerHandler();
    public static final ReentrantLock mLock = new ReentrantLock();
    /**
     * Maps an impression URL to its offer while a result is pending; a later put for the same URL
     * replaces the earlier offer, and onUrlTracked removes the entry on completion.
     */
    public static final Map<String, SspAdOffer> mImpressionUrlsMap = Collections.synchronizedMap(new LinkedHashMap());
    public static final Map<String, SspAdOffer> mClickUrlsMap = Collections.synchronizedMap(new LinkedHashMap());
    public static final Map<String, SspAdOffer> mVideoPlay_progress_UrlsMap = Collections.synchronizedMap(new LinkedHashMap());

    /**
     * Replaces the job with fixed id 118623494 by one carrying the union of its stored URL array
     * and urlList, so repeated offline batches accumulate instead of overwriting each other.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(21)
    private final void scheduleReportJob(List<String> urlList) {
        SspSdk.Companion companion = SspSdk.Companion;
        Context context = companion.getContext();
        Object systemService = context.getSystemService(StringDecoder.decode(""));

        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else {
            JobScheduler jobScheduler = (JobScheduler)systemService;
            JobInfo pendingJob;
            // Before API 24 there is no getPendingJob, so the pending list is scanned for the same
            // id; pendingJob stays null when nothing matches.
            if (Build.VERSION.SDK_INT < 24) {
                Iterable pendingJobs = jobScheduler.getAllPendingJobs();
                Intrinsics.checkNotNullExpressionValue(pendingJobs, StringDecoder.decode(""));
                Iterator iterator = pendingJobs.iterator();

                while(true) {
                    if (!iterator.hasNext()) {
                        pendingJob = null;
                        break;
                    }

                    Object element = iterator.next();
                    JobInfo it = (JobInfo)element;
                    Intrinsics.checkNotNullExpressionValue(it, StringDecoder.decode(""));
                    if (it.getId() == 118623494) {
                        pendingJob = (JobInfo)element;
                        break;
                    }
                }
            } else {
                pendingJob = jobScheduler.getPendingJob(118623494);
            }

            Collection set;
            if (pendingJob != null) {
                String[] storedUrls = pendingJob.getExtras().getStringArray(StringDecoder.decode(""));
                if (storedUrls == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Intrinsics.checkNotNullExpressionValue(storedUrls, StringDecoder.decode(""));
                // A LinkedHashSet keeps the stored order and drops duplicates when the new list is
                // added; for example, stored [a, b] plus new [b, c] gives [a, b, c].
                set = new LinkedHashSet(ArraysKt.asList(storedUrls));
                if (SspSdkKt.DEBUG) {
                    String message = StringDecoder.decode("") + set;
                    Log.d(StringDecoder.decode(""), message);
                }

                set.addAll(urlList);
            } else {
                // With no earlier job, the caller's list is used as it is, without de-duplication.
                set = urlList;
            }

            jobScheduler.cancel(118623494);
            PersistableBundle extras = new PersistableBundle();
            String extrasKey = StringDecoder.decode("");
            if (set == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            } else {
                Object[] urlArray = set.toArray(new String[0]);
                if (urlArray == null) {
                    throw new NullPointerException(StringDecoder.decode(""));
                } else {
                    extras.putStringArray(extrasKey, (String[])urlArray);
                    // Network type 1 is JobInfo.NETWORK_TYPE_ANY, so the job waits for any
                    // connection; the override deadline from SspAdReportJobService lets it run by
                    // then even without one.
                    JobInfo.Builder builder = (new JobInfo.Builder(118623494, new ComponentName(context, SspAdReportJobService.class))).setRequiredNetworkType(1).setOverrideDeadline(SspAdReportJobService.Companion.getDEADLINE()).setExtras(extras);
                    // Persistence across reboot is requested only when the permission check
                    // returns PERMISSION_GRANTED (0).
                    if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == 0) {
                        builder.setPersisted(true);
                    }

                    // Stays 0 if build or schedule throws; JobScheduler.RESULT_SUCCESS is 1, and
                    // only that value selects the first debug message.
                    int i = 0;

                    try {
                        JobInfo jobInfo = builder.build();
                        i = jobScheduler.schedule(jobInfo);
                    } catch (Exception e) {
                        ;
                    }

                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecoder.decode(""), StringUtil.builder(StringDecoder.decode("")).append(i == 1 ? StringDecoder.decode("") : StringDecoder.decode("")).toString());
                    }
                }
            }
        }
    }

    /**
     * Prefixes each URL with the current epoch millis and PARSE_TIME_URL_TAG, so the time it was
     * queued travels with it into the job. For example, time 1000 and url u give "1000" + tag +
     * "u".
     */
    private final void trackWithJobSchedule(List<String> urlList) {
        mLock.lock();
        try {
            List collectionBookmarks = (List)(new ArrayList());
            Iterator iterator = urlList.iterator();

            while(iterator.hasNext()) {
                String url = (String)iterator.next();
                // each queued URL is prefixed with the time it was queued
                String stampedUrl = new StringBuilder().append(String.valueOf(System.currentTimeMillis())).append(PARSE_TIME_URL_TAG).append(url).toString();
                collectionBookmarks.add(stampedUrl);
            }

            mQueue.addAll((Collection)collectionBookmarks);
        } finally {
            mLock.unlock();
        }

        // Removing before sending collapses several quick calls into one pending message; URLs
        // from every call stay in mQueue and are picked up by that single drain.
        mHandler.removeMessages(101);
        mHandler.sendEmptyMessage(101);
    }

    /**
     * Registers every expanded URL in mClickUrlsMap, so its result reaches onClickTracked, and
     * only then sends it. Registration has to come first because a request can complete at once on
     * another thread.
     */
    public final void doTrackClick(SspAdOffer mOffer, List<String> urlList) {
        Intrinsics.checkNotNullParameter(mOffer, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(urlList, StringDecoder.decode(""));
        String click_log;
        if (SspSdkKt.DEBUG) {
            Iterator iterator = urlList.iterator();

            while(iterator.hasNext()) {
                click_log = (String)iterator.next();
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + click_log);
            }
        }

        // The expanded URLs, not the raw ones, are both the map keys and the strings sent, so
        // onUrlTracked matches on the same text.
        List<String> replacedUrls = mOffer.replaceUrlMacro(urlList);

        for (String url : replacedUrls) {
            mClickUrlsMap.put(url, mOffer);
        }

        String imp_log;
        if (SspSdkKt.DEBUG) {
            Iterator iterator = replacedUrls.iterator();

            while(iterator.hasNext()) {
                imp_log = (String)iterator.next();
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + imp_log);
            }
        }

        this.doTrack(replacedUrls);
    }

    /**
     * Follows the same flow as doTrackClick, but registers the URLs in mImpressionUrlsMap so that
     * onImpressionTracked is called.
     */
    public final void doTrackImpression(SspAdOffer mOffer, List<String> urlList) {
        Intrinsics.checkNotNullParameter(mOffer, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(urlList, StringDecoder.decode(""));
        String imp_log;
        if (SspSdkKt.DEBUG) {
            Iterator iterator = urlList.iterator();

            while(iterator.hasNext()) {
                imp_log = (String)iterator.next();
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + imp_log);
            }
        }

        List<String> replacedUrls = mOffer.replaceUrlMacro(urlList);

        for (String url : replacedUrls) {
            mImpressionUrlsMap.put(url, mOffer);
        }

        String click_log;
        if (SspSdkKt.DEBUG) {
            Iterator iterator = urlList.iterator();

            while(iterator.hasNext()) {
                click_log = (String)iterator.next();
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + click_log);
            }
        }

        this.doTrack(replacedUrls);
    }

    /**
     * Follows the same flow, registering the URLs in mVideoPlay_progress_UrlsMap so that
     * onVideoProgressTracked is called.
     */
    public final void doTrackVideoPlayProgress(SspAdOffer mOffer, List<String> urlList) {
        Intrinsics.checkNotNullParameter(mOffer, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(urlList, StringDecoder.decode(""));
        if (SspSdkKt.DEBUG) {
            Iterator iterator = urlList.iterator();

            while(iterator.hasNext()) {
                String it = (String)iterator.next();
                Log.v(StringDecoder.decode(""), StringDecoder.decode("") + it);
            }
        }

        List<String> replacedUrls = mOffer.replaceUrlMacro(urlList);

        for (String url : replacedUrls) {
            mVideoPlay_progress_UrlsMap.put(url, mOffer);
        }

        this.doTrack(replacedUrls);
    }

    /**
     * Runs on the pool thread after each request, with success and the code string taken from
     * SspHttpRequest. Each map holding the URL loses that entry and notifies its offer once, so a
     * URL registered as both impression and click notifies both offers.
     */
    public final void onUrlTracked(String trackUrl, boolean  success, String imp) {
        Intrinsics.checkNotNullParameter(trackUrl, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(imp, StringDecoder.decode(""));
        // Empty URLs are ignored. An exception thrown from a callback skips the remaining map
        // checks for that URL and goes no further than this catch.
        if (!TextUtils.isEmpty((CharSequence)trackUrl)) {
            try {
                SspAdOffer offer;
                if (!mImpressionUrlsMap.isEmpty()) {
                    offer = (SspAdOffer)mImpressionUrlsMap.remove(trackUrl);
                    if (offer != null) {
                        offer.onImpressionTracked(trackUrl, success, imp);
                    }
                }

                if (!mClickUrlsMap.isEmpty()) {
                    offer = (SspAdOffer)mClickUrlsMap.remove(trackUrl);
                    if (offer != null) {
                        offer.onClickTracked(trackUrl, success, imp);
                    }
                }

                if (!mVideoPlay_progress_UrlsMap.isEmpty()) {
                    offer = (SspAdOffer)mVideoPlay_progress_UrlsMap.remove(trackUrl);
                    if (offer != null) {
                        offer.onVideoProgressTracked(trackUrl, success, imp);
                    }
                }
            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * Below API 21, where there is no JobScheduler, every URL is sent at once. On 21+ URLs are
     * sent at once only when the network is available; otherwise the whole batch is queued for the
     * job. An empty list does nothing.
     */
    public final void doTrack(List<String> urlList) {
        Intrinsics.checkNotNullParameter(urlList, StringDecoder.decode(""));
        String urls;
        if (SspSdkKt.DEBUG) {
            urls = StringDecoder.decode("") + urlList;
            Log.v(StringDecoder.decode(""), urls);
        }

        if (!urlList.isEmpty()) {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Iterator iterator = urlList.iterator();

                while(iterator.hasNext()) {
                    urls = (String)iterator.next();
                    INSTANCE.doTrack(urls);
                }

            } else if (NetworkUtils.isNetworkAvailable(SspSdk.Companion.getContext())) {
                Iterator iterator = urlList.iterator();

                while(iterator.hasNext()) {
                    urls = (String)iterator.next();
                    INSTANCE.doTrack(urls);
                }
            } else {
                // Nothing on this path calls onUrlTracked, so the map entries registered for these
                // URLs stay in place.
                this.trackWithJobSchedule(urlList);
            }
        }
    }

    /**
     * Sends one URL on the shared AsyncTask pool, so both the request and the callback run off the
     * calling thread.
     */
    private final void doTrack(final String urls) {
        try {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + urls);
            }
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                int code = SspHttpRequest.INSTANCE.doTouchReBackCode(urls);
                INSTANCE.onUrlTracked(urls, SspHttpRequest.INSTANCE.isTrackCodeOk(code), String.valueOf(code));
            });
        } catch (RejectedExecutionException e) {
            if (SspSdkKt.DEBUG) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }


    /**
     * Copies mQueue into a local list and clears it under mLock, then schedules outside the lock
     * so callers that enqueue are not blocked by JobScheduler calls. Message 101 is sent only from
     * trackWithJobSchedule, which is reached only on API 21+, matching the RequiresApi here.
     */
    public static final class InnerHandler extends Handler {
        @Override
        @RequiresApi(21)
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, StringDecoder.decode(""));
            super.handleMessage(msg);
            if (msg.what == 101) {
                List list = (List)(new ArrayList());
                SspAdTrack.mLock.lock();

                try {
                    list.addAll((Collection)SspAdTrack.mQueue);
                    SspAdTrack.mQueue.clear();
                } finally {
                    SspAdTrack.mLock.unlock();
                }

                SspAdTrack.INSTANCE.scheduleReportJob(list);
            }

        }

        public InnerHandler() {
            super(Looper.getMainLooper());
        }
    }
}
