/*
 * FrameLayout base for tap-selection panels that stores a TapListener and declares the panel
 * operations (tabs, items, selection, loading, title, note, save visibility, release) as
 * overridable methods whose bodies here do nothing beyond null checks.
 */
package app.tapposition.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.card.growold.PreviewItem;

public class TapLayerView extends FrameLayout {
    public TapListener mListener;

    public final TapListener getMListener() {
        return mListener;
    }

    public final void setMListener(TapListener tapListener) {
        this.mListener = tapListener;
    }

    public TapLayerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Only sort is checked: a null sort throws NullPointerException, while items and selectedTitle
     * may be null.
     */
    public void setTabs(Map<String, ? extends List<PreviewItem>> items, List<String> sort, String selectedTitle, boolean selectedValue) {
        Intrinsics.checkNotNullParameter(sort, "sort");
    }

    public void setItems(List<PreviewItem> items, int type) {
    }

    public void setSelectTapIndex(int index) {
    }

    public void setLoading(boolean isLoading) {
    }

    public void setShowTitle(boolean showTitle) {
    }

    public void setShowNote(boolean showNote) {
    }

    /**
     * A null title throws NullPointerException before anything else happens.
     */
    public void setExchangeGenderTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
    }

    public void clear() {
    }

    public void setSaveVisible(boolean show) {
    }

    public void release() {
    }
}
