package com.bytedance.msdk.adapter.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the GroMore (bytedance msdk) SDK's UI helper, which no registry serves: the screen's size in pixels; a view taken out of its parent. */
public final class UIUtils {
    private UIUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
