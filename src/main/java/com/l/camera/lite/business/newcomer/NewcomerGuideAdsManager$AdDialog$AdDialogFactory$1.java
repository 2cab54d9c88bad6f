package com.l.camera.lite.business.newcomer;

import app.common.loading.LoadingDialog;

public final class NewcomerGuideAdsManager$AdDialog$AdDialogFactory$1 implements NewcomerGuideAdsManager.AdDialog {

    public final LoadingDialog dialog;

    public NewcomerGuideAdsManager$AdDialog$AdDialogFactory$1(LoadingDialog loadingDialog) {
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
