/*
 * Turns a flip Direction into per-axis sign factors and then into a Matrix2D that mirrors along
 * the flipped axis and shifts by the matching dimension of a size.
 */
package app.gl.geometry;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ScaleUtilsKt {
    public static final Point2 flipScale(Direction direction) {
        Intrinsics.checkNotNullParameter(direction, "<this>");
        Point2 scale;
        // none keeps both signs, horizontal negates x and vertical negates y; the default throws
        // only for a Direction constant without a case.
        switch (direction) {
            case none:
                scale = new Point2(1.0F, 1.0F);
                break;
            case horizontal:
                scale = new Point2(-1.0F, 1.0F);
                break;
            case vertical:
                scale = new Point2(1.0F, -1.0F);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return scale;
    }

    /* Mirror matrix for the flip, combined with a shift by the size along the flipped axis */
    public static final Matrix2D flipMatrix(Direction direction, Size2 size) {
        Intrinsics.checkNotNullParameter(direction, "<this>");
        Intrinsics.checkNotNullParameter(size, "size");
        Point2 flipScale = flipScale(direction);
        Matrix2D matrix = Matrix2D.Factory.scale(flipScale.getX(), flipScale.getY());
        Matrix2D translation;
        // Only the flipped axis's dimension is used: a horizontal flip of a 100x50 size pairs
        // scale (-1, 1) with translate (100, 0), while none pairs scale (1, 1) with IDENTITY and
        // ignores size.
        switch (direction) {
            case none:
                translation = Matrix2D.IDENTITY;
                break;
            case horizontal:
                translation = Matrix2D.Factory.translate(size.getWidth(), 0.0F);
                break;
            case vertical:
                translation = Matrix2D.Factory.translate(0.0F, size.getHeight());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return matrix.multiply(translation);
    }
}
