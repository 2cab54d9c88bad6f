/*
 * Holds process-wide ad state and starts the mediation adapters once per process. init checks its
 * arguments, stores the application context and config in static fields, and registers activity
 * tracking. It then initializes the adapters registered for the main-thread mode on the calling
 * thread. The work-thread adapters run either on the shared executor (preload) or on the calling
 * thread. loadAdapters sends one tracking event for each missing registry, empty collection,
 * unsupported, disabled, throwing or failed adapter, then a final summary event. The enabled flag
 * and the cache setting together decide canShow.
 */
package ads.fullscreen;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.annotations.Adapter;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.analytics3.AppUtils;
import app.bidding.core.NetworkRegistry;
import app.bidding.core.Result;
import app.config5.ExcelConfigLoader;
import app.settings.CacheConfig;
import app.settings.CountConfig;
import app.settings.NetworkSwitch;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import app.ads.tracking.ActivityTracker;
import app.ads.splash.ThreadPoolHelper;
import app.link.route.deeplink.StringDecoder;

public class AdSdk {

    /**
     * Set at the start of init and never cleared, so every later init call returns early.
     */
    public static boolean initialized;
    public static Context appContext;

    /**
     * Stays null until init runs; both load entry points check it, so calling them earlier does
     * nothing.
     */
    public static AdConfig config;

    static {
        // decoded once when the class loads; the results are not kept
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static void loadOnWorkThread(@NonNull final Context context) {
        if (config != null) {
            loadAdapters(context, Adapter.ThreadMode.WorkThread);
        }
    }

    public static void loadOnMainThread(@NonNull final Context context) {
        if (config != null) {
            loadAdapters(context, Adapter.ThreadMode.MainThread);
        }
    }

    /**
     * Outcomes are reported, not thrown: an adapter whose init throws is reported with its class
     * name and stack trace, and the loop moves on to the next result.
     */
    public static void loadAdapters(@NonNull final Context context, @NonNull final Adapter.ThreadMode threadMode) {

        // A holder the lambdas can change; it counts only adapters whose init returned normally,
        // and tags collects their parse tags in the same order.
        final AtomicInteger counter = new AtomicInteger(0);

        List<String> tags = new ArrayList<>();

        // An absent collector result becomes an empty map, so a missing mapping and a missing
        // collection both lead to a null registry here.
        NetworkRegistry adapters = AdapterCollector.collect().or(Collections.emptyMap()).get(threadMode);

        if (adapters != null) {

            Optional<Collection<Result<BaseCustomNetWork<?, ?>>>> result = adapters.getInstances();

            if (result.isPresent()) {

                Collection<Result<BaseCustomNetWork<?, ?>>> results = result.get();

                if (results.isEmpty()) {
                    // registry holds no adapters
                    ParamsBuilder builder = new ParamsBuilder();
                    builder.setFooter(StringDecoder.decode(""));
                    builder.setTitle(StringDecoder.decode(""));
                    builder.setMode(threadMode.name());
                    builder.setName(StringDecoder.decode(""));
                    builder.build().send();
                } else {
                    for (Result<BaseCustomNetWork<?, ?>> netWorkResult : results) {

                        // For example, with three successful results where one adapter is
                        // unsupported, one is switched off by NetworkSwitch and one initializes,
                        // the summary event carries a count of 1 and a single tag.
                        netWorkResult.onSuccess(value -> {
                            // Both the support check and the network switch must pass before init
                            // is tried; each refusal sends its own event naming the adapter class.
                            if (value.isSupport()) {
                                if (NetworkSwitch.isNetworkEnabled(value)) {
                                    try {
                                        value.init(context);
                                        // Counting and tagging come after init, so an adapter that
                                        // throws is neither counted nor tagged.
                                        counter.getAndIncrement();
                                        tags.add(value.getSourceParseTag());
                                    } catch (Throwable ignore) {
                                        ParamsBuilder builder = new ParamsBuilder();
                                        builder.setFooter(StringDecoder.decode(""));
                                        builder.setTitle(StringDecoder.decode(""));
                                        builder.setMode(threadMode.name());
                                        builder.setName(StringDecoder.decode(""));
                                        builder.setDetail(value.getClass().getName());
                                        builder.setTrace(Log.getStackTraceString(ignore));
                                        builder.build().send();
                                    }
                                } else {
                                    ParamsBuilder builder = new ParamsBuilder();
                                    builder.setFooter(StringDecoder.decode(""));
                                    builder.setTitle(StringDecoder.decode(""));
                                    builder.setMode(threadMode.name());
                                    builder.setName(StringDecoder.decode(""));
                                    builder.setDetail(value.getClass().getName());
                                    builder.build().send();
                                }
                            } else {
                                ParamsBuilder builder = new ParamsBuilder();
                                builder.setFooter(StringDecoder.decode(""));
                                builder.setTitle(StringDecoder.decode(""));
                                builder.setMode(threadMode.name());
                                builder.setName(StringDecoder.decode(""));
                                builder.setDetail(value.getClass().getName());
                                builder.build().send();
                            }
                        });
                        netWorkResult.onFailure(error -> {
                            ParamsBuilder builder = new ParamsBuilder();
                            builder.setFooter(StringDecoder.decode(""));
                            builder.setTitle(StringDecoder.decode(""));
                            builder.setMode(threadMode.name());
                            builder.setName(StringDecoder.decode(""));
                            builder.setDetail(Log.getStackTraceString(error));
                            builder.build().send();
                        });
                    }
                }

            } else {
                // registry returned no adapter collection
                ParamsBuilder builder = new ParamsBuilder();
                builder.setFooter(StringDecoder.decode(""));
                builder.setTitle(StringDecoder.decode(""));
                builder.setMode(threadMode.name());
                builder.setName(StringDecoder.decode(""));
                builder.build().send();
            }

        } else {
            // no registry for this thread mode
            ParamsBuilder builder = new ParamsBuilder();
            builder.setFooter(StringDecoder.decode(""));
            builder.setTitle(StringDecoder.decode(""));
            builder.setMode(threadMode.name());
            builder.setName(StringDecoder.decode(""));
            builder.build().send();
        }

        // report how many adapters were initialized
        ParamsBuilder builder = new ParamsBuilder();
        builder.setFooter(StringDecoder.decode(""));
        builder.setTitle(StringDecoder.decode(""));
        builder.setMode(threadMode.name());
        // Sent on every path, including when no registry or collection was found, in which case
        // the count is 0 and the tag list is empty.
        builder.setCount(counter.get());
        builder.setDetail(Iterables.toString(tags));
        builder.build().send();

    }

    public static void debug(String content) {
        Log.d(StringDecoder.decode(""), content);
    }

    /**
     * Loads only the work-thread adapters; init calls this from the executor when preload is true.
     */
    public static void warmUp(Context context) {
        loadOnWorkThread(context);
    }

    /**
     * Defaults to true and only setEnabled changes it; canShow also needs the cache setting from
     * CacheConfig.
     */
    public static boolean enabled = true;

    public static void init(Application application, final @NonNull AdConfig config) {
        // Defaults preload to true, so the work-thread adapters are loaded on the background
        // executor.
        init(application, config, true);
    }

    public static void setEnabled(boolean enabled) {
        AdSdk.enabled = enabled;
    }

    public static boolean isSdkEnabled() {
        return enabled;
    }

    public static boolean canShow() {
        return enabled && CacheConfig.getInstance(AppUtils.getContext()).isCacheEnabled();
    }

    public static void init(
            Application application,
            final @NonNull AdConfig config,
            final boolean preload
    ) {
        // Null arguments are rejected before the initialized check, so even a repeat call with
        // null throws.
        if (application == null)
            throw new IllegalStateException(StringDecoder.decode(""));

        if (config == null)
            throw new IllegalStateException(StringDecoder.decode(""));

        if (initialized)
            return;

        // The config must be stored before loadOnMainThread, because both load methods do nothing
        // while config is null.
        AdSdk.initialized = true;
        AdSdk.appContext = application.getApplicationContext();
        AdSdk.config = config;

        ActivityTracker.register(application);

        loadOnMainThread(appContext);

        // The task is submitted whatever preload is; it does work only when preload is true, which
        // leaves the calling thread free.
        ThreadPoolHelper.executor.execute(() -> {
            if (preload) {
                warmUp(AdSdk.getAppContext());
            }
        });

        // Without preload the work-thread adapters run synchronously here, after the main-thread
        // ones.
        if (!preload) {
            loadOnWorkThread(appContext);
        }

        // Passes applyTo a callback that calls loadIfEnabled, and also calls loadIfEnabled
        // directly once right now.
        CountConfig.applyTo(s -> CountConfig.getInstance(AppUtils.getContext()).loadIfEnabled());
        CountConfig.getInstance(AppUtils.getContext()).loadIfEnabled();

        ExcelConfigLoader.loadConfig();

    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the same value as getAppContext, which is null until init has run.
     */
    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AdConfig getConfig() {
        return config;
    }

}
