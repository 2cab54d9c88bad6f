package app.db.migration;

import android.content.Context;
import android.content.Intent;

/** Tells the app's own receivers that something changed (the account, for AccountStore). */
public final class BroadcastSender {
    public static void send(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
