package app.album.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The hand gesture over a page (GuideManager finds it by its tag and hides it), and the camera's tip dialog. */
public class Album extends FrameLayout {
    public Album(Context context) {
        super(context);
    }

    public void hideHandGesture() {
        setVisibility(GONE);
    }

    /** A one-line tip, at the top of the screen (arrow position 0) or at its bottom (1); a tap closes it. */
    public static class TipDialog {
        private final Activity activity;
        private String message;
        private int arrowPosition;

        public TipDialog(Activity activity) {
            this.activity = activity;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setArrowPosition(int arrowPosition) {
            this.arrowPosition = arrowPosition;
        }

        public Dialog create() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextView text = new TextView(activity);
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0xCC000000);
            text.setText(message);
            text.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(text);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(arrowPosition == 0 ? Gravity.TOP : Gravity.BOTTOM);
            }
            return dialog;
        }
    }
}
