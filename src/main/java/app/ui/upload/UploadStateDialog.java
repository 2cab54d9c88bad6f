/*
 * Shows a modal dialog for upload progress and failure, and passes button and back-key events to
 * an optional Listener2. onCreate inflates the layout, fills the public view fields, makes the
 * dialog non-cancelable, and wires the no-retry and cancel views to onClickCancel and the retry
 * view to onClickRetry. showFailed hides the progress widgets and shows the retry controls with a
 * failure message and image, so it must run after onCreate has filled the fields. Instances come
 * from the constructor or from create, which goes through the stateless FACTORY.
 */
package app.ui.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import sugar.ProgressBarView;

import app.photo.editor.main.ugc.R;
import app.camera.util.DisplayUtil;

public final class UploadStateDialog extends Dialog {
    public static final Factory FACTORY = new Factory();
    /**
     * The view fields stay null until onCreate runs, and other classes can reach them directly.
     */
    public TextView stateTextView;
    public ImageView stateImgView;
    public View stateContainer;
    public ProgressBarView progressBar;
    public ImageView cancelView;
    public TextView progressTextView;
    public View operationView;
    public TextView noRetryView;
    public TextView retryView;
    public View frameLayout;
    public View lineView;
    /**
     * May be null; every callback checks it before use.
     */
    public Listener2 listener;
    public ConstraintLayout uploadDialogContainer;

    public final Listener2 getListener() {
        return this.listener;
    }

    public final void setListener(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // The dialog is set non-cancelable in onCreate, so this super call does not cancel it; any
        // closing is left to the listener.
        super.onBackPressed();
        if (this.listener != null) {
            // The field is read once into a local, so a listener swapped between the check and the
            // call cannot be missed.
            Listener2 current = this.listener;
            current.onBackPressed();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mugc_layout_material_upload_dialog);
        View view = this.findViewById(R.id.upload_state_txt);
        this.stateTextView = (TextView)view;
        view = this.findViewById(R.id.upload_state_img);
        this.stateImgView = (ImageView)view;
        view = this.findViewById(R.id.progress_bar);
        this.progressBar = (ProgressBarView)view;
        view = this.findViewById(R.id.progress_text);
        this.progressTextView = (TextView)view;
        view = this.findViewById(R.id.cancel_button);
        this.cancelView = (ImageView)view;
        view = this.findViewById(R.id.no_retry);
        this.noRetryView = (TextView)view;
        view = this.findViewById(R.id.retry);
        this.retryView = (TextView)view;
        view = this.findViewById(R.id.operation_container);
        this.operationView = view;
        view = this.findViewById(R.id.state_container);
        this.stateContainer = view;
        view = this.findViewById(R.id.frame_layout);
        this.frameLayout = view;
        view = this.findViewById(R.id.upload_dialog_container);
        this.uploadDialogContainer = (ConstraintLayout)view;
        view = this.findViewById(R.id.line);
        this.lineView = view;
        // Both calls stop the dialog from closing on its own, so the user leaves only through the
        // listener callbacks.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        TextView textView = this.noRetryView;

        // Declining a retry is reported as a cancel, the same event the cancel icon sends.
        textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View clicked) {
                if (UploadStateDialog.this.listener != null) {
                    Listener2 current = UploadStateDialog.this.listener;
                    current.onClickCancel();
                }

            }
        }));
        textView = this.retryView;

        // Retry is the only control that sends onClickRetry.
        textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View clicked) {
                if (UploadStateDialog.this.listener != null) {
                    Listener2 current = UploadStateDialog.this.listener;
                    current.onClickRetry();
                }

            }
        }));
        ImageView imageView = this.cancelView;

        // The cancel icon, shown while progress is visible, also sends onClickCancel.
        imageView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            public final void onClick(View clicked) {
                if (UploadStateDialog.this.listener != null) {
                    Listener2 current = UploadStateDialog.this.listener;
                    current.onClickCancel();
                }

            }
        }));

        DisplayUtil.dp2px((Context)this.getContext(), 27.0F);
    }

    public final void showFailed() {
        TextView progressText = this.progressTextView;

        // The progress text, the bar and the cancel icon are hidden, and the retry/no-retry
        // container is shown in their place.
        progressText.setVisibility(View.GONE);
        View view = this.progressBar;

        view.setVisibility(View.GONE);
        view = this.operationView;

        view.setVisibility(View.VISIBLE);
        ImageView cancel = this.cancelView;

        cancel.setVisibility(View.GONE);
        // The failure message is the download-fail string and the tap-to-retry string joined by a
        // comma.
        StringBuilder builder = (new StringBuilder()).append(this.getContext().getResources().getText(R.string.store_download_fail).toString()).append(',');
        CharSequence retryText = this.getContext().getResources().getText(R.string.store_tap_retry);
        String stateText = builder.append(retryText.toString()).toString();
        TextView stateTextView = this.stateTextView;

        stateTextView.setText((CharSequence)stateText);
        ImageView stateImg = this.stateImgView;

        Context context = this.getContext();
        Drawable failedDrawable = ContextCompat.getDrawable(context, R.drawable.upload_progress_failed_bg);
        stateImg.setImageDrawable(failedDrawable);
        View container = this.stateContainer;

        // The container's padding is cleared, so the failure layout sits flush with its edges.
        container.setPadding(0, 0, 0, 0);
    }

    public UploadStateDialog(Context context) {
        // Every instance uses the dialog style resource.
        super(context, R.style.dialog);
    }

    public static final UploadStateDialog create(Context context ) {
        return FACTORY.create(context);
    }

    public  static final class Factory {
        /**
         * Returns a new dialog on every call; the factory keeps no state.
         */
        public final UploadStateDialog create(Context context ) {

            return new UploadStateDialog(context);
        }

        public Factory() {
        }
    }

    /**
     * No-retry and the cancel icon both send onClickCancel; the back key sends onBackPressed after
     * the dialog's own back handling.
     */
    public interface Listener2 {

        void onClickRetry();

        void onClickCancel();

        void onBackPressed();
    }


}
