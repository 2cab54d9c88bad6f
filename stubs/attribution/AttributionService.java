// Stand-in for the ad platform's install attribution service, which is not rebuilt: says whether this install came from a campaign.
package attribution;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the install attribution service (the campaign platform that tells a campaign's installs from
 * natural ones; not reachable here). A query is answered on the main thread: by default "natural"; a test can
 * make it answer "campaign", or not answer at all.
 */
public final class AttributionService {
    public enum Answer { NATURAL, CAMPAIGN, NONE }

    /** How queries are answered; only tests change it. */
    public static volatile Answer answer = Answer.NATURAL;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private AttributionService() {
    }

    public interface Callback {
        void onAttributed(boolean campaign);
    }

    public static void query(Context context, final Callback callback) {
        final Answer now = answer;
        if (now == Answer.NONE) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onAttributed(now == Answer.CAMPAIGN);
            }
        });
    }
}
