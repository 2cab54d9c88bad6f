/*
 * Builds a framed, untitled update dialog whose image, title, buttons and progress area all start
 * hidden and are revealed by the setters that callers chain after construction. The positive
 * button's click handler checks the shared updater state. In apk-download mode it swaps the button
 * row for the progress area and keeps the dialog open, and setProgress then drives the bar until
 * 100 closes it. In every other case a positive click closes the dialog after notifying the
 * listener.
 */
package app.dialog4;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.activity.prompt.UpdateChecker;
import app.imageload2.ColorRes2;
import app.imageload2.DrawableRes2;
import app.imageload2.IdRes2;
import app.imageload2.LayoutRes;
import app.pushguide.UpdateActivity;

public class CommonDialog extends Dialog {
    public final ImageView image;
    public final TextView titleView;

    public final TextView contentView;
    public final Button negativeButton;
    public final Button positiveButton;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final LinearLayout buttonContainer;
    public final RelativeLayout relativeLayout;
    public int accentColor;

    public CommonDialog(Context context) {
        super(context);

        Window window = getWindow();

        if (window != null) {
            // The no-title feature has to be requested before setContentView below, since Android
            // rejects feature requests once content has been added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(DrawableRes2.nox_dialog_bg);
            // Dims the activity behind the dialog to 60 percent while it is up.
            window.setDimAmount(0.6F);
        }

        // Resolved once here and applied only to the positive button when its accent flag is true;
        // other text keeps the layout's colour.
        this.accentColor = ContextCompat.getColor(context, ColorRes2.app_update_accent_color);

        // Touches outside do not close the dialog, so it ends through the button handlers, a
        // back-key cancel or setProgress(100).
        setCanceledOnTouchOutside(false);
        setContentView(LayoutRes.nox_dialog);

        this.image = this.findViewById(IdRes2.dialog_img);
        this.image.setVisibility(View.GONE);
        this.titleView = this.findViewById(IdRes2.dialog_title);
        this.titleView.setVisibility(View.GONE);

        this.contentView = this.findViewById(IdRes2.dialog_content);
        this.buttonContainer = this.findViewById(IdRes2.common_dialog_button_container);
        this.negativeButton = this.findViewById(IdRes2.dialog_neg_button);
        this.negativeButton.setVisibility(View.GONE);
        this.positiveButton = this.findViewById(IdRes2.dialog_pos_button);
        this.positiveButton.setVisibility(View.GONE);

        this.progressBar = this.findViewById(IdRes2.nox_dialog_progressBar);
        this.progressText = this.findViewById(IdRes2.nox_dialog_progressText);
        this.relativeLayout = this.findViewById(IdRes2.nox_dialog_rl);
        // The progress area stays hidden until a positive click in apk-download mode makes it
        // visible.
        this.relativeLayout.setVisibility(View.GONE);

        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public void setProgress(int progress) {
        // Exactly 100 dismisses the dialog, and values above 100 never do. The bar and label are
        // still updated afterwards; for 42 the label reads 42%.
        if (progress == 100) {
            dismiss();
        }
        this.progressBar.setProgress(progress);
        this.progressText.setText(progress + "%");
    }


    public CommonDialog setImage(Drawable drawable) {
        this.image.setVisibility(View.VISIBLE);
        this.image.setImageDrawable(drawable);
        return this;
    }

    public CommonDialog setPositiveButton(@NonNull final CharSequence text, boolean accent, final DialogInterface.OnClickListener listener) {
        positiveButton.setVisibility(View.VISIBLE);

        positiveButton.setText(text);
        // Without the accent flag the button keeps whatever text colour the layout gives it.
        if (accent) {
            positiveButton.setTextColor(accentColor);
        }
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener skips both the notification and the layout swap, but the dismiss
                // check below still runs.
                if (listener != null) {
                    // For apk downloads the dialog stays open and shows the progress area instead of the buttons
                    if (UpdateChecker.getInstance().getUpdater().isEnabled() && "apk".equals(UpdateActivity.getSource())) {
                        buttonContainer.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.VISIBLE);
                    }

                    listener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                }

                // This is the inverse of the check above, so the dialog closes unless the updater
                // is enabled and the source is apk. Calling equals on the literal keeps a null
                // source from throwing.
                if (!UpdateChecker.getInstance().getUpdater().isEnabled() || !"apk".equals(UpdateActivity.getSource())) {
                    dismiss();
                }
            }
        });
        return this;
    }

    public CommonDialog setTitleText(@NonNull CharSequence text) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(text);
        return this;
    }

    /**
     * The content view is never hidden, so unlike the other setters this only changes the text.
     */
    public CommonDialog setContent(@NonNull CharSequence text) {
        this.contentView.setText(text);
        return this;
    }

    public ImageView getImage() {
        return this.image;
    }


}
