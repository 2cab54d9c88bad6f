package app.core.common.arch.base.presenter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;

/**
 * A presenter that runs its work as coroutines on the main thread of the screen it is attached to
 * (BaseActivity.attachPresenter); the work is cancelled when the screen goes.
 */
public class BasePresenter implements AppContext {
    private BaseCallback view;
    private CoroutineScope scope = newScope();

    private static CoroutineScope newScope() {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }

    /** The screen this presenter reports to, none once it is detached. */
    public final BaseCallback getView() {
        return view;
    }

    /** Starts [block] on the main thread; it is cancelled with the presenter. */
    public final Job launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
    }

    @Override
    public void attach(BaseCallback host) {
        if (!CoroutineScopeKt.isActive(scope)) {
            scope = newScope();
        }
        view = host;
    }

    @Override
    public void detach(BaseCallback host) {
        if (view == host) {
            view = null;
        }
    }

    @Override
    public void release() {
        CoroutineScopeKt.cancel(scope, null);
    }
}
