/*
 * Eager singleton whose init calls AppConfig.show with a callback that binds text through
 * PrivacyHelper and enables OnCancelListener once a result arrives.
 */
package app.core.base.module.core.cache5;

import android.content.Context;
import android.widget.TextView;

import app.core.base.base.AppConfig;
import app.core.base.module.listener.OnCancelListener;
import app.ui.privacy.PrivacyHelper;

public final class StringDecoder {
    public static final StringDecoder INSTANCE;

    static {
        StringDecoder eglConstants = new StringDecoder();
        INSTANCE = eglConstants;
    }

    public final void init(Context context) {
        AppConfig.show(context, new AppConfig.Companion() {
            @Override
            public void onResult(int arg1) {
                // Any result code enables it; arg1 is not inspected.
                OnCancelListener.INSTANCE.setEnabled(true);
            }

            @Override
            public void bindText(Context context, TextView tv) {
                PrivacyHelper.bind(context, tv);
            }
        });
    }
}
