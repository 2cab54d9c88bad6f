/*
 * Implements the check by throwing on a null context, then asking ProgressRequestBody.INSTANCE for
 * that context's status; the result is true only when it equals PASSED.
 */
package javax.security;

import android.content.Context;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import app.feature.menu.drawer.ProgressRequestBody;

@Keep
public final class FornaxServiceImpl implements FornaxService {
    @Override
    @Keep
    public boolean fornax(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ProgressRequestBody.INSTANCE.getStatus(context) == ProgressRequestBody.Builder.PASSED;
    }
}
