/*
 * Shows a dialog fragment that lists permission items, styles each row as granted or not, and lets
 * the user request them one at a time or all at once. The caller calls setup and the listener
 * setters before showing it. onAttach logs the page, registers on the event bus and stores a
 * one-day freeze time. onViewCreated then builds the rows and hints, hides everything, and runs
 * refreshAll to restyle the rows and fade the views in. The rows live in itemViews, and
 * updateButtons sets allGranted, which onClick reads to choose between finishing and requesting.
 */
package app.camera.common.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import permission.helper.PermissionManager;
import permission.helper.PermissionResult;

import app.camera.common.R;
import app.dialog3.BaseDialogFragment;
import app.editor.core.sticker.anim.AnimationListenerAdapter;
import app.camera.common.permission.util.AdEventDispatcher;
import app.camera.util.EventBus;
import app.camera.util.TimeThrottle;
import app.core.common.ui.ToastUtil;
import app.media.util.DisplayUtil;
import app.permission.core.PermissionCallback;
import app.permission.core.PermissionItem;
import app.permission.core.PermissionRequester;

public class PermissionDialog extends BaseDialogFragment implements View.OnClickListener, EventBus.ActionEvent {
    public TextView titleView;
    public TextView subTitleView;
    public LinearLayout listLayout;
    public TextView doneButton;
    public TextView exitButton;
    public View hintView;

    /**
     * Set only through setup and used as the host for permission requests and dp conversion; setup
     * must run before the view is created, since findViews and showHints read these fields.
     */
    public Activity activity;
    public String source;
    public List<PermissionItem> permissionItems;
    /**
     * Links each item to its inflated row so later refreshes can restyle rows in place; as a
     * HashMap it has no fixed order, which is harmless because each row is bound on its own.
     */
    public Map<PermissionItem, View> itemViews;
    public View.OnClickListener exitListener;
    public DismissListener dismissListener;
    /**
     * Recomputed by every updateButtons call and read by onClick to decide whether the done button
     * finishes or asks for the rest.
     */
    public boolean allGranted = false;
    public View.OnClickListener clickListener;

    public PermissionDialog() {
    }

    public void setup(Activity activity, List<PermissionItem> permissionItems, String source) {
        this.activity = activity;
        this.permissionItems = permissionItems;
        this.source = source;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.permission_list_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onAttach has already run by this point in the fragment lifecycle, so within a day of its
        // freeze write isFrozen is true here and refreshAll runs.
        super.onViewCreated(view, savedInstanceState);
        findViews();
        // Every view starts invisible so the staggered fade-ins in startAnimations can reveal them
        // one by one.
        hideAll();
        if (isFrozen()) {
            refreshAll(null);
        }
    }

    public final void hideAll() {
        titleView.setVisibility(View.INVISIBLE);
        subTitleView.setVisibility(View.INVISIBLE);
        listLayout.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.INVISIBLE);
        exitButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The argument is not read; every row is rebound from the current permission state before the
     * buttons update and the animations start.
     */
    public final void refreshAll(String[] permissions) {
        for (Map.Entry<PermissionItem, View> entry : itemViews.entrySet()) {
            bindItem(entry.getKey(), entry.getValue());
        }
        updateButtons();
        startAnimations();
    }

    public final void findViews() {
        titleView = getRootView().findViewById(R.id.tv_title);
        subTitleView = getRootView().findViewById(R.id.tv_title_sub);
        listLayout = getRootView().findViewById(R.id.layout_permission_list);
        doneButton = getRootView().findViewById(R.id.tv_done_btn);
        exitButton = getRootView().findViewById(R.id.tv_exit_btn);
        LinearLayout rootView = getRootView().findViewById(R.id.rootView);
        // Clears any rows left from an earlier view and starts a fresh map, so a recreated view
        // never holds duplicate rows.
        listLayout.removeAllViews();
        itemViews = new HashMap<>();
        // With no items the list stays empty, and updateButtons then leaves allGranted true.
        if (permissionItems != null) {
            for (PermissionItem permissionItem : permissionItems) {
                // Each item gets its own row, stored in the map before binding so refreshes can
                // reach it later.
                View view = getLayoutInflater().inflate(R.layout.permission_list_item, null);
                itemViews.put(permissionItem, view);
                bindItem(permissionItem, view);
                listLayout.addView(view);
            }
        }
        updateButtons();

        showHints();
    }

    public final void bindItem(PermissionItem item, View view) {
        FrameLayout flIcon = view.findViewById(R.id.fl_icon_container);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ImageView ivIconStatus = view.findViewById(R.id.iv_icon_status);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvSubTitle = view.findViewById(R.id.tv_title_sub);
        View clickView = view.findViewById(R.id.permission_item_view);
        // The item's whole permission array is checked as one unit, so a row shows as granted only
        // when the manager reports GRANTED for the whole set.
        PermissionResult result = PermissionManager.getInstance(getContext()).checkPermissions(item.permissions);
        tvTitle.setText(item.titleRes);
        tvSubTitle.setText(item.subtitleRes);
        if (PermissionResult.GRANTED == result) {
            ivIcon.setImageResource(item.selectedIconRes);
            ivIconStatus.setImageResource(R.drawable.ic_permission_selected);
            flIcon.setBackgroundResource(R.drawable.permission_authority_icon_bg);
            tvTitle.setTextColor(item.highlightColor);
            tvSubTitle.setTextColor(item.whiteColor);
            // Precondition: the row's permission_item_view background must be a GradientDrawable,
            // or this cast throws.
            GradientDrawable bg = (GradientDrawable) clickView.getBackground();
            bg.setColor(item.groupColor);
        } else {
            // Ungranted icons are loaded as a bitmap tinted by titleColor, while granted ones use
            // the plain selected resource.
            ivIcon.setImageBitmap(AdEventDispatcher.loadBitmap(view.getContext(), item.iconRes, item.titleColor));
            flIcon.setBackgroundResource(R.drawable.permission_icon_bg);
            ivIconStatus.setImageResource(R.drawable.ic_permission_un_selected);
            tvTitle.setTextColor(item.titleColor);
            tvSubTitle.setTextColor(item.subtitleColor);
            GradientDrawable bg = (GradientDrawable) clickView.getBackground();
            bg.setColor(item.commonColor);
        }
        // The tag is how onClick recovers the item, and the same listener serves rows and the done
        // button.
        view.setTag(item);
        view.setOnClickListener(this);
    }

    public final boolean isItemGranted(PermissionItem item) {
        Context context = getContext();
        // Before attach or after detach getContext is null, so the item counts as not granted.
        if (item == null || context == null) {
            return false;
        }
        PermissionResult result = PermissionManager.getInstance(context).checkPermissions(item.permissions);
        return PermissionResult.GRANTED == result;
    }


    public final void showHints() {
        hintView = getRootView().findViewById(R.id.fl_permission_hint);
        TextView hint2 = getRootView().findViewById(R.id.tv_hint2);
        LinearLayout tip = getRootView().findViewById(R.id.tip);
        hintView.setVisibility(View.VISIBLE);
        hint2.setText(R.string.welcome_use);
        if (permissionItems != null) {
            for (PermissionItem item : permissionItems) {
                // 如果管理了当前权限，则不显示，否则显示
                if (!isItemGranted(item)) {
                    // Only camera and storage titles get a text; any other ungranted item still
                    // adds an empty line to the tip.
                    TextView tv = new TextView(tip.getContext());
                    tv.setTextColor(Color.parseColor("#b2131313"));
                    tv.setTextSize(14);
                    tv.setPadding(0, DisplayUtil.dp2px(activity, 8f), 0, 0);
                    if (item.titleRes == R.string.permission_camera_title) {
                        tv.setText(R.string.welcome_use_camera_permission);
                    } else if (item.titleRes == R.string.permission_storage_title) {
                        tv.setText(R.string.welcome_use_storage_permission);
                    }
                    tip.addView(tv);
                }
            }
        }
    }

    public final void startAnimations() {
        // The hint area is shown while the rows are built and is hidden as soon as the animated
        // content appears.
        hintView.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
        alphaAnimation1.setDuration(300);
        alphaAnimation1.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                titleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        titleView.clearAnimation();
        titleView.startAnimation(alphaAnimation1);

        // The offsets are 0, 150, 300 and 450 ms, each fading over 300 ms, so the four parts
        // appear one after another and the last ends at 750 ms.
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
        alphaAnimation2.setStartOffset(150);
        alphaAnimation2.setDuration(300);
        alphaAnimation2.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                subTitleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        subTitleView.clearAnimation();
        subTitleView.startAnimation(alphaAnimation2);

        AlphaAnimation alphaAnimation3 = new AlphaAnimation(0f, 1f);
        alphaAnimation3.setStartOffset(300);
        alphaAnimation3.setDuration(300);
        alphaAnimation3.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                listLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        listLayout.clearAnimation();
        listLayout.startAnimation(alphaAnimation3);


        AlphaAnimation alphaAnimation4 = new AlphaAnimation(0f, 1f);
        alphaAnimation4.setStartOffset(450);
        alphaAnimation4.setDuration(300);
        alphaAnimation4.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The exit button has no animation of its own; it becomes visible when the done
                // button's fade starts.
                doneButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip toast appears only after the last fade has finished.
                ToastUtil.showToast(PermissionDialog.this.getContext(), R.string.permission_dialog_tip);
            }
        });
        doneButton.clearAnimation();
        doneButton.startAnimation(alphaAnimation4);
    }

    public final void updateButtons() {
        // Starts true and turns false for any required item not reported GRANTED, so a list with
        // no required items counts as all granted.
        allGranted = true;
        if (permissionItems != null) {
            for (PermissionItem item : permissionItems) {
                PermissionResult result = PermissionManager.getInstance(getContext()).checkPermissions(item.permissions);
                if (item.required && PermissionResult.GRANTED != result) {
                    allGranted = false;
                }
            }
        }
        // The listeners are set again on every call, so the exit button picks up whatever
        // exitListener holds at that moment.
        doneButton.setOnClickListener(this);
        exitButton.setOnClickListener(exitListener);
        doneButton.setBackgroundResource(R.drawable.rectangle_ff27cd_gradient_26dp);
        if (allGranted) {
            doneButton.setText(R.string.start_at_once);
        } else {
            doneButton.setText(R.string.start_at_once);
        }
    }

    public final void refreshPermissions(String[] ignored) {
        // Only required items decide whether to finish, but every row is rebound so optional items
        // also show their new state.
        boolean all = true;
        for (Map.Entry<PermissionItem, View> entry : itemViews.entrySet()) {
            PermissionItem item = entry.getKey();
            if (item.required) {
                PermissionResult result = PermissionManager.getInstance(getContext()).checkPermissions(item.permissions);
                if (PermissionResult.GRANTED != result) {
                    all = false;
                }
            }
            bindItem(entry.getKey(), entry.getValue());
        }
        if (all) {
            // On success the listener gets a null dialog, unlike the call from onDismiss, and the
            // fragment does not dismiss itself here.
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
        } else {
            updateButtons();
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap, on a row or a button, is ignored when the two-second throttle check fails.
        if (!TimeThrottle.passesThrottle(2000L)) {
            return;
        }
        // Rows are recognised by id, so the inflated row root must carry permission_item_view or
        // its taps fall into the done-button branch.
        if (v.getId() == R.id.permission_item_view) {
            PermissionItem item = (PermissionItem) v.getTag();
            PermissionRequester.request(source, activity, item, new PermissionCallback() {
                @Override
                public void onGranted(String[] granted) {
                    // The captured row view is restyled directly, and the buttons are recomputed
                    // so allGranted reflects the new grant.
                    bindItem(item, v);
                    updateButtons();
                }

                @Override
                public void onDenied(String[] denied) {
                }
            });
            // The item's permission array must be non-empty; only its first entry decides which
            // button event is logged.
            trackPermissionButton(item.permissions[0]);
        } else {
            // Any other view using this listener is the done button: with all required items
            // granted it finishes, otherwise it asks for the rest.
            if (allGranted) {
                EventTracker.getInstance().logEvent("access_permission_done", source);
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
            } else {
                EventTracker.getInstance().logEvent("access_permission_start", source);
                requestWithFallback(false);
            }
        }
    }

    public final void requestWithFallback(boolean autoRequest) {
        if (permissionItems == null) {
            return;
        }
        // The lambda is the fallback for requestAll; when it runs and autoRequest is false, it
        // logs and opens the system settings with request code 1100.
        PermissionRequester.requestAll(source, activity, permissionItems, context -> {
            if (!autoRequest) {
                EventTracker.getInstance().logEvent("access_permission_done", "settings");
                PermissionManager.getInstance(context).openSettings(context, 1100);
            }
        }, new PermissionCallback() {
            @Override
            public void onGranted(String[] granted) {
                // After a grant, refreshPermissions either finishes through the dismiss listener
                // or restyles the rows and buttons.
                refreshPermissions(granted);
            }

            @Override
            public void onDenied(String[] denied) {
                // When a request is denied outside the freeze window the dialog redraws; inside
                // the window it hands control to the exit listener with the root view.
                if (!isFrozen()) {
                    refreshAll(denied);
                } else {
                    exitListener.onClick(getView());
                }
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration here pairs with the unregister in onDetach, so bus events reach the dialog
        // only while it is attached.
        EventTracker.getInstance().logPageEvent("access_permission", source);
        EventBus.register(this);
        // Starts a new one-day window only when none is active, so showing the dialog again within
        // the day does not move the end time.
        if (!isFrozen()) {
            freezeForOneDay();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the real dialog, while the success paths above pass null.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBus.MediaEvent event) {
        if (event == null) {
            return;
        }
        int eventType = event.getEventType();
        // Only type 1 triggers a recheck, which restyles the rows or finishes when all required
        // items are granted.
        if (eventType == 1) {
            refreshPermissions(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (clickListener != null) {
            clickListener = null;
        }
    }

    public void setExitListener(View.OnClickListener exitListener) {
        this.exitListener = exitListener;
    }

    public interface DismissListener {

        void onDismiss(DialogInterface dialog);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final boolean isFrozen() {
        // A missing value reads as -1, which is always before the current time, so nothing is
        // frozen until freezeForOneDay has written a time.
        long time = CommonSharedPrefs.getLong("req_permission_freeze", getContext(), "next_available_time", -1L);
        return System.currentTimeMillis() < time;
    }

    public final void freezeForOneDay() {
        // The int product is 86,400,000 ms, well inside int range, and is added to the long
        // current time; for example, a write at t ms gives a window that ends at t + 86,400,000.
        long nextTime = System.currentTimeMillis() + 24 * 3600 * 1000;
        CommonSharedPrefs.putLong("req_permission_freeze", getContext(), "next_available_time", nextTime);
    }

    public final void trackPermissionButton(String permission) {
        // Read and write storage share one event, as do coarse and fine location; any other
        // permission logs nothing.
        switch (permission) {
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                EventTracker.getInstance().logEvent("permission_storage_btn", source);
                break;
            case "android.permission.READ_EXTERNAL_STORAGE":
                EventTracker.getInstance().logEvent("permission_storage_btn", source);
                break;
            case "android.permission.READ_PHONE_STATE":
                EventTracker.getInstance().logEvent("permission_state_btn", source);
                break;
            case "android.permission.ACCESS_COARSE_LOCATION":
                EventTracker.getInstance().logEvent("permission_location_btn", source);
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                EventTracker.getInstance().logEvent("permission_location_btn", source);
                break;
            case "android.permission.CAMERA":
                EventTracker.getInstance().logEvent("permission_camera_btn", source);
                break;
            default:
                break;
        }
    }
}
