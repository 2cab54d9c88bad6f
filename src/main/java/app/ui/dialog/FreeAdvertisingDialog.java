/*
 * Shows a full-width, bottom-anchored dialog whose texts depend on VipManager.isVip, and turns
 * each of its two buttons into a final action on the host activity. onCreateView styles the window
 * and inflates the layout, and onViewCreated fills the texts and wires the buttons to the static
 * click handlers. Both handlers notify the optional dismissCallback, send an "unload_page" stat
 * event, dismiss the dialog and finish the host activity. Callers show it through show, which adds
 * it under a fixed tag.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.selvorix.R;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.analytics3.AppUtils;

import app.stats.events.StatEventsKt;
import app.usercenter.model.VipManager;
import app.util.ToastUtil;

import app.ad.view.NativeViewCollector;

/**
 * Free advertising Dialog
 *
 * Two states: non VIP and VIP.
 */

public final class FreeAdvertisingDialog extends DialogFragment {

    /**
     * Optional listener set by the caller; both button handlers call it before dismissing, and a
     * null value is skipped.
     */
    public DismissCallback dismissCallback;

    public interface DismissCallback {
        void onDismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Removing the decor padding lets the MATCH_PARENT width reach the screen edges;
                // ColorDrawable(0) below makes the window background fully transparent, so only
                // the layout's own background shows.
                window.getDecorView().setPadding(0, 0, 0, 0);
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        return inflater.inflate(R.layout.m6, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The VIP state is read once here, so the texts do not change if it flips while the dialog
        // is open.
        if (VipManager.INSTANCE.isVip()) {
            ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvTips)).setText(getString(R.string.x2));
            ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvFreeReceive)).setText(getString(R.string.wz));
        } else {
            ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvTips)).setText(getString(R.string.x0));
            ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvFreeReceive)).setText(getString(R.string.wy));
        }

        ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvFreeReceive)).setOnClickListener(v -> {
            onReceiveClick(this, v);
        });

        ((TextView) getView().findViewById(com.filter.camera.lite.R.id.tvGiveUp)).setOnClickListener(v -> {
            onGiveUpClick(this, v);
        });
    }

    public static final void onReceiveClick(FreeAdvertisingDialog fragment, View clickedView) {
        String className = null;

        if (VipManager.INSTANCE.isVip()) {
            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.x4));
            className = "totry";
        } else {
            // Receiving as a non-VIP user records the current time as the privilege start, and
            // PrivilegeChecker.isTrial treats the three days after this time as the trial.
            CommonSharedPrefs.putLong("privilege_sp", AppUtils.getContext(),
                    "key_privilege_start_time", System.currentTimeMillis());

            NativeViewCollector.setEnabled(false);

            ToastUtil.show(fragment.getActivity(), fragment.getString(R.string.x3));

            className = "receive";
        }

        // className is the only argument that varies: "totry" for VIP and "receive" otherwise.
        StatEventsKt.sendEvent("unload_page", null, null, "unload", null, null, null, null, null, null, className, null, null, null, null, null, null, 130038, null);

        DismissCallback callback = fragment.getDismissCallback();
        if (callback != null) {
            callback.onDismiss();
        }

        // The dialog is removed before the activity finishes; the state-loss variant avoids an
        // exception if the activity has already saved its state.
        fragment.dismissAllowingStateLoss();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static final void onGiveUpClick(FreeAdvertisingDialog fragment, View clickedView) {
        DismissCallback callback = fragment.getDismissCallback();
        if (callback != null) {
            callback.onDismiss();
        }

        // The activity serves as the launch context, so the settings screen is opened before
        // finish is called below.
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            fragment.openAppSettings(activity);
        }

        fragment.dismissAllowingStateLoss();
        Activity activity2 = fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }

        // Unlike the receive path, the event here is sent after the activity has been told to
        // finish; "togiveup" marks a VIP user.
        String className = "giveup";
        if (VipManager.INSTANCE.isVip()) {
            className = "togiveup";
        }

        StatEventsKt.sendEvent("unload_page", null, null, "unload", null, null, null, null, null, null, className, null, null, null, null, null, null, 130038, null);
    }

    /**
     * Opens the system app-details screen for this package. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it, and any launch failure, such as no activity handling the
     * action, is swallowed so the caller carries on.
     */
    public final void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public final DismissCallback getDismissCallback() {
        return this.dismissCallback;
    }

    public final void show(FragmentManager manager) {
        // The isAdded guard keeps a second call from adding the same instance twice, and a
        // destroyed manager would throw on commit, so both cases return silently.
        if (isAdded()) {
            return;
        }
        if (manager.isDestroyed()) {
            return;
        }
        showWithTag(manager, "FreeAdvertisingDialog");
    }

    public final void showWithTag(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Allowing state loss lets the dialog be added even after the activity saved its state, at
        // the cost that it may not come back after recreation.
        transaction.commitAllowingStateLoss();
    }
}
