/*
 * Hosts an AdHelperKt fragment in this panel's layout when the context is a CutoutEditActivity,
 * and passes back, close and more actions on to owner. onBind creates the fragment only once and
 * keeps it across binds. Every bind places that same fragment in the container again. Closing can
 * also finish the hosting activity, depending on the remote level.
 */
package app.vip.ui;

import android.content.Context;
import android.view.View;

import cn.selvorix.R;

import sugar.CutoutEditActivity;

import app.config7.RemoteConfig;
import app.reader.ui.pager.PageObserver;
import app.panel.params.EffectParams;
import app.base.core.AdManager;
import app.vip.ui.fragment.equity.AdHelperKt;

public class VipEquityDialog extends AdManager<PageObserver> implements View.OnClickListener {

    public AdHelperKt fragment;

    @Override
    public boolean onBackPressed() {
        if (fragment != null) {
            fragment.handleBack();
        }
        // Back is always consumed here, and the fragment's handleBack decides what happens.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jc:
                if (owner != null) {
                    owner.close();
                }
                break;
            case R.id.amw:
                if (owner != null) {
                    owner.onMore();
                }
                break;
        }
    }

    @Override
    public int getPeekHeight(View view) {
        return (view.getHeight() * 30) / 100;
    }

    @Override
    public void onBind() {
        refresh();

        Context context = rootView.getContext();
        // The listeners capture the context from the first bind, because later binds reuse this
        // fragment.
        if (fragment == null) {
            fragment = new AdHelperKt();
            fragment.setCancelable(true);

            if (pendingRecord != null) {
                fragment.setHostView(pendingRecord.rootView);
            }

            fragment.setCloseListener(() -> {
                // On close, the activity is finished first when RemoteConfig reports level 2, and
                // then owner is closed.
                if (context instanceof CutoutEditActivity) {
                    if (RemoteConfig.getLevel() == 2) {
                        ((CutoutEditActivity) context).finish();
                    }
                }
                if (owner != null) {
                    owner.close();
                }
                return null;
            });

            fragment.setOnMore(() -> {
                if (owner != null) {
                    owner.onMore();
                }
                return null;
            });

        }

        // Only CutoutEditActivity hosts get the fragment, and commitAllowingStateLoss lets the
        // replace go through even after the activity state is saved.
        if (context instanceof CutoutEditActivity) {
            ((CutoutEditActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.sz, fragment, "VipEquityFragment")
                    .commitAllowingStateLoss();
        }

        if (owner != null) {
            owner.onShow();
        }
    }

    @Override
    public void onRelease() {
        // Only the root view reference is dropped; the fragment is kept for the next bind.
        rootView = null;
    }

    @Override
    public void setParams(EffectParams params) {
        this.params = params;
    }

    public final void refresh() {
    }
}
