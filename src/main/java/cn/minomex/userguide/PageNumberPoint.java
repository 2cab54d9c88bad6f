package cn.minomex.userguide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A guide's page dots: its child views, one a page; the current page's dot is the selected one. */
public class PageNumberPoint extends LinearLayout {
    public PageNumberPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setSelectPoint(0);
    }

    public void setSelectPoint(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
