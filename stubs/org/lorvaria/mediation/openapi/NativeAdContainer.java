// Stand-in for the ad mediation SDK's NativeAdContainer (not rebuilt): the frame around a native ad's own views,
// which the SDK watches for the ad's impression and clicks; here a plain frame.
package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
