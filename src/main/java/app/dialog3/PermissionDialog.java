/*
 * A permission prompt dialog built from the strings and flags given to its constructor, where the
 * flags may hide the cancel or enable button. onCreate inflates the layout, fills in text and
 * visibility, and wires both buttons to onClick, which throttles taps and forwards to the Listener
 * with the stored position; back presses are routed the same way. Nothing here dismisses the
 * dialog, so closing it is left to the listener.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.assets.image.icon.DialogImageProvider;
import app.camera.common.R;
import app.camera.util.TimeThrottle;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    public String heading;
    public String description;
    public String cancelText;
    public String enableText;

    public Listener listener = null;
    public boolean showCancel = true;
    public boolean showEnable = true;
    public TextView cancelButton = null;
    public TextView enableButton = null;

    public interface Listener {
        public void onCancel(int id);

        public void onEnable(int id);
    }

    /**
     * Passed back unchanged as the id argument of every Listener call, letting one listener tell
     * prompts apart.
     */
    public int position = -1;

    public PermissionDialog(Context context, Listener listener, String heading, String description, int position,
                            String cancelText, String enableText, boolean showCancel, boolean showEnable) {
        super(context);
        this.heading = heading;
        this.description = description;
        this.cancelText = cancelText;
        this.enableText = enableText;
        this.showCancel = showCancel;
        this.showEnable = showEnable;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onBackPressed() {
        // Back maps to cancel when the cancel button is offered and otherwise to enable; it never
        // just closes the dialog, and listener must be non-null or this throws.
        if (showCancel) {
            listener.onCancel(position);
        } else {
            listener.onEnable(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks that come too quickly after the previous one
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        // After one accepted click both buttons stop taking clicks and nothing here re-enables
        // them, so each dialog reports at most one button choice; these fields are only set in
        // onCreate, which must have run first.
        enableButton.setClickable(false);
        cancelButton.setClickable(false);
        int id = v.getId();
        if (id == R.id.cancel) {
            listener.onCancel(position);
        } else if (id == R.id.enable) {
            listener.onEnable(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snippet_permission_dialog);

        TextView headingText = (TextView) findViewById(R.id.heading);
        TextView descriptionText = (TextView) findViewById(R.id.description);
        cancelButton = (TextView) findViewById(R.id.cancel);
        enableButton = (TextView) findViewById(R.id.enable);

        headingText.setText(heading);
        descriptionText.setText(description);
        setCancelable(true);

        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        enableButton.setVisibility(showEnable ? View.VISIBLE : View.GONE);

        cancelButton.setText(cancelText);
        enableButton.setText(enableText);

        enableButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        ImageView imageView = findViewById(R.id.imageView);
        Drawable drawable = DialogImageProvider.getDrawable();
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height comes from the system display metrics in pixels rather than the window's own
        // area, so together with the transparent background the window spans the screen height.
        lp.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(lp);
    }
}
