/*
 * Kotlin no-argument function object, kept as one shared instance, whose invoke returns a fixed
 * lock-screen deep link after DeepLinkNavigator rewrites it; LockScreenConfigLoader passes it to
 * LazyKt.lazy.
 */
package app.camera.util;

import app.deeplink2.DeepLinkNavigator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockScreenDeeplink extends Lambda<String> implements Function0<String> {

    public static final LockScreenDeeplink INSTANCE = new LockScreenDeeplink();

    public LockScreenDeeplink() {
        super(0);
    }

    @Override
    public final String invoke() {
        return DeepLinkNavigator.Companion.rewriteDeepLink("xapplink://com.ptu.photoeditor/clean_or_camera?extra_type=1");
    }
}
