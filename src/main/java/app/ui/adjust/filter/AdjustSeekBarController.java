/*
 * Keeps a horizontal seek bar with a fixed 0 to 100 range in step with one adjustment at a time,
 * whose own range comes from a Geometry. setAdjust stores the Geometry and places the thumb at the
 * matching position. Each progress change is then mapped back into that Geometry's range and
 * passed on to the listener. Drags before the first setAdjust call are dropped.
 */
package app.ui.adjust.filter;

import sugar.HorizontalSeekBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.camera.focus.Geometry;

public final class AdjustSeekBarController {
    /**
     * The constructor fixes the bar's own range at 0..100 and starts the thumb at the midpoint,
     * 50.
     */
    public final float maxValue;
    public Geometry geometry;
    public float minValue;
    public Function3<? super Integer, ? super Float, ? super Float, Unit> listener;
    public HorizontalSeekBarView seekBar;

    public AdjustSeekBarController(final HorizontalSeekBarView seekBarView) {
        maxValue = 100f;
        minValue = 0f;
        Intrinsics.checkNotNullParameter(seekBarView, "seekBarView");
        seekBar = seekBarView;
        seekBarView.setMaxProgress(maxValue);
        seekBarView.setMinProgress(minValue);
        float middleValue = (maxValue + minValue) / 2;
        seekBarView.setProgress(middleValue);
        final HorizontalSeekBarView.OnSeekBarListener onSeekBarListener = new HorizontalSeekBarView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                // Stays null until setAdjust runs, so the listener is not called for changes
                // before then.
                final Geometry geometry = AdjustSeekBarController.this.geometry;
                if (geometry != null) {
                    final float maxFinal = geometry.getMax();
                    final float minFinal = geometry.getMin();
                    // Maps the seek bar progress onto the adjustment's value range
                    float v = (maxFinal - minFinal) / (maxValue - minValue) * (progress - minValue) + minFinal;
                    Function3<Integer, Float, Float, Unit> listenerInternal = getListener();
                    if (listenerInternal != null) {
                        // The listener gets the geometry's type, the mapped value and the raw
                        // 0..100 progress. For example, progress 25 over a range of 0..2 gives
                        // 2/100*25+0 = 0.5.
                        listenerInternal.invoke(geometry.getType(), v, progress);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch() {

            }
        };

        seekBarView.setOnSeekBarListener(onSeekBarListener);
    }

    public final void setAdjust(Geometry geometry) {
        Intrinsics.checkNotNullParameter(geometry, "adjust");
        this.geometry = geometry;
        float value = geometry.getValue();
        float maxFinal = geometry.getMax();
        float minFinal = geometry.getMin();
        // This is the inverse of the mapping in onProgressChanged, and it needs a range whose min
        // and max differ. For example, value 1.5 in 0..2 gives 100*1.5/2+0 = 75.
        seekBar.setProgress((maxValue - minValue) * (value - minFinal) / (maxFinal - minFinal) + minValue);
    }

    public final Function3<Integer, Float, Float, Unit> getListener() {
        return (Function3<Integer, Float, Float, Unit>) listener;
    }

    public final void setListener(Function3<? super Integer, ? super Float, ? super Float, Unit> listener) {
        this.listener = listener;
    }
}
