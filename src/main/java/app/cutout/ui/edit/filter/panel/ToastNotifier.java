/*
 * Shows a short toast for each outcome of a save reported through SaveHelper.SaveCallback. Error
 * messages take their context from the page's bottom view, and success messages take theirs from
 * its top view.
 */
package app.cutout.ui.edit.filter.panel;

import cn.selvorix.R;

import app.cutout.ui.edit.filter.callback.SaveHelper;
import app.cutout.ui.util.ToastUtil;

public class ToastNotifier implements SaveHelper.SaveCallback {

    public final CutoutEditPage activity;

    public ToastNotifier(CutoutEditPage activity) {

        this.activity = activity;
    }

    @Override
    public void onSaveError() {

        ToastUtil.showToast(CutoutEditPage.getBottomView(this.activity).getContext(), R.string.ahf);
    }

    @Override
    public void onSaveSuccess() {

        ToastUtil.showToast(CutoutEditPage.getTopView(this.activity).getContext(), R.string.aho);
    }
}
