/*
 * Extends the app bar's coordinator behavior so a tap during a fling stops the fling and keeps
 * nested scroll callbacks from moving the header until that scroll ends. onNestedPreScroll sets
 * isFlinging when a non-touch pre-scroll arrives. onInterceptTouchEvent copies isFlinging into
 * skipNestedScroll and stops the fling on a down event. onStopNestedScroll clears both flags.
 * Stopping the fling uses reflection to reach a runnable and an OverScroller held by a superclass,
 * and onStartNestedScroll also stops any fling before a new nested scroll begins.
 */
package com.bramerel.edit.free.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

import app.link.route.deeplink.StringDecoder;

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {

    //标记fling过程是否需要跳过onNestedScroll回调保持与list对应的状态
    public boolean skipNestedScroll;
    //标记当前view是否是处于fling动画
    public boolean isFlinging;
    public static final String TAG = StringDecoder.decode("");


    public AppBarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * 阻止header 跟随recycle 的滚动而回弹
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // With skipNestedScroll set, the deltas left over from the scrolling child are dropped, so
        // the header offset stays where the interrupted fling left it.
        if (!skipNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    /**
     * Called at the start of each nested scroll and on every touch-down. Reflection failures are
     * printed and swallowed, so callers carry on even when a field cannot be found.
     */
    public final void stopAppBarLayoutFling(AppBarLayout appBarLayout) {

        try {
            Field flingRunnableField = getFlingRunnableField();
            Field scrollerField = getScrollerField();
            if (flingRunnableField != null) {
                // Allows get and set on fields that are not accessible from this class.
                flingRunnableField.setAccessible(true);
            }
            if (scrollerField != null) {
                scrollerField.setAccessible(true);
            }
            Runnable flingRunnable = null;
            if (flingRunnableField != null) {
                flingRunnable = (Runnable) flingRunnableField.get(this);
            }
            OverScroller scroller = (OverScroller) scrollerField.get(this);
            if (flingRunnable != null) {
                LogUtil.log(TAG, StringDecoder.decode(""));
                // Removing the posted runnable stops further fling frames on the view. Nulling the
                // field clears the reference the superclass would otherwise still hold.
                appBarLayout.removeCallbacks(flingRunnable);
                flingRunnableField.set(this, null);
            }
            // The isFinished check leaves an idle scroller alone.
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, so the lookup names a class
     * in the chain explicitly. It first tries the superclass of AppBarLayout.Behavior. On
     * NoSuchFieldException it tries the class one level higher. It returns null when the chain
     * runs out.
     */
    public final Field getFlingRunnableField() throws NoSuchFieldException {
        Class<? super AppBarLayoutBehavior> thisClass = AppBarLayoutBehavior.class.getSuperclass();
        try {
            Class<?> headerBehaviorClass = thisClass != null ? thisClass.getSuperclass() : null;
            if (headerBehaviorClass != null) {
                return headerBehaviorClass.getDeclaredField(StringDecoder.decode(""));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Class<?> viewOffsetBehavior = thisClass.getSuperclass().getSuperclass();
            if (viewOffsetBehavior != null) {
                return viewOffsetBehavior.getDeclaredField(StringDecoder.decode(""));
            }
        }
        return null;
    }

    /**
     * Uses the same two-step superclass lookup as getFlingRunnableField, but for the scroller
     * field.
     */
    public final Field getScrollerField() throws NoSuchFieldException {
        Class<? super AppBarLayoutBehavior> thisClass = AppBarLayoutBehavior.class.getSuperclass();
        try {
            Class<?> headerBehaviorClass = thisClass != null ? thisClass.getSuperclass() : null;
            if (headerBehaviorClass != null) {
                return headerBehaviorClass.getDeclaredField(StringDecoder.decode(""));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Class<?> viewOffsetHelper = thisClass.getSuperclass().getSuperclass();
            if (viewOffsetHelper != null) {
                return viewOffsetHelper.getDeclaredField(StringDecoder.decode(""));
            }
        }
        return null;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        //当前view处于fling动画时
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            //标记fling过程中
            isFlinging = true;
        }
        // Skipping super leaves consumed untouched, so the app bar takes none of dy and the
        // scrolling child receives the whole delta.
        if (!skipNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // Any stop, touch or non-touch, clears both flags, so a skipped gesture never carries over
        // into the next scroll.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        //处理完fling时的滚动则进行标记位和skipNestedScroll复原
        isFlinging = false;
        skipNestedScroll = false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, @NonNull View directTargetChild,
                                       @NonNull View target, int nestedScrollAxes, int type) {
        // Stopping first means the new nested scroll starts from a still header instead of
        // competing with a running fling animation.
        stopAppBarLayoutFling(abl);
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        //当且仅当处于fling动画时，由于手指点击停止fling则这次触摸事件以及后续的触摸事件都跳过onNestedScroll对header和recycle的影响
        skipNestedScroll = isFlinging;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAppBarLayoutFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * log has an empty body, so messages passed to it are discarded.
     */
    public static class LogUtil {
        public static void log(String tag, String msg) {
        }
    }
}
