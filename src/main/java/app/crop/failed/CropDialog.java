package app.crop.failed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cn.selvorix.R;

/** Asks the user to agree to the face-analysis service; tells the listener the answer. */
public class CropDialog extends Dialog {
    public interface CropDialogListener {
        void onCancel();

        void onAgree();

        void onDisagree();

        void onDismiss();
    }

    public CropDialogListener callback;

    public CropDialog(Activity activity) {
        super(activity);
    }

    public static CropDialog create(Activity activity) {
        return new CropDialog(activity);
    }

    public void setCallback(CropDialogListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_face_agreement);
        findViewById(R.id.tv_face_agree).setOnClickListener(v -> {
            if (callback != null) callback.onAgree();
            dismiss();
        });
        findViewById(R.id.tv_face_disagree).setOnClickListener(v -> {
            if (callback != null) callback.onDisagree();
            dismiss();
        });
        setOnCancelListener(d -> {
            if (callback != null) callback.onCancel();
        });
        setOnDismissListener(d -> {
            if (callback != null) callback.onDismiss();
        });
    }
}
