// Stand-in for the GroMore (bytedance msdk) SDK's TTMediaView, which no registry serves: a plain frame
// that the native ad layouts are built in; no network draws into it.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }

    public TTMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
