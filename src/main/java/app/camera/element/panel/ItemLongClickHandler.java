/*
 * Kotlin two-argument function that forwards a long press on an item view to the sheet view's
 * element long-click listener and reports whether the press was consumed.
 */
package app.camera.element.panel;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sugar.TopSheetView;

/**
 * 长按事件处理
 */
public final class ItemLongClickHandler extends Lambda implements Function2 {
    public final TopSheetView topSheetView;

    public ItemLongClickHandler(TopSheetView sheetView) {
        super(2);
        this.topSheetView = sheetView;
    }

    @Override
    public Object invoke(Object view, Object position) {
        // The boolean result is boxed into the Object return value; it is false when the position
        // is not visible or no listener is set, so the long press is left unconsumed.
        return invokeLongClick((View) view, ((Number) position).intValue());
    }

    public final boolean invokeLongClick(View v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (this.topSheetView.isItemVisible(position)) {
            View.OnLongClickListener listener = this.topSheetView.elementLongClickListener;
            if (listener != null) {
                return listener.onLongClick(v);
            }
            return false;
        }
        return false;
    }
}
