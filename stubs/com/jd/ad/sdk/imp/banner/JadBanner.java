package com.jd.ad.sdk.imp.banner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: its banner express ad.
 * It loads nothing: a load reports no fill, unless a test has set fillNext; then it renders a plain
 * placeholder view, which reports its exposure once shown in a window and its clicks. */
public class JadBanner {
    /** Whether the next load is filled (set by a test). */
    public static boolean fillNext;

    private final Context context;
    private final JadPlacementParams params;
    private JadListener listener;
    private final JadNativeAd.JadExtra extra = new JadNativeAd.JadExtra();

    public JadBanner(Context context, JadPlacementParams params, JadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        boolean fill = fillNext && JadYunSdk.isInitialized();
        fillNext = false;
        if (listener == null) {
            return;
        }
        if (!fill) {
            listener.onAdLoadFailed(20001, "no fill");
            return;
        }
        listener.onAdLoadSuccess();
        TextView view = new TextView(context);
        view.setText("JD ad " + params.placementId);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        listener.onAdRenderSuccess(view);
    }

    public JadNativeAd.JadExtra getJadExtra() {
        return extra;
    }

    public void destroy() {
        listener = null;
    }
}
