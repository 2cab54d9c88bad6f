package ads.fullscreen;

import android.os.SystemClock;

import selvorix.AdError;
import selvorix.AdLoadListener;
import selvorix.AdPreloader;
import selvorix.AdSession;
import selvorix.AdUnit;

/**
 * An interstitial requested ahead of its showing: the ad session of its slot, and what became of
 * it (filled, failed, shown, destroyed). A filled ad keeps an hour, as the networks' ads do.
 */
public class AdLoadResult implements AdLoadListener {
    public static final long EXPIRY_MILLIS = 60 * 60 * 1000L;

    private final AdSession session;
    private final String slot;
    private long loadedAt = -1;
    private String fillCode;
    private boolean destroyed;

    public AdLoadResult(AdSession session, String slot) {
        this.session = session;
        this.slot = slot;
        if (session.isLoaded()) {
            loadedAt = SystemClock.elapsedRealtime();
            fillCode = "200";
        }
        session.setLoadListener(this);
    }

    public AdSession getSession() {
        return session;
    }

    /** "200" once filled, the error code once every network failed, null while the request runs. */
    public String getFillCode() {
        return fillCode;
    }

    /** Not filled (yet), or filled longer ago than the networks keep an ad. */
    public boolean isExpired() {
        return loadedAt < 0 || SystemClock.elapsedRealtime() - loadedAt >= EXPIRY_MILLIS;
    }

    /** Filled and shown since: the session no longer holds it. */
    public boolean isImpressed() {
        return loadedAt >= 0 && !destroyed && !session.isLoaded();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        AdPreloader.release(slot);
    }

    @Override
    public void onLoaded(AdSession session, boolean fromCache) {
        loadedAt = SystemClock.elapsedRealtime();
        fillCode = "200";
    }

    @Override
    public void onAllFailed(AdError error) {
        fillCode = String.valueOf(error.code);
    }

    @Override
    public void onUnitFailed(AdError error, AdUnit unit) {
    }

    @Override
    public void onUnitRequested(AdUnit unit) {
    }
}
