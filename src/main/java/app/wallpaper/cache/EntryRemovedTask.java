/*
 * A one-step coroutine body that, when run, calls releaseUrl on its stored ProxyCacheManager for
 * its stored URL and then completes with Unit; invoke first builds a fresh copy through create and
 * runs that copy instead of this instance.
 */
package app.wallpaper.cache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.link.route.deeplink.StringDecoder;

@DebugMetadata(c = "com.bramerel.edit.free.wallpaper.cache.ProxyCacheManager$registeredUrls$1$entryRemoved$1", f = "ProxyCacheManager.kt", l = {}, m = "invokeSuspend")
public final class EntryRemovedTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ProxyCacheManager $cacheManager;
    public final String $url;
    public int label;

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Running a new instance from create means every launch starts with label 0 and its own
        // captured manager and URL.
        return ((EntryRemovedTask) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EntryRemovedTask(this.$cacheManager, this.$url, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Nothing in this class changes label, so a normal run always takes this branch and
        // finishes in a single step without suspending.
        if (this.label == 0) {
            // Rethrows the failure if the coroutine was resumed with a failed result, so no
            // release happens in that case.
            ResultKt.throwOnFailure(result);
            this.$cacheManager.releaseUrl(this.$url);
            return Unit.INSTANCE;
        }
        throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
    }

    // The arity of 2 matches the (scope, continuation) shape declared through Function2.
    public EntryRemovedTask(ProxyCacheManager cacheManager, String url, Continuation<? super EntryRemovedTask> continuation) {
        super(2, (Continuation) continuation);
        this.$cacheManager = cacheManager;
        this.$url = url;
    }
}
