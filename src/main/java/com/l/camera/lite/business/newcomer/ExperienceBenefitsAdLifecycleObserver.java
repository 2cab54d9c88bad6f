/*
 * Ties a pending ad request to a lifecycle owner. On ON_DESTROY it detaches itself, closes the
 * loading dialog if it is still visible, and cancels the request through the captured Cancelable.
 * All other events are ignored.
 */
package com.l.camera.lite.business.newcomer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.imageload.Cancelable;

import kotlin.jvm.internal.Intrinsics;

public final class ExperienceBenefitsAdLifecycleObserver implements LifecycleEventObserver {

    public final NewcomerGuideAdsManager.AdDialog $dialog;
    public final Cancelable $cancelable;

    public ExperienceBenefitsAdLifecycleObserver(NewcomerGuideAdsManager.AdDialog dialog, Cancelable cancelable) {
        this.$dialog = dialog;
        this.$cancelable = cancelable;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(event, "event");
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removed first so the observer gets no further events and the owner stops referencing
            // it.
            source.getLifecycle().removeObserver(this);
            // The check skips dismiss when the dialog is already closed, for example by a load
            // callback that ran earlier.
            if (this.$dialog.isShowing()) {
                this.$dialog.dismiss();
            }
            // 请求未加载出来时，及时释放资源
            this.$cancelable.cancel();
        }
    }
}
