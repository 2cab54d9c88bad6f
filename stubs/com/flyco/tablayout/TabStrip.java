// Stand-in for FlycoTabLayout's tab views (com.flyco.tablayout, served only by JitPack, not Maven Central): what its two tab layouts share.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** A row of titled tabs, one chosen; a tap chooses a tab and tells the listener (again on the chosen one: reselect). */
public class TabStrip extends LinearLayout {
    public OnTabSelectListener listener;
    public int current;

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
    }

    public int getCurrentTab() {
        return current;
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(v -> {
                boolean again = index == current;
                setCurrentTab(index);
                if (listener != null) {
                    if (again) {
                        listener.onTabReselect(index);
                    } else {
                        listener.onTabSelect(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        setCurrentTab(Math.min(current, Math.max(0, titles.length - 1)));
    }
}
