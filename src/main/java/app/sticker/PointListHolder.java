/*
 * Holds an editable point list; copyFrom swaps in another holder's entries and shares the same
 * PointF objects.
 */
package app.sticker;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class PointListHolder {
    public List<PointF> points = new ArrayList<>();

    public void copyFrom(PointListHolder src) {
        points.clear();
        points.addAll(src.points);
    }
}
