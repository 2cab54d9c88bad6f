/*
 * Maps each Orientation through one of two fixed tables to an ImageTransform, a flip direction
 * plus a quarter-turn rotation; imageTransform picks the inverseTransform table when isEffect is
 * true, and toMatrix turns the result into a Matrix2D on the unit texture square.
 */
package app.gl.geometry;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationKt {
    public static final ImageTransform inverseTransform(Orientation orientation) {
        Intrinsics.checkNotNullParameter(orientation, "<this>");
        // Each entry is the forwardTransform entry with the horizontal flip toggled and the
        // rotation advanced a half turn; e.g. RIGHT is none with angle270 there and horizontal
        // with angle90 here.
        switch (orientation) {
            case UP:
                return new ImageTransform(Direction.horizontal, Rotation.angle180);
            case UP_MIRRORED:
                return new ImageTransform(Direction.none, Rotation.angle180);
            case DOWN:
                return new ImageTransform(Direction.horizontal, Rotation.none);
            case DOWN_MIRRORED:
                return new ImageTransform(Direction.none, Rotation.none);
            case LEFT_MIRRORED:
                return new ImageTransform(Direction.none, Rotation.angle90);
            case RIGHT:
                return new ImageTransform(Direction.horizontal, Rotation.angle90);
            case RIGHT_MIRRORED:
                return new ImageTransform(Direction.none, Rotation.angle270);
            case LEFT:
                return new ImageTransform(Direction.horizontal, Rotation.angle270);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final ImageTransform forwardTransform(Orientation orientation) {
        Intrinsics.checkNotNullParameter(orientation, "<this>");
        // Unmirrored orientations get no flip and mirrored ones a horizontal flip; LEFT takes
        // angle90 and RIGHT angle270.
        switch (orientation) {
            case UP:
                return new ImageTransform(Direction.none, Rotation.none);
            case UP_MIRRORED:
                return new ImageTransform(Direction.horizontal, Rotation.none);
            case DOWN:
                return new ImageTransform(Direction.none, Rotation.angle180);
            case DOWN_MIRRORED:
                return new ImageTransform(Direction.horizontal, Rotation.angle180);
            case LEFT_MIRRORED:
                return new ImageTransform(Direction.horizontal, Rotation.angle270);
            case RIGHT:
                return new ImageTransform(Direction.none, Rotation.angle270);
            case RIGHT_MIRRORED:
                return new ImageTransform(Direction.horizontal, Rotation.angle90);
            case LEFT:
                return new ImageTransform(Direction.none, Rotation.angle90);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final ImageTransform imageTransform(Orientation orientation, boolean isEffect) {
        Intrinsics.checkNotNullParameter(orientation, "<this>");
        if (isEffect) {
            return inverseTransform(orientation);
        }
        return forwardTransform(orientation);
    }

    /* Texture-space (unit square) matrix for the orientation: the flip, then the rotation about the centre */
    public static final Matrix2D toMatrix(Orientation orientation, boolean isEffect) {
        ImageTransform transform = imageTransform(orientation, isEffect);
        // A 1x1 size makes the flip's shift exactly one unit, the side of the unit texture square.
        Matrix2D flip = ScaleUtilsKt.flipMatrix(transform.flip, new Size2(1.0F, 1.0F));
        // The ordinal counts quarter turns, so Rotation must keep the order none, angle90,
        // angle180, angle270; it indexes cosines 1, 0, -1, 0 and sines 0, 1, 0, -1.
        int quarterTurns = transform.rotation.ordinal();
        float cos = new float[]{1.0F, 0.0F, -1.0F, 0.0F}[quarterTurns];
        float sin = new float[]{0.0F, 1.0F, 0.0F, -1.0F}[quarterTurns];
        // The last two values are the centring offsets: (0, 0) for none, (1, 0) for angle90, (1,
        // 1) for angle180 and (0, 1) for angle270.
        Matrix2D rotation = new Matrix2D(cos, sin, -sin, cos, 0.5F - 0.5F * cos + 0.5F * sin, 0.5F - 0.5F * sin - 0.5F * cos);
        return flip.multiply(rotation);
    }
}
