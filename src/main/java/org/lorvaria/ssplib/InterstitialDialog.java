/*
 * Shows a full-screen interstitial image dialog and reports image taps and closing to one optional
 * listener. The constructor stretches the window to fill the screen and centres it, then
 * initDialog inflates the layout, routes both image views to this class's onClick, and loads the
 * image with Glide when a URL is given. A tap on the main image forwards onAdClick. Closing goes
 * only through dismissal, whose listener forwards onAdClose, so every way the dialog closes
 * reports it once.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import android.text.TextUtils;

import static app.link.route.deeplink.StringDecoder.decode;

/**
 * Acts as its own click listener so both views share one dispatch by view id.
 */
public final class InterstitialDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public final int themeInt;
    public final String mainImageUrl;
    public IDialogEventListener iDialogEventListener;

    public InterstitialDialog(Activity activity, int themeInt, String mainImageUrl) {
        super(activity, themeInt);
        this.activity = activity;
        this.themeInt = themeInt;
        this.mainImageUrl = mainImageUrl;
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            // -1 is MATCH_PARENT, so the window spans the full width and, below, the full height.
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -1;
        }
        if (attributes != null) {
            attributes.gravity = Gravity.CENTER;
        }
        Window windowToUpdate = getWindow();
        if (windowToUpdate != null) {
            windowToUpdate.setAttributes(attributes);
        }
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.layout_interstitial_view);
        ((ImageView) findViewById(R.id.interstitial_main_image)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.interstitial_close)).setOnClickListener(this);
        // Outside touches never close the ad; only the close view or the dialog's own cancel
        // handling can end it.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new Dialog.OnDismissListener() {

            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                // The field is read when the dialog is dismissed, so a listener set after
                // construction is still notified.
                IDialogEventListener listener = iDialogEventListener;
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });

        // A null or empty URL skips loading and leaves the image view as the layout defines it.
        if (!TextUtils.isEmpty(mainImageUrl)) {
            Glide.with(activity).load(mainImageUrl).into((ImageView) findViewById(R.id.interstitial_main_image));
        }
    }

    @Override
    public void onClick(View v) {
        // Boxing the id lets a null view fall through both branches without doing anything.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id.intValue() == R.id.interstitial_main_image) {
            if (SspSdkKt.DEBUG) {
                Log.d(decode(""), decode(""));
            }
            IDialogEventListener iDialogEventListener = this.iDialogEventListener;
            if (iDialogEventListener != null) {
                iDialogEventListener.onAdClick();
            }
        } else if (id != null && id.intValue() == R.id.interstitial_close) {
            if (SspSdkKt.DEBUG) {
                Log.d(decode(""), decode(""));
            }
            // onAdClose is not called here; dismiss() fires the dismiss listener, which reports
            // it.
            dismiss();
        }
    }

    /**
     * Despite its name, the listener set here receives both close and click events.
     */
    public final void setOnICloseListener(IDialogEventListener iDialogEventListener) {
        this.iDialogEventListener = iDialogEventListener;
    }

    public interface IDialogEventListener {
        void onAdClose();

        void onAdClick();
    }


}
