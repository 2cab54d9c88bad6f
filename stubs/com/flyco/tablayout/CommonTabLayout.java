// Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout, served only by JitPack, not Maven Central): tabs given by their entries.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class CommonTabLayout extends TabStrip {
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.get(i).getTabTitle();
        }
        setTitles(titles);
    }
}
