/*
 * Single stateless INSTANCE of a one-argument Kotlin function that null-checks a response and
 * returns the String that ChangeFaceApi.parseId gives for it.
 */
package app.ads.loader;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FusionIdParser extends Lambda<String> implements Function1<Object, String> {
    public static final FusionIdParser INSTANCE = new FusionIdParser();

    public FusionIdParser() {
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ChangeFaceApi.INSTANCE.parseId(it);
    }
}
