// Stand-in for the GroMore (bytedance msdk) SDK's TTNativeAdView, which no registry serves: a plain frame
// that the native ad layouts are built in; no network draws into it.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }

    public TTNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
