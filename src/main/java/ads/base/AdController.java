package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.lorvaria.mediation.adapters.AdapterCollector;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.callback.AdCallback;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import ads.splash.base.BaseSplashAd;
import ad.core.cache.AdLifecycleCallback;
import ad.core.cache.CompositeAd;
import ad.view.guard.AdManager;
import app.ads.sdk.style.AdStyle;
import app.ads.sdk.tracking.AdRecord;
import app.ads.splash.NameValue;
import app.ads.tracking.AdConfig;
import app.ads.tracking.mediation.AdReportKit.AdDataListener;
import app.ads.tracking.mediation.AdReportKit.AdExpiryChecker;
import app.ads.tracking.mediation.AdReportKit.AdLoadEvent;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.bidding.core.NetworkRegistry;
import app.common.text.codec.StringCipher;
import app.link.route.deeplink.StringDecoder;
import app.cache2.Request2;
import app.model.AppConfig;
import app.model.MediaItem2;
import app.model.Session;
import app.model.Transaction;

/**
 * The strategy layer's loader of one ad unit. Its request is made from the unit's options; its
 * strategy is the one the strategy loader keeps for the unit, else the mediation's registered adapters
 * for the request's style (native, or the full-screen format), in turn, each asked for
 * the unit; its album fetches the ad, which the subclass wraps (buildView) and hands to the
 * listener, or tells the listener why none came.
 */
public abstract class AdController<P extends AdConfig, V extends AdExpiryChecker> {
    public final Context context;
    public final String adUnitId;
    public final P adSource;
    public final AdLoadEvent loadParams;
    public final Album<P> album;
    public AdDataListener dataListener;

    public AdController(Context context, String adUnitId, P adSource) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.adSource = adSource;
        loadParams = new AdLoadEvent();
        loadParams.adId = adUnitId;
        loadParams.placementId = adUnitId;
        loadParams.adStyle = adSource.getAdType();
        loadParams.timeoutMs = adSource.getDuration();
        loadParams.adCount = adSource.getAdCount();
        fillParams(loadParams, new AdRecord());
        album = createFetcher(this.context, adSource, loadParams);
    }

    public abstract V buildView(CompositeAd adCore);

    public abstract Album createFetcher(Context context, P adParams, @NonNull AdRequestParams requestParams);

    public abstract void notifyViewLoaded(V dataView, boolean isExternal);

    public abstract AdStyle getStyle();

    public abstract void fillParams(AdLoadEvent params, AdRecord record);

    /**
     * Asks the strategy loader (CacheLoader) for the unit's strategy; its entries are the
     * sources, else (none kept, or the loader failed) the registered adapters are.
     */
    public void load() {
        CacheLoader loader = new CacheLoader(context);
        loader.setCallback(new CacheLoader.LoadCallback() {
            @Override
            public void onLoaded(Session media) {
                fetch(sourcesOf(media));
            }

            @Override
            public void onFailed(NameValue code) {
                fetch(strategy());
            }
        });
        // a unit without an id has no kept strategy (the memory cache takes no null key)
        List<String> keys = adUnitId == null ? Collections.<String>emptyList() : Collections.singletonList(adUnitId);
        loader.load(new Request2(adUnitId, loadParams.adStyle.name(), System.currentTimeMillis(), keys, null, adUnitId),
                loadParams.adStyle);
    }

    public final void fetch(List<Transaction> sources) {
        album.refresh(sources);
        album.fetch(new AdLifecycleCallback() {
            @Override
            public void onAdStateChanged(CompositeAd ad, boolean fromCache) {
                notifyViewLoaded(buildView(ad), fromCache);
            }

            @Override
            public void onAdStarted(MediaItem2 config) {
            }

            @Override
            public void onAdEvent(NameValue error, MediaItem2 config, boolean isCacheAd) {
                AdDataListener listener = dataListener;
                if (listener != null) {
                    listener.onNameValueResolved(error, config);
                }
            }
        });
    }

    /** True when a loaded ad of the unit waits to be shown. */
    public boolean isReady() {
        return !album.isEmpty();
    }

    /** Hands the ad that waits in the album's cache, if any, to the listener. */
    public void show() {
        CompositeAd ad = album.getCache().pollAd(adUnitId, 0);
        if (ad != null) {
            notifyViewLoaded(buildView(ad), true);
        }
    }

    /** Stops the load under way (an ad it still brings waits in the cache) and drops the listener. */
    public void close() {
        album.cancel();
        dataListener = null;
    }

    public void report(AdCallback callback) {
        dataListener = callback;
    }

    /** The strategy's sources: each entry's adapter (the adapter class of its network), in the strategy's order, asked for this unit. */
    public final List<Transaction> sourcesOf(Session strategy) {
        List<Transaction> sources = new ArrayList<>();
        for (AppConfig entry : strategy.getEntries().or(Collections.<AppConfig>emptyList())) {
            sources.add(new Transaction(entry.getUrl(), placementParameter(), loadParams.adStyle.name()));
        }
        return sources;
    }

    /** The registered adapters that serve the request's style, each asked for this unit. */
    public final List<Transaction> strategy() {
        List<Transaction> sources = new ArrayList<>();
        for (NetworkRegistry registry : AdapterCollector.collect().or(Collections.emptyMap()).values()) {
            if (registry.networks == null) {
                continue;
            }
            for (Class<? extends BaseCustomNetWork<?, ?>> network : registry.networks) {
                if (isNativeStyle() ? servesNative(network) : styleOf(network) == loadParams.adStyle) {
                    sources.add(new Transaction(network.getName(), placementParameter(), loadParams.adStyle.name()));
                }
            }
        }
        return sources;
    }

    public final boolean isNativeStyle() {
        switch (loadParams.adStyle) {
            case NATIVE:
            case BANNER:
            case FEED:
                return true;
            default:
                return false;
        }
    }

    /** The full-screen format an adapter loads, by the source it holds: an interstitial, a splash or a reward. */
    public static app.ads.tracking.type.AdStyle styleOf(Class<?> network) {
        for (Class<?> source : network.getDeclaredClasses()) {
            if (AdBase.class.isAssignableFrom(source)) {
                return app.ads.tracking.type.AdStyle.INTERSTITIAL;
            } else if (BaseSplashAd.class.isAssignableFrom(source)) {
                return app.ads.tracking.type.AdStyle.SPLASH;
            } else if (BaseAdSource.class.isAssignableFrom(source)) {
                return app.ads.tracking.type.AdStyle.REWARD;
            }
        }
        return null;
    }

    /** A native adapter hears its load through the native listener (its second type argument). */
    public static boolean servesNative(Class<?> network) {
        Type type = network.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return false;
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        return arguments.length == 2 && arguments[1] == AdManager.class;
    }

    /** The adapter's parameter: the unit under the placement keys the native and full-screen adapters read (hidden names). */
    public final String placementParameter() {
        try {
            return new JSONObject().put(StringDecoder.decode(""), adUnitId)
                    .put(StringCipher.decode("AA5mJQQF"), adUnitId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
