/*
 * Holds one freehand stroke: its path, recorded points, width, color, mode and its own copy of a
 * matrix. The static width limits are sized from the screen by initWidths, and defaultWidth
 * derives a starting width from the screen width.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import com.bramerel.edit.free.CameraApp;

import app.link.route.deeplink.common.display.DensityUtils;

public class Stroke {
    public static int minWidth = 20;
    public static int maxWidth = 100;
    /**
     * Computed once from the initial values, giving 80, so initWidths must refresh it whenever the
     * limits change.
     */
    public static int widthRange = maxWidth - minWidth;

    // 19% of the screen width, capped at 50dp on screens wider than 720px
    public static int defaultWidth() {
        int  size;
        int screenWidth = DensityUtils.getScreenWidth(CameraApp.getGlobalContext());
        int globalWidth = (int) (screenWidth * 0.19f);
        if (screenWidth <= 720) {
            size = globalWidth;
        } else {
            size = DensityUtils.dpToPx(CameraApp.getGlobalContext(), 50f);
            // For a 1080px screen, 19% is 205px, and whichever of that and 50dp is smaller is
            // returned.
            if (globalWidth <= size) {
                size = globalWidth;
            }
        }
        return size;
    }

    public Path path = new Path();
    public PointListHolder points = new PointListHolder();
    public int width;
    public int color;
    public Matrix matrix;
    public int mode;

    public Stroke(int width, int color, Matrix matrix) {
        this.width = width;
        this.color = color;
        // Copies the matrix so later changes to the caller's matrix do not move this stroke.
        this.matrix = new Matrix(matrix);
    }

    public static void initWidths(Context context) {
        float width = DensityUtils.getScreenWidth(context);
        int min = (int) (width * 0.025f);
        minWidth = min;
        int max = (int) (width * 0.13f);
        maxWidth = max;
        // For a 1080px screen the minimum is 27 and the maximum 140 before the 40dp cap applies.
        if (max > DensityUtils.dpToPx(context, 40f)) {
            maxWidth = DensityUtils.dpToPx(context, 40f);
        }
        widthRange = maxWidth - minWidth;
    }

    public void copyFrom(Stroke stroke) {
        path.reset();
        path.addPath(stroke.path);
        width = stroke.width;
        color = stroke.color;
        mode = stroke.mode;
        matrix.set(stroke.matrix);
        points.copyFrom(stroke.points);
    }

    public Stroke copy() {
        Stroke copy = new Stroke(width, color, matrix);
        copy.mode = mode;
        copy.path.addPath(path);
        copy.points.copyFrom(points);
        return copy;
    }
}
