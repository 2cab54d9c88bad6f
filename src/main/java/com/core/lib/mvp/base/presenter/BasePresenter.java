package com.core.lib.mvp.base.presenter;

import com.core.lib.mvp.base.BaseCallback;
import com.core.lib.mvp.base.IPresenter;

import app.common.util.mvp.base.AppContext;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

/**
 * A presenter's base: the screen it is attached to (its view, which is also its host) and the work it launches on
 * the main thread, all cancelled when it is released.
 */
public abstract class BasePresenter implements IPresenter, app.common.base.ui.host.AppContext {
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private Object view;

    public void attachView(Object view) {
        this.view = view;
    }

    public BaseCallback getView() {
        return view instanceof BaseCallback ? (BaseCallback) view : null;
    }

    /** A page that hosts the presenter (BaseFragment.attachPresenter) is its view. */
    @Override
    public void attach(app.common.base.ui.host.BaseCallback host) {
        attachView(host);
    }

    @Override
    public void detach(app.common.base.ui.host.BaseCallback host) {
        if (view == host) {
            view = null;
        }
    }

    public AppContext getHost() {
        return view instanceof AppContext ? (AppContext) view : null;
    }

    public final Job launch(Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        return BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
    }

    @Override
    public void release() {
        view = null;
        CoroutineScopeKt.cancel(scope, null);
    }
}
