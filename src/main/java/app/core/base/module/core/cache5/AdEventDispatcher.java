/*
 * Eager singleton whose init hands the context to CrossAppHelper and registers one callback that
 * bridges it to the app: key lookups are answered from CacheStore, end events go to Album.report
 * and start events go to EventDispatcher.dispatch.
 */
package app.core.base.module.core.cache5;

import android.content.Context;
import android.os.Bundle;

import app.link.route.deeplink.CrossAppHelper;
import app.link.route.deeplink.EventDispatcher;
import app.sync.CacheStore;
import ads.event.params.Album;

public final class AdEventDispatcher {
    public static final AdEventDispatcher INSTANCE;

    static {
        AdEventDispatcher aduroEventDispatcher = new AdEventDispatcher();
        INSTANCE = aduroEventDispatcher;
    }

    public final void init(Context context) {
        CrossAppHelper.init(context);
        CrossAppHelper.setCallback(new CrossAppHelper.Callback2() {

            @Override
            public String getValue(String key) {
                return CacheStore.getValue(key);
            }

            @Override
            public void onEnd(int event, Bundle params) {
                Album.report(event, params);
            }

            @Override
            public void onStart(int event, Bundle params) {
                // Passes this callback object along with the event, so the dispatcher receives the
                // same instance that CrossAppHelper was given.
                EventDispatcher.dispatch(this, event, params);
            }
        });

    }
}
