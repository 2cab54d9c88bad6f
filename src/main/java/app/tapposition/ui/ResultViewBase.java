/*
 * Base for result panels: a ConstraintLayout whose state hooks do nothing until a subclass
 * overrides them, plus the listener and resultOk flag that subclasses share. ResultView sets
 * resultOk from its Glide callbacks and calls the listener from its tap handlers.
 */
package app.tapposition.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public class ResultViewBase extends ConstraintLayout {

    /**
     * May be null; ResultView checks it before every call and reset sets it to null.
     */
    public TapPositionListener mListener;

    public final TapPositionListener getMListener() {
        return this.mListener;
    }

    public final void setMListener(TapPositionListener tapPositionListener) {
        this.mListener = tapPositionListener;
    }

    public ResultViewBase(Context context, AttributeSet attrs, int defStyleResId) {
        super(context, attrs, defStyleResId);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void showResult(Bitmap pic, Bitmap origin, String url, String description) {
    }

    public void showOrigin(Bitmap origin) {
    }

    public void showWatermark(boolean watermark) {
    }

    public void showRetry(Bitmap result) {
    }

    public void showReward(Bitmap result) {
    }

    public void clearImage() {
    }

    public void setContentHeight(int height) {
    }

    public void reset() {
    }

    public final void setResultOk(boolean z) {
        this.resultOk = z;
    }

    public final boolean isResultOk() {
        return this.resultOk;
    }

    /**
     * false by default; ResultView sets it true on a successful result load and false on a failed
     * one.
     */
    public boolean resultOk;

}
