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
    public Object invoke(Object obj, Object obj2) {
        return invokeLongClick((View) obj, ((Number) obj2).intValue());
    }

    public final boolean invokeLongClick(View v, int position) {
        Intrinsics.checkNotNullParameter(v, "v");
        if (TopSheetView.access$isItemVisible(this.topSheetView, position)) {
            View.OnLongClickListener listener = TopSheetView.access$getElementLongClickListener$p(this.topSheetView);
            View.OnLongClickListener longClickListener = listener;
            if (listener != null) {
                return longClickListener.onLongClick(v);
            }
            return false;
        }
        return false;
    }
}
