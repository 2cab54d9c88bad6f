/*
 * ConstraintLayout base for the tap-position screens that requires a non-null context and gives
 * subclasses a release() hook to free their resources.
 */
package app.tapposition.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

public class BaseConstraintView extends ConstraintLayout {
    public BaseConstraintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void release() {

    }
}
