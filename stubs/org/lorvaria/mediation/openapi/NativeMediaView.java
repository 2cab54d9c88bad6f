// Stand-in for the ad mediation SDK's NativeMediaView (not rebuilt): the frame a native ad's
// image or video is drawn into; here it holds the placeholder ad like any other frame.
package org.lorvaria.mediation.openapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeMediaView extends FrameLayout {
    public NativeMediaView(Context context) {
        super(context);
    }

    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
