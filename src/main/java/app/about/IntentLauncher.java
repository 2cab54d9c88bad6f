/*
 * Passes a launch request straight to MainTabActivity's companion, with an optional callback that
 * takes an Intent.
 */
package app.about;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sugar.MainTabActivity;

public final class IntentLauncher {
    public static final IntentLauncher INSTANCE = new IntentLauncher();

    /** Default-argument bridge: when bit 1 of {@code mask} is set the callback is left out. */
    public static void launch$default(IntentLauncher launcher, Context context,
            Function1<? super Intent, Unit> onDoCall, int mask, Object marker) {
        // Example: mask 2 drops onDoCall and passes null; mask 0 passes it through. Other bits are
        // ignored, and marker is never read.
        launcher.launch(context, (mask & 2) != 0 ? null : onDoCall);
    }

    public final void launch(@NonNull Context context, @Nullable Function1<? super Intent, Unit> onDoCall) {
        MainTabActivity.Companion.launch(context, onDoCall);
    }

}
