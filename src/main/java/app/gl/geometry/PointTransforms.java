/*
 * Maps an array of points through one Matrix2D into a new list in the same order, sized to the
 * array length; an empty array gives an empty list.
 */
package app.gl.geometry;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PointTransforms {
    public static final List<Point2> transform(Point2[] points, Matrix2D matrix) {
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        ArrayList<Point2> list = new ArrayList<>(points.length);
        for (Point2 point2 : points) {
            list.add(point2.transform(matrix));
        }
        return list;
    }
}
