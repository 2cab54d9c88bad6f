package app.core.base.module.core.cache5;

import android.content.Context;
import android.os.Bundle;

import app.feature.base.support.ApiException;
import app.link.route.deeplink.CrossAppHelper;
import app.link.route.deeplink.EventDispatcher;
import app.core.base.module.stats.StatsReporter;

public final class AdEventDispatcher {
    public static final AdEventDispatcher INSTANCE;

    static {
        AdEventDispatcher aduroEventDispatcher = new AdEventDispatcher();
        INSTANCE = aduroEventDispatcher;
    }

    public final void init(Context context) {
        CrossAppHelper.init(context);
        CrossAppHelper.setDataObserver(new CrossAppHelper.DataObserver() {

            @Override
            public String getValue(String key) {
                return ApiException.INSTANCE.getValue(key);
            }

            @Override
            public void onEvent(int event, Bundle params) {
                StatsReporter.report(event, params);
            }

            @Override
            public void onExtraEvent(int event, Bundle params) {
                EventDispatcher.dispatch(this, event, params);
            }
        });

    }
}
