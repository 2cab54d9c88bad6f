/*
 * Builds the view for a function type: every value, whatever it is, gets a FullScreenLoadingView
 * that receives the type.
 */
package app.tapposition.ui;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ViewFactory {
    public static final BaseConstraintView create(Context context, String functionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        return new FullScreenLoadingView(context, functionType);
    }
}
