/*
 * A Scroller that ignores any requested duration and always animates over mDuration. mDuration
 * stays 0 until setDuration is called, and both startScroll overloads route through it.
 */
package com.bramerel.edit.free.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class FixedSpeedScroller extends Scroller {

    public int mDuration;

    public final void setDuration(int duration) {
        mDuration = duration;
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel, int mask, DefaultConstructorMarker problem) {
        // Bit 2 in mask replaces interpolator with null, and bit 4 forces flywheel to true.
        this(context, (mask & 2) != 0 ? null : interpolator, (mask & 4) != 0 ? true : flywheel);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy) {

        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
        // The duration argument is discarded, so a caller asking for 600 ms still gets mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}
