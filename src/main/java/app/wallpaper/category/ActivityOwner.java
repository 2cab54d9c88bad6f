/*
 * Shows a one-time consent dialog from the privacy layout, pinned to the bottom of the screen at
 * full width. Callers check shouldShow, which reads a stored int flag that defaults to 0, then
 * attach an OnActionListener and call show. Confirm notifies the listener, logs a stat event,
 * writes the flag as 1 and dismisses, so shouldShow returns false from then on. Cancel notifies
 * and dismisses without writing the flag, so the dialog is still due next time.
 */
package app.wallpaper.category;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.analytics3.AppUtils;
import app.prefs2.PrefsManager;
import app.stats.events.StatEventsKt;
import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

/**
 * 隐私协议弹窗
 */
public class ActivityOwner extends Dialog {
    public OnActionListener listener;

    public ActivityOwner(@NonNull Context context) {
        super(context, R.style.WallpaperDialog);
    }

    /**
     * @return 是否需要弹框
     */
    public static boolean shouldShow() {
        int show = PrefsManager.getIntCompat(AppUtils.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), 0);
        // Any stored value other than 0 hides the dialog (confirm writes 1), and a missing entry
        // falls back to 0, so the dialog shows.
        return show == 0;
    }

    /**
     * 记录已显示
     */
    public static void markShown(ActivityOwner dialog) {
        dialog.markShownPref();
    }

    @Override
    public void dismiss() {
        // The listener is dropped on every dismiss, so a reused instance calls nobody until
        // setListener is called again.
        if (listener != null) {
            listener = null;
        }
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Window attributes are applied here, once the dialog is attached to a window. If there is
        // no window, the default layout is kept.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        setCanceledOnTouchOutside(false);
        // The width is set to the full display width in pixels, and bottom gravity anchors the
        // dialog to the lower screen edge.
        WindowManager.LayoutParams attributes = window.getAttributes();
        //适配屏幕宽度
        attributes.width = AppUtils.getContext().getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_dialog_privacy);
        setupClickListeners();
    }

    @Override
    public void show() {
        // The stat event is sent on every show call, before the dialog appears.
        StatEventsKt.sendEvent(StringDecoder.decode(""));
        super.show();
    }

    public final void setupClickListeners() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                StatEventsKt.sendEventWithParams(StringDecoder.decode(""), null, StringDecoder.decode(""));
                dismiss();
            }
        });
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                StatEventsKt.sendEventWithParams(StringDecoder.decode(""), null, StringDecoder.decode(""));
                // Only confirm records the flag. The listener runs first, then the flag is
                // written, and dismiss clears the listener last.
                markShown(ActivityOwner.this);
                dismiss();
            }
        });
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * 记录已经显示过一次
     */
    public final void markShownPref() {
        PrefsManager.putIntCompat(AppUtils.getContext(), StringDecoder.decode(""), StringDecoder.decode(""), 1);
    }

    public interface OnActionListener {
        /**
         * 点击取消
         */
        void onCancel();

        /**
         * 点击确认
         */
        void onConfirm();
    }
}
