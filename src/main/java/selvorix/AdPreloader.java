package selvorix;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Ads requested ahead of their showing, by slot. */
public final class AdPreloader {
    private static final Map<String, AdSession> sessions = new HashMap<>();

    private AdPreloader() {
    }

    public static synchronized AdSession preload(Context context, String slot) {
        AdSession session = sessions.get(slot);
        if (session == null) {
            session = new AdSession(context.getApplicationContext(), slot, slot,
                    new AdOptions.Builder(AdType.INTERSTITIAL).build());
            sessions.put(slot, session);
            session.load();
        }
        return session;
    }

    public static synchronized AdSession get(String slot) {
        return sessions.get(slot);
    }

    /** Hands the slot's ad over to the one who shows it; the slot is requested anew next time. */
    public static synchronized AdSession take(String slot) {
        return sessions.remove(slot);
    }

    public static synchronized void release(String slot) {
        AdSession session = sessions.remove(slot);
        if (session != null) {
            session.clearListeners();
            session.release();
        }
    }
}
