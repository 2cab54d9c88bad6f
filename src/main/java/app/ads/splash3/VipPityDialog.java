/*
 * Retention dialog fragment whose closing paths end the host activity. The view setup logs a show
 * event, wires the tvKnow button to log a confirm click, dismiss and finish, and installs an
 * action listener that also finishes the activity on dismiss. The factory creates new,
 * argument-free instances.
 */
package app.ads.splash3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvorix.R;

import app.dialog.recommend.BaseDialogFragment;
import app.stats.events.StatEventsKt;

/**
 * VIp挽留弹窗
 */
public final class VipPityDialog extends BaseDialogFragment {

    public static final VipPityDialog.VipPityDialogFactory FACTORY = new VipPityDialog.VipPityDialogFactory();

    @Override
    public int getLayoutId() {
        return R.layout.m5;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvKnow)).setOnClickListener(this::onConfirmClick);
        setActionListener(new BaseDialogFragment.OnDialogActionListener() {
            @Override
            public void onDismiss() {
                // getActivity is null once the fragment is detached, so finish runs only while a
                // host is attached.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onCancel() {
                // Cancel falls back to the interface's default behaviour and adds nothing here.
                BaseDialogFragment.OnDialogActionListener.DefaultImpls.onCancel(this);
            }
        });
        StatEventsKt.logShow("VIP_Pity", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    private void onConfirmClick(View view) {
        StatEventsKt.logClick("VIP_Pity", null, null, null, null, null, null, null, null, null, null, null, null, "confirm", null, null, null, 122878, null);
        // Allowing state loss lets the dismissal go through even after the host has saved its
        // state.
        VipPityDialog.this.dismissAllowingStateLoss();
        Activity activity = VipPityDialog.this.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }



    public static final class VipPityDialogFactory {

        public VipPityDialogFactory() {

        }

        /**
         * Returns a new fragment each time, with no arguments set.
         */
        public final VipPityDialog newInstance() {
            return new VipPityDialog();
        }

    }
}
