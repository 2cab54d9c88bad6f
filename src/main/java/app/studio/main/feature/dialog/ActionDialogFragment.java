package app.studio.main.feature.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** A two-button dialog asking for a permission of a given type; the listener hears the answer. */
public class ActionDialogFragment extends DialogFragment {

    public interface Listener2 {
        void onPermissionGranted(int type);

        void onPermissionDenied(int type);
    }

    public Listener2 listener;

    public static ActionDialogFragment newInstance(Context context, String title, String description, int type, String cancelText, String enableText, boolean cancelVisible, boolean enableVisible) {
        ActionDialogFragment fragment = new ActionDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putInt("type", type);
        args.putString("cancelButtonText", cancelText);
        args.putString("enableButtonText", enableText);
        args.putBoolean("isCancelButtonVisible", cancelVisible);
        args.putBoolean("isEnableButtonVisible", enableVisible);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final int type = args.getInt("type");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("description"));
        if (args.getBoolean("isCancelButtonVisible")) {
            builder.setNegativeButton(args.getString("cancelButtonText"), (dialog, which) -> {
                if (listener != null) {
                    listener.onPermissionDenied(type);
                }
            });
        }
        if (args.getBoolean("isEnableButtonVisible")) {
            builder.setPositiveButton(args.getString("enableButtonText"), (dialog, which) -> {
                if (listener != null) {
                    listener.onPermissionGranted(type);
                }
            });
        }
        return builder.create();
    }
}
