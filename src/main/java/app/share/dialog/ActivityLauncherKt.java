/*
 * Opens OrderWebActivity from any Context, and adds the new-task flag only when that context is
 * not an Activity.
 */
package app.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import sugar.OrderWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLauncherKt {
    public static final void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, OrderWebActivity.class);
        // Android requires a new task when an activity is started from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }
}
