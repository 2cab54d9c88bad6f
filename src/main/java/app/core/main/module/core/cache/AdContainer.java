/*
 * Runs every module initializer in one fixed order from a single entry point.
 */
package app.core.main.module.core.cache;

import android.content.Context;

public class AdContainer {
    public static void init(Context context) {
        // No call here is wrapped, so an initializer that throws stops all the ones after it; only
        // ActivityOwner and ProgressCallback catch their own exceptions.
        AdEventDispatcher.INSTANCE.init(context);
        ActivityOwner.init(context);
        ProgressCallback.init(context);
        BaseListAdapter.init(context);
        LoadMoreAdapter.init(context);
        SessionState.init(context);
        AccountSetup.INSTANCE.init(context);
        ActionDispatcher.INSTANCE.init();

        BaseAdLoader.INSTANCE.init(context);
        ProgressRequestBody.INSTANCE.init();
        AdError2.INSTANCE.init();
        BackPressHandler.INSTANCE.init();
        StringDecoder.INSTANCE.init(context);
        LambdaBase.INSTANCE.init();
    }
}
