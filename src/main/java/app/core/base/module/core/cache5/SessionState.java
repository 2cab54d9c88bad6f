package app.core.base.module.core.cache5;

import android.content.Context;

import app.permission.core.PermissionManager;
import app.link.route.deeplink.EventLog;

public class SessionState {

    public static void init(Context context) {
        try {
            PermissionManager.Builder builder = PermissionManager.create(context);
            builder.setLogger(new EventLog());
            builder.build();
        } catch (Exception ex) {
        }
    }

}
