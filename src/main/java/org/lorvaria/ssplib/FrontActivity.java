package org.lorvaria.ssplib;

import android.content.Context;
import android.content.Intent;

/** Starts what an ad's click leads to (an installer, an app) from the app's side, in a task of its own when there is no activity. */
public final class FrontActivity {
    private FrontActivity() {
    }

    public static void startActivity(Context context, SspAdOffer offer, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
