/*
 * Chooses the result view for a function type: only the exact string "age_set" gets a
 * PicResultView, and every other value, including unknown ones, gets a ResultView.
 */
package app.tapposition.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ActionDispatcher {
    public static final ResultViewBase create(Context context, String functionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        return Intrinsics.areEqual(functionType, "age_set")
                ? new PicResultView(context, functionType)
                : new ResultView(context, functionType);
    }
}
