/*
 * Dialog fragment that shows the recommend text, lets the user copy it to the clipboard, and
 * closes on either copy or close. onCreateView inflates the layout and binds the three views
 * before bindActions wires the two buttons. onActivityCreated then stretches the window to the
 * full screen width, wraps its height, pins it to the bottom and clears its background. show only
 * commits the add transaction when the fragment is not already added and the manager is not
 * destroyed.
 */
package app.photo.edit.free.camera;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.selvorix.R;

import app.base.lib.common.ad.SubEditLibraryAdUtil;
import app.link.route.deeplink.StringDecoder;
import app.core.base.tool.ToastUtil;
import app.core.ui.util.display.ScreenUtils;

public class RecommendDialogFragment extends DialogFragment {

    public TextView contentView;
    public TextView copyButton;
    public ImageView closeButton;

    public static RecommendDialogFragment newInstance() {
        return new RecommendDialogFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // If the dialog has no window there is nothing to size, so the fragment dismisses itself
        // rather than showing an unstyled dialog.
        if (window == null) {
            dismissAllowingStateLoss();
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            params.width = ScreenUtils.getScreenSize().x;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cq, container, false);
        contentView = view.findViewById(R.id.b0t);
        copyButton = view.findViewById(R.id.axo);
        closeButton = view.findViewById(R.id.yp);
        bindActions(view.getContext());
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when the fragment is already added or the manager is destroyed; in either
        // case the call does nothing.
        if (isAdded()) {
            return;
        }
        if (manager.isDestroyed()) {
            return;
        }
        commitShow(manager, tag);
    }

    public final void commitShow(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // commitAllowingStateLoss lets the show go through even after the host has saved its
        // state, at the cost of the add being lost if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Must run after onCreateView has bound the three views, because it dereferences them
     * directly.
     */
    public final void bindActions(Context context) {
        contentView.setText(SubEditLibraryAdUtil.getRecommendText());
        copyButton.setOnClickListener(v -> {
            try {
                CharSequence text = contentView.getText();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
                if (clipboardManager != null && text != null) {
                    ClipData clipData = ClipData.newPlainText(StringDecoder.decode(""), text.toString());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToastShort(context, getString(R.string.ard));
                }
            } catch (Exception e) {
            }
            // The dialog closes after every copy attempt, whether or not the copy succeeded.
            dismissAllowingStateLoss();
        });
        closeButton.setOnClickListener(view -> dismissAllowingStateLoss());
    }
}
