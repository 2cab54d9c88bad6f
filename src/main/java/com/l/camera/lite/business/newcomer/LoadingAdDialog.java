/*
 * Adapts a LoadingDialog to the AdDialog interface by forwarding show, dismiss and isShowing
 * unchanged. This lets ad callbacks and lifecycle observers close it.
 */
package com.l.camera.lite.business.newcomer;

import app.common.loading.LoadingDialog;

public final class LoadingAdDialog implements NewcomerGuideAdsManager.AdDialog {

    public final LoadingDialog dialog;

    public LoadingAdDialog(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public void show() {
        this.dialog.show();
    }

    @Override
    public void dismiss() {
        this.dialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return this.dialog.isShowing();
    }
}
