/*
 * Kotlin two-argument function that receives an item view and its adapter position. It forwards
 * the click to the sheet view's element click listener, but only for positions the sheet reports
 * as visible.
 */
package app.camera.element.panel;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sugar.TopSheetView;

/**
 * 点击事件处理
 */
public final class ItemClickHandler extends Lambda implements Function2 {
    public final TopSheetView topSheetView;

    public ItemClickHandler(TopSheetView sheetView) {
        super(2);
        this.topSheetView = sheetView;
    }

    @Override
    public Object invoke(Object view, Object position) {
        invokeClick((View) view, ((Number) position).intValue());
        return Unit.INSTANCE;
    }

    public final void invokeClick(View v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The listener is read on every click, so one set after this handler was built is still
        // used; hidden positions and a null listener drop the click.
        if (this.topSheetView.isItemVisible(position)) {
            View.OnClickListener listener = this.topSheetView.elementClickListener;
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
