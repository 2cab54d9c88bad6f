package org.lorvaria.ssplib;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Asks the user to confirm the download of the app an ad advertises: "Download" or "Close". */
public final class DownloadDoubleCheckDialog extends Dialog {
    private IDownLoadPopListener iDownLoadPopListener;
    public final TextView titleView;
    public final Button downloadButton;
    public final Button closeButton;

    public DownloadDoubleCheckDialog(Context context, int themeResId, SspAdOffer offer) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setText(offer.adTitle);
        titleView.setTextColor(0xFF222222);
        titleView.setTextSize(18);
        root.addView(titleView);
        downloadButton = new Button(context);
        downloadButton.setText(R.string.ssp_download);
        downloadButton.setOnClickListener(v -> {
            if (iDownLoadPopListener != null) {
                iDownLoadPopListener.onAdClick();
            }
        });
        root.addView(downloadButton);
        closeButton = new Button(context);
        closeButton.setText(R.string.ssp_close);
        closeButton.setOnClickListener(v -> {
            if (iDownLoadPopListener != null) {
                iDownLoadPopListener.onAdClose();
            }
        });
        root.addView(closeButton);
        setContentView(root);
        setCancelable(false);
    }

    public void setIDownLoadPopListener(IDownLoadPopListener listener) {
        this.iDownLoadPopListener = listener;
    }

    public IDownLoadPopListener getIDownLoadPopListener() {
        return iDownLoadPopListener;
    }
}
