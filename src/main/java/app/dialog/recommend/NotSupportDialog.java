/*
 * Shows a centered, full-width notice with a title image, a description and confirm and close
 * buttons, and reports the user's choice through Callback2. The constructor sets the content view
 * before styling the window and binding views, because findViewById needs the inflated layout. The
 * buttons do not dismiss the dialog themselves; the callback decides what happens. The back key
 * cancels the dialog and then reports onDismiss.
 */
package app.dialog.recommend;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.camera.app.media.util.EventTracker;
import app.camera.util.TimeThrottle;
import cn.selvorix.R;

public class NotSupportDialog extends Dialog implements View.OnClickListener {
    public interface Callback2 {
        void onDismiss();
        void onConfirm();
    }

    public TextView descView;
    public Callback2 callback;
    public ImageView titleImage;

    public NotSupportDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.resource_not_support_dialog_layout);
        applyWindowStyle();
        bindViews();
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog because it is cancelable, and only then is the callback told.
        super.onBackPressed();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // A click that fails the throttle returns before tracking, so only accepted clicks reach
        // EventTracker.
        if (v.getId() == R.id.confirm_btn) {
            if (!TimeThrottle.passesHalfSecondThrottle()) {
                return;
            }
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (v.getId() == R.id.close_btn) {
            if (!TimeThrottle.passesHalfSecondThrottle()) {
                return;
            }
            if (callback != null) {
                callback.onDismiss();
            }
        }
        // Also reached for a click on any other view id.
        EventTracker.track(this);
    }

    public final void bindViews() {
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        descView = (TextView) findViewById(R.id.desc_view);
        titleImage = (ImageView) findViewById(R.id.img_title);
    }

    public void setDescription(int resId) {
        // descView is assigned in the constructor, so this check matters only when the layout has
        // no desc_view.
        if (descView != null) {
            descView.setText(resId);
        }
    }

    public void setTitleImage(int resId) {
        if (titleImage != null) {
            titleImage.setImageResource(resId);
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public final void applyWindowStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attrs);
        window.setWindowAnimations(R.style.square_moment_report_dialog_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside taps are ignored, but back still cancels, and onBackPressed turns that into
        // onDismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
