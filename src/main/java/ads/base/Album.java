package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import ad.core.cache.AdLifecycleCallback;
import ad.core.cache.CompositeAd;
import ad.view.guard.AdLoadConfig;
import ads.loader.custom.AdChannelLoader;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.provider.AdCache;
import app.ads.sdk.base.model.BidResponse;
import app.ads.sdk.style.AdStyle;
import app.ads.splash.NameValue;
import app.ads.tracking.AdConfig;
import app.ads.tracking.mediation.AdReportKit.AdLoadEvent;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.model.MediaItem2;
import app.model.Transaction;

/**
 * An ad unit's sources and loaded ads: an ad waiting in the album's cache is taken first; else the
 * strategy's sources are asked through the mediation one after the other until one fills. An ad
 * that arrives after the album was cancelled, or for an earlier load, waits in the cache for the
 * unit's next load.
 */
public abstract class Album<P extends AdConfig> {
    public final Context context;
    public final P adParams;
    public final AdLoadEvent loadParams;
    public List<Transaction> sources = new ArrayList<>();
    public boolean cancelled;
    /** Counts the unit's loads: a source's answer to an earlier load is not this one's. */
    private int load;

    public Album(Context context, P adParams, @NonNull AdRequestParams requestParams) {
        this.context = context;
        this.adParams = adParams;
        this.loadParams = (AdLoadEvent) requestParams;
    }

    public abstract AdCache<CompositeAd> getCache();

    public abstract AdStyle getPriority();

    @NonNull
    public abstract AdRequestParams createParams(@NonNull Transaction transaction);

    public abstract AdRequestParams createEvent(BidResponse response);

    /** Takes the unit's strategy (its sources, in order) for the next fetch. */
    public void refresh(List<Transaction> strategy) {
        sources = strategy;
        cancelled = false;
        load++;
    }

    /** True when no loaded ad of the unit waits in the cache. */
    public boolean isEmpty() {
        return getCache().hasNoValidAd(loadParams.placementId);
    }

    public void cancel() {
        cancelled = true;
    }

    public void fetch(AdLifecycleCallback listener) {
        CompositeAd cached = getCache().pollAd(loadParams.placementId, 0);
        if (cached != null) {
            listener.onAdStateChanged(cached, true);
            return;
        }
        fetchFrom(0, null, listener);
    }

    public final void fetchFrom(final int index, NameValue lastError, final AdLifecycleCallback listener) {
        if (cancelled) {
            return;
        }
        if (index >= sources.size()) {
            AdErrorCode noFill = AdErrorCode.NO_FILL;
            listener.onAdEvent(lastError != null ? lastError : new NameValue(noFill.errorCode, noFill.errorMessage), null, false);
            return;
        }
        Transaction source = sources.get(index);
        AdLoadConfig params = (AdLoadConfig) createParams(source);
        params.adUnitId = source.getAdContext();
        params.jsonParameter = source.getAdSource();
        params.adType = source.getAdType();
        params.adStyle = loadParams.adStyle;
        final int current = load;
        AdChannelLoader.loadAd(context, params, new AdLifecycleCallback() {
            @Override
            public void onAdStateChanged(CompositeAd ad, boolean fromCache) {
                if (cancelled || current != load) {
                    getCache().addAd(loadParams.placementId, source.getAdType(), ad);
                } else {
                    listener.onAdStateChanged(ad, fromCache);
                }
            }

            @Override
            public void onAdStarted(MediaItem2 config) {
            }

            @Override
            public void onAdEvent(NameValue error, MediaItem2 config, boolean isCacheAd) {
                if (current == load) {
                    fetchFrom(index + 1, error, listener);
                }
            }
        });
    }
}
