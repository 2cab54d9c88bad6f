package app.main.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.selvorix.R;

/** A title, a description and up to two buttons (cancel, enable); the listener hears which, with the dialog's type. */
public class ActionDialog extends Dialog {
    public interface Listener {
        void onEnableClicked(int type);

        void onCancelClicked(int type);
    }

    private final Listener listener;
    private final String title;
    private final String description;
    private final int type;
    private final String cancelButtonText;
    private final String enableButtonText;
    private final boolean cancelButtonVisible;
    private final boolean enableButtonVisible;

    public ActionDialog(Context context, Listener listener, String title, String description, int type,
            String cancelButtonText, String enableButtonText, boolean cancelButtonVisible, boolean enableButtonVisible) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.description = description;
        this.type = type;
        this.cancelButtonText = cancelButtonText;
        this.enableButtonText = enableButtonText;
        this.cancelButtonVisible = cancelButtonVisible;
        this.enableButtonVisible = enableButtonVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.action_dialog);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(description);
        TextView cancel = findViewById(R.id.tvCancel);
        cancel.setText(cancelButtonText);
        cancel.setVisibility(cancelButtonVisible ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> listener.onCancelClicked(type));
        TextView enable = findViewById(R.id.tvConfirm);
        enable.setText(enableButtonText);
        enable.setVisibility(enableButtonVisible ? View.VISIBLE : View.GONE);
        enable.setOnClickListener(v -> listener.onEnableClicked(type));
    }
}
