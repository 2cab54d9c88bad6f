/*
 * Stateless one-argument Kotlin function, shared as INSTANCE, that rejects a null response and
 * returns the String ChangeFaceApi.parseId produces from it.
 */
package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MagicFaceIdParser extends Lambda<String> implements Function1<Object, String> {
    public static final MagicFaceIdParser INSTANCE = new MagicFaceIdParser();

    public MagicFaceIdParser() {
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        // Fails fast on null.
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.INSTANCE.parseId(it);
    }
}
