package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with cancel and confirm (the effect list asks for the app's newer version through it). */
public final class RecommendDialog extends Dialog {
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    private final TextView message;
    private Callback callback;

    public RecommendDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(context);
        root.addView(message);
        root.addView(button(context, android.R.string.cancel, false));
        root.addView(button(context, android.R.string.ok, true));
        setContentView(root);
    }

    private Button button(Context context, int text, boolean confirm) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (callback != null) {
                if (confirm) callback.onConfirm(); else callback.onCancel();
            }
            dismiss();
        });
        return button;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(int messageRes) {
        message.setText(messageRes);
        if (!isShowing()) show();
    }
}
