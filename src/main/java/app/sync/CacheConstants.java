package app.sync;

import app.analytics3.AppUtils;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/** Names the cloud sync uses. */
public final class CacheConstants {
    private CacheConstants() {
    }

    /** Where the sync's store work runs, off the main thread. */
    public static CoroutineContext defaultContext() {
        return Dispatchers.getIO();
    }

    /** The product keys the config server knows this app by, in debug and release builds. */
    public static final class KeyNames {
        public static final KeyNames INSTANCE = new KeyNames();

        public String getReleaseKey() {
            return AppUtils.getPackageName();
        }

        public String getDebugKey() {
            return AppUtils.getPackageName() + ".debug";
        }
    }
}
