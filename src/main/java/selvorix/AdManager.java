package selvorix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The splash ad configuration (placements, ad ids, timeouts, whether a second ad follows), kept
 * in the "ad_config" preferences that the ad config download fills, and the ads a screen
 * preloads for its scenes. A splash ad that loaded but was not shown is kept for the next splash.
 */
public final class AdManager {
    public static AdSession cachedPrimaryAd;
    public static AdSession cachedSecondaryAd;
    private static AdManager instance;

    private final SharedPreferences prefs;

    private AdManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public static boolean isAvailable(AdSession session) {
        return session != null && session.isLoaded();
    }

    public boolean isSplashAdEnabled() {
        return prefs.getBoolean("splash_enabled", true);
    }

    public boolean isSecondaryEnabled() {
        return prefs.getBoolean("secondary_enabled", false);
    }

    public long getTimeout() {
        return prefs.getLong("timeout", 3000L);
    }

    public long getLongTimeout() {
        return prefs.getLong("long_timeout", 5000L);
    }

    public String getPrimaryPlacement() {
        return prefs.getString("primary_placement", "splash");
    }

    public String getPrimaryAdId() {
        return prefs.getString("primary_ad_id", "splash_1");
    }

    public String getSecondaryPlacement() {
        return prefs.getString("secondary_placement", "splash_second");
    }

    public String getSecondaryAdId() {
        return prefs.getString("secondary_ad_id", "splash_2");
    }

    /** Preloads the ads of the screen's ad scenes, on the main thread. */
    public void attach(final Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Integer scene : ((BaseActivity) activity).getAdSceneIds()) {
                    AdPreloader.preload(activity, AdSlotIds.of(scene));
                }
            }
        });
    }
}
