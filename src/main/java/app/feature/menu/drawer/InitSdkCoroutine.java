/*
 * Finishes SDK setup for an Application once agreement is accepted. create and invoke build a
 * fresh instance holding the same application and run invokeSuspend. invokeSuspend starts ads, the
 * camera store and the core module, calls the agreement handler based on CameraConfig's agreed
 * flag, preloads the camera and saves the session. The body has no suspension points, so it runs
 * straight through in one call.
 */
package app.feature.menu.drawer;

import android.app.Application;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

import app.ads.core.AdManager;
import app.common.base.util.StringDecoder;
import app.common.base.util.camera.AgreementHandler;
import app.camera.util.CameraConfig;
import app.common.base.util.camera.CameraStore;
import app.common.base.util.camera.CameraWarmup;
import app.common.base.util.core.CoreModule;
import app.session.core.SessionStore;

// Background SDK setup started once the privacy agreement has been accepted
@DebugMetadata(c = "com.bramerel.edit.free.AppSdkAgreedPrivacyInit$onCreateInit$2", f = "AppSdkAgreedPrivacyInit.kt", l = {}, m = "invokeSuspend")
public final class InitSdkCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // This body never advances the counter, so it stays 0 and the check in invokeSuspend passes on
    // the first run.
    public int label;
    public final Application val$application;

    public InitSdkCoroutine(Application application, Continuation<? super InitSdkCoroutine> completion) {
        super(2, (Continuation) completion);
        this.val$application = application;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a new instance so label starts at 0; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new InitSdkCoroutine(this.val$application, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((InitSdkCoroutine) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A label other than 0 is rejected with IllegalStateException before any initializer runs.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // Rethrows if the incoming result is a failure, before any setup is done.
        ResultKt.throwOnFailure(value);
        AdManager.get(this.val$application).init(this.val$application);
        CameraStore.init(this.val$application);
        CoreModule.Companion.getInstance().init(this.val$application);
        // Agreement is read from CameraConfig here, not from the flag initAll checked, so both
        // branches stay reachable.
        if (CameraConfig.get().isAgreed()) {
            AgreementHandler.onAgreed();
        } else {
            AgreementHandler.onNotAgreed();
        }
        // The $default call with mask 1 uses the default for the first parameter, so the false
        // passed here is replaced by that default.
        CameraWarmup.preload$default(CameraWarmup.INSTANCE, false, 1, null);
        // The session is saved last, after every initializer above has returned.
        SessionStore.save(this.val$application);
        return Unit.INSTANCE;
    }
}
