/*
 * Shows the resource-unlock prompt as a full-width panel docked to the bottom of the screen, with
 * a watch-video option, a VIP option and a close button. onCreateView inflates the layout, fills
 * the title and description from the base-class settings, and wires all three controls to onClick,
 * which forwards each click to the matching listener. onActivityCreated then reshapes the dialog
 * window and reports an analytics event.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.shared.common.resource.R;
import app.nativead.ui.RewardAdManager;
import app.shared.common.resource.ads.reward.RewardTextProvider;

public final class BottomUnlockDialog extends BaseBottomDialog  implements View.OnClickListener {

    /**
     * Runs after onCreateView. Without a window the panel cannot be positioned, so the dialog is
     * dismissed instead.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = null;
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window == null) {
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (lp != null) {
            // Full width, content height and bottom gravity together make the dialog sit as a
            // bottom sheet.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // A color of 0 is fully transparent, so only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Reached only when the window was configured, so a dialog dismissed above reports no
        // event.
        RewardAdManager.reportEvent("PickU2_ResSave_Rewarded");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bottom_unlock_resource_dialog_cn, container, false);

        view.findViewById(R.id.rl_watch_video).setOnClickListener(this);

        view.findViewById(R.id.img_close_btn).setOnClickListener(this);

        //标题
        TextView title = view.findViewById(R.id.tv_title_des);

        TextView description = view.findViewById(R.id.tv_video_des);

        View vipUnlock = view.findViewById(R.id.ll_vip_unlock);
        vipUnlock.setOnClickListener(this);
        // The VIP row is always made visible here, whatever visibility the layout declares.
        vipUnlock.setVisibility(View.VISIBLE);

        // A resource id of 0 leaves the layout's own text untouched.
        if (getTitleResId() != 0) {
            title.setText(getTitleResId());
        }

        if (getDescriptionResId() != 0) {
            description.setText(getDescriptionResId());
        }

        // Checked after the resource id, so a non-null descriptionText wins when both are set.
        if (getDescriptionText() != null) {
            description.setText(getDescriptionText());
        }

        TextView tenTimesReward = view.findViewById(R.id.tv_ten_times_reward);
        tenTimesReward.setVisibility(View.VISIBLE);
        tenTimesReward.setText(RewardTextProvider.INSTANCE.getTenTimesRewardText());

        // Installs back-key handling on the dialog if it exists at this point.
        initKeyListener(view.getContext());
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Watch-video and VIP clicks only notify their listeners and leave the dialog open unless
        // dismissAfterClick is set. The close button always dismisses after its listener runs.
        if (id == R.id.rl_watch_video) {
            if (getWatchVideoListener() != null) {
                getWatchVideoListener().onClick(v);
            }
        } else if (id == R.id.img_close_btn) {
            if (getCloseListener() != null) {
                getCloseListener().onClick(v);
            }
            dismiss();
        } else if (id == R.id.ll_vip_unlock) {
            if (getVipListener() != null) {
                getVipListener().onClick(v);
            }
        }
        // Applies to every click routed here, including ids not matched above.
        if (isDismissAfterClick()) {
            dismiss();
        }
    }
}
