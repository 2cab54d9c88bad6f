// Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout, served only by JitPack, not Maven Central): tabs given by their titles.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends TabStrip {
    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTitles(titles);
    }
}
