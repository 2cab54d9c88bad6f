/*
 * Stateless shared function object that rejects null input and returns the String that
 * ChangeFaceApi.parseId produces for the given response.
 */
package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangeFaceIdParser extends Lambda<String> implements Function1<Object, String> {
    public static final ChangeFaceIdParser INSTANCE = new ChangeFaceIdParser();

    public ChangeFaceIdParser() {
        // Arity 1 matches the single argument of invoke.
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.INSTANCE.parseId(it);
    }
}
