/*
 * Logs a material_display event for a batch of displayed ids through the shared EventTracker, and
 * skips the call when there is nothing to report.
 */
package app.cutout.tab2;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import app.cutout.tab2.EventTracker;

public final class DisplayReporter {
    public static final void report(@NonNull String ids, String fromSource, int source, @NonNull String trigger) {
        Intrinsics.checkParameterIsNotNull(ids, "ids");
        Intrinsics.checkParameterIsNotNull(fromSource, "fromSource");
        Intrinsics.checkParameterIsNotNull(trigger, "trigger");
        // An empty ids string sends no event; all three string arguments are null-checked first,
        // so a null fromSource also throws.
        if ((ids.length() == 0 ? 1 : 0) != 0) {
            return;
        }
        EventTracker.getInstance().logEvent("material_display", fromSource, ids, source, trigger);
    }
}
