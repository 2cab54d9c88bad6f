package ads.mediation.core.base.common;

import java.util.concurrent.Executor;

import app.ads.splash.ThreadPoolHelper;

/** The ad sources' shared executor: the ad SDK's thread pool. */
public final class ProgressRequestBody {
    public static final Executor executor = ThreadPoolHelper.executor;
}
