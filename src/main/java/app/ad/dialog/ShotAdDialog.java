/*
 * Shows a centred, untitled ad dialog with a transparent background and 30 dp side padding,
 * holding a native ad container, a watch-video row and a close button. onCreateView sizes the
 * window and makes back dismiss it. onViewCreated reveals the ad container, hides the subscribe
 * row, sets the watch-video row's top margin to 20 dp, shows the ad through an AdEventDispatcher
 * and records an event. Callers set subscribeAction and watchVideoAction before showing. Each row
 * dismisses first and then runs its callback, if one is set.
 */
package app.ad.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.filter.camera.lite.R;

import org.jetbrains.annotations.NotNull;

import com.camera.app.ui.ad.AdEventDispatcher;
import ads.interstitial.loader.AdPositionUtil;
import app.stats.events.StatEventsKt;
import app.paging.ImageUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShotAdDialog extends DialogFragment {

    /**
     * Runs after dismissal when ll_subscribe is clicked; when it is null, the click only closes
     * the dialog.
     */
    public Function0<Unit> subscribeAction;
    public Function0<Unit> watchVideoAction;

    /**
     * Optional. When it is left null, onViewCreated builds a dispatcher for position 63 on
     * shot_ad_view and shows it, without storing it in this field.
     */
    public AdEventDispatcher adDispatcher;

    @Override
    public @Nullable
    View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialogTmp = getDialog();
        if (dialogTmp != null) {
            Window dialogWindow = dialogTmp.getWindow();
            if (dialogWindow != null) {
                Context context = dialogWindow.getContext();
                int padding = (int) ImageUtils.dpToPx(context, 30);
                // Horizontal decor padding keeps the MATCH_PARENT-wide, content-high window off
                // the screen's side edges.
                dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        if (getDialog() != null) {
            getDialog().setOnKeyListener(
                    (dialogInterface, keyCode, keyEvent) -> {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dismissAllowingStateLoss();
                        }
                        return true;
                    });
        }

        return inflater.inflate(cn.selvorix.R.layout.mm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((FrameLayout) getView().findViewById(R.id.shot_ad_view)).setVisibility(View.VISIBLE);
        ((LinearLayout) getView().findViewById(R.id.ll_subscribe)).setVisibility(View.GONE);
        // Holds 20 dp converted to pixels and is used as the watch-video row's top margin.
        int topN15dp = ((int) ImageUtils.dpToPx(view.getContext(), 20));

        ViewGroup.LayoutParams layoutParams = ((RelativeLayout) getView().findViewById(R.id.ll_watch_video)).getLayoutParams();
        ConstraintLayout.LayoutParams clayoutParams = null;
        // The margin changes only when the row's parent is a ConstraintLayout; under any other
        // parent the params are left untouched.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            clayoutParams = ((ConstraintLayout.LayoutParams) layoutParams);
        }

        if (clayoutParams != null) {
            // Set in onViewCreated, before the first layout pass, so the new margin is measured
            // without a separate layout request.
            clayoutParams.topMargin = topN15dp;
        }

        // A dispatcher assigned before showing takes precedence. Otherwise the number 63 serves as
        // the slot argument and, through AdPositionUtil, as the position id.
        AdEventDispatcher dispatcher = adDispatcher;
        if (dispatcher == null) {
            dispatcher = new AdEventDispatcher(view.getContext(),
                    63, AdPositionUtil.getPositionId(63),
                    AdEventDispatcher.AdStyle.SHOT_SMALL,
                    getView().findViewById(R.id.shot_ad_view));
        }
        dispatcher.show();

        // the trailing mask and null make the omitted parameters take their default values
        StatEventsKt.sendNativeAdEvent("operation_native_ad", null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, 32766, null);

        // The row was set to GONE above, so it receives no clicks unless its visibility changes
        // again.
        getView().findViewById(R.id.ll_subscribe).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            Function0<Unit> subscribeAction = getSubscribeAction();
            if (subscribeAction != null) {
                subscribeAction.invoke();
            }
        });

        getView().findViewById(R.id.ll_watch_video).setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so any screen the callback opens
            // appears once this dialog is already closing.
            dismissAllowingStateLoss();
            Function0<Unit> watchVideoAction = getWatchVideoAction();
            if (watchVideoAction != null) {
                watchVideoAction.invoke();
            }
        });

        getView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
    }

    public final Function0<Unit> getSubscribeAction() {
        return subscribeAction;
    }

    public final void setSubscribeAction(Function0<Unit> subscribeAction) {
        this.subscribeAction = subscribeAction;
    }

    public final Function0<Unit> getWatchVideoAction() {
        return watchVideoAction;
    }

    public final void setWatchVideoAction(Function0<Unit> watchVideoAction) {
        this.watchVideoAction = watchVideoAction;
    }


}
