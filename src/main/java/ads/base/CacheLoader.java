/*
 * Resolves an ad session for a request and reports it to a LoadCallback. load chooses among a
 * cache path, a remote fetch and a direct fallback. The cache path can hand off to the remote
 * fetch, and the remote listener either completes or drops into loadWithFallback. Every path ends
 * in complete or fail, which clear loading and notify the callback.
 */
package ads.base;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import com.ads.core.base.cache.CampaignPrefs;
import com.ads.core.base.cache.MemoryItem;
import app.model.Session;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import app.settings.PrefsStore;
import app.cache2.Request2;
import com.ads.core.request.RequestExecutor;
import com.ads.core.request.Utils;
import app.ad.config.AdStrategyConfig;
import app.config6.ConfigListener;
import app.ads.tracking.type.AdStyle;

import app.link.route.deeplink.StringDecoder;

public class CacheLoader {

    public LoadCallback callback;
    public Context context;
    /**
     * Set true by load and cleared only inside complete or fail, and only when a callback is
     * present.
     */
    public boolean loading;

    static {
        // Decoded once when the class loads; the result is not kept.
        StringDecoder.decode("KR9VPkMgDmohHwAeXDIUNQtKPg==");
    }

    public CacheLoader(Context context) {
        this.context = context;
    }

    public interface LoadCallback {
        void onLoaded(Session media);

        void onFailed(NameValue code);
    }

    /**
     * These static bridges let the anonymous listener in loadRemote reach the final instance
     * methods.
     */
    public static void callLoadWithFallback(CacheLoader loader, Request2 request, boolean fallback) {
        loader.loadWithFallback(request, fallback);
    }

    public static void callFail(CacheLoader loader, NameValue code) {
        loader.fail(code);
    }

    public static void callComplete(CacheLoader loader, Session media) {
        loader.complete(media);
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    /**
     * loading is set before branching because any branch may report synchronously and clear it
     * again. PrefsStore's enabled flag is checked before the strategy config, and cacheOnly
     * requests never go remote from here.
     */
    public void load(Request2 data, AdStyle openStore) {
        this.loading = true;
        if (PrefsStore.getInstance(this.context).enabled) {
            loadFromCache(data, openStore);
        } else if (AdStrategyConfig.getInstance(this.context).isEnabled() && !data.cacheOnly) {
            loadRemote(data);
        } else {
            loadWithFallback(data, false);
        }
    }

    /**
     * The memory entry is read before the request executes, so the reported session is whatever
     * was cached at that moment. The fallback flag only selects which decoded marker string is
     * passed to execute.
     */
    public final void loadWithFallback(Request2 request, boolean fallback) {
        Session m = MemoryItem.peek(request.getUrl(), request.getType());
        new RequestExecutor(request).execute(request, fallback ? StringDecoder.decode("UA==") : StringDecoder.decode("UQ=="));
        if (m != null) {
            complete(m);
        } else {
            AdLoadConfig code = AdLoadConfig.UNKNOWN;
            fail(new NameValue(code.code, code.message));
        }
    }

    /**
     * Without a callback nothing is reported and loading stays true; fail behaves the same way.
     */
    public final void complete(Session media) {
        if (this.callback != null) {
            this.loading = false;
            this.callback.onLoaded(media);
        }
    }

    /**
     * Lookup order is the campaign stored under the decoded key for this type, then either a
     * memory peek (when memoryCache is on) or the campaign CampaignPrefs picks for openStore.
     */
    public final void loadFromCache(Request2 request, AdStyle openStore) {
        String lastCamp = CampaignPrefs.get(this.context, StringDecoder.decode("CR9VPjIADmYlAhIDTTwCDzVQMTICBVczBAZESScCEQ=="), request.getType());
        Session media = null;
        if (!TextUtils.isEmpty(lastCamp)) {
            media = MemoryItem.get(this.context, request.getUrl(), lastCamp, SystemClock.elapsedRealtime(), request.getType());
        }
        // Set when the remote request takes over the result.
        boolean hit = false;
        if (media == null) {
            if (PrefsStore.getInstance(this.context).memoryCache) {
                media = MemoryItem.peek(request.getUrl(), request.getType());
                if (media == null && AdStrategyConfig.getInstance(this.context).isEnabled() && !request.cacheOnly) {
                    hit = true;
                    loadRemote(request);
                }
            } else {
                String eligible = CampaignPrefs.fetch(this.context, openStore);
                if (!TextUtils.isEmpty(eligible)) {
                    media = MemoryItem.get(this.context, request.getUrl(), eligible, SystemClock.elapsedRealtime(), request.getType());
                }
            }
        }
        // Returning here prevents a second report, since loadRemote now owns the result.
        if (hit) {
            return;
        }
        if (media != null) {
            complete(media);
        } else {
            AdLoadConfig code = AdLoadConfig.UNKNOWN;
            fail(new NameValue(code.code, code.message));
        }
    }

    public final void loadRemote(Request2 request) {
        Utils.fetch(request, new ConfigListener() {

            @Override
            public void onConfigLoaded(AdLoadConfig code) {
                // Any code except ERROR retries through loadWithFallback with fallback true; ERROR
                // fails with its own code and message.
                if (code != AdLoadConfig.ERROR) {
                    CacheLoader.callLoadWithFallback(CacheLoader.this, request, true);
                    return;
                }
                CacheLoader.callFail(CacheLoader.this, new NameValue(code.code, code.message));
            }

            @Override
            public void onSessionsLoaded(Map<String, Session> data) {
                Session media = data.get(request.getType());
                if (media == null) {
                    // A missing entry becomes NOT_FOUND and takes the same route as a config
                    // result.
                    onConfigLoaded(AdLoadConfig.NOT_FOUND);
                } else if (media.contentItem == null || media.contentItem.code.equals(StringDecoder.decode("UA=="))) {
                    CacheLoader.callComplete(CacheLoader.this, media);
                } else {
                    onConfigLoaded(media.contentItem.getErrorType());
                }
            }
        });
    }

    public final void fail(NameValue code) {
        if (this.callback != null) {
            this.loading = false;
            this.callback.onFailed(code);
        }
    }
}
