package org.lorvaria.ssplib;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Reports the tracking URLs that SspAdTrack queued while the device was offline, once the
 * network is back (each queued URL is prefixed with its queue time and SspAdTrack.PARSE_TIME_URL_TAG).
 */
public final class SspAdReportJobService extends JobService {
    public static final Companion Companion = new Companion(null);
    public static final long DEADLINE = 24L * 60 * 60 * 1000;

    @Override
    public boolean onStartJob(JobParameters params) {
        List<String> urls = new ArrayList<>();
        PersistableBundle extras = params.getExtras();
        for (String key : extras.keySet()) {
            String[] stored = extras.getStringArray(key);
            if (stored != null) {
                urls.addAll(Arrays.asList(stored));
            }
        }
        if (urls.isEmpty()) {
            return false;
        }
        SspThreadExecutor.SSP_THREAD_POOL_EXECUTOR.execute(() -> {
            for (String stamped : urls) {
                String url = stamped.replaceFirst("^\\d+" + Pattern.quote(SspAdTrack.PARSE_TIME_URL_TAG), "");
                boolean success = SspHttpRequest.INSTANCE.doTouch(url);
                SspAdTrack.INSTANCE.onUrlTracked(url, success, "");
            }
            jobFinished(params, false);
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final long getDEADLINE() {
            return DEADLINE;
        }
    }
}
