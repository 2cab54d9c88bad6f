/*
 * Opens OverlayActivity for an overlay entry, either at once with a "pg_pull" tracking event or
 * wrapped in a PendingIntent for later use. Both paths put the OverlayInfo, which may be null,
 * under "key_overlay" and the install-day string under "key_show_on_install_day".
 */
package app.overlay;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import sugar.OverlayActivity;

import kotlin.jvm.internal.Intrinsics;

import app.stats.events.StatEventsKt;

public final class OverlayLauncher {

    public static final void launch(Context context, OverlayInfo overlayInfo, String showOnInstallDay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(showOnInstallDay, "showOnInstallDay");
        try {
            // Title and showTime are sent as null when overlayInfo is null.
            StatEventsKt.trackEvent("pg_pull", null, showOnInstallDay, overlayInfo != null ? overlayInfo.getTitle() : null, null, overlayInfo != null ? overlayInfo.getShowTime() : null, null, null, null, null, null, 2002, null);
            Intent intent = new Intent(context, OverlayActivity.class);
            intent.putExtra("key_overlay", overlayInfo);
            intent.putExtra("key_show_on_install_day", showOnInstallDay);
            intent.addFlags(335544320);
            // Tracking and starting share one try, so an exception from either is swallowed and
            // also stops the activity from starting, with no error reported.
            context.startActivity(intent);
        } catch (Exception unused) {
        }
    }

    public static final PendingIntent createPendingIntent(Context context, OverlayInfo overlayInfo, String showOnInstallDay) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(showOnInstallDay, "showOnInstallDay");
        Intent intent = new Intent(context, OverlayActivity.class);
        intent.putExtra("key_overlay", overlayInfo);
        intent.putExtra("key_show_on_install_day", showOnInstallDay);
        intent.addFlags(335544320);
        // The request code is always 0 and extras do not count in Intent matching, so every call
        // yields the same PendingIntent identity whatever overlay is passed. The flag argument
        // governs how the extras of an existing one are treated.
        return PendingIntent.getActivity(context, 0, intent, 134217728);
    }
}
