/*
 * Shared stateless one-argument Kotlin function that null-checks the response and returns whatever
 * String ChangeFaceApi.parseId derives from it.
 */
package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenderIdParser extends Lambda<String> implements Function1<Object, String> {
    public static final GenderIdParser INSTANCE = new GenderIdParser();

    public GenderIdParser() {
        // Arity 1 for the Lambda base.
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.INSTANCE.parseId(it);
    }
}
