/*
 * Keeps red, green, blue and combined control-point arrays and turns each into a sampled curve
 * with SplineCurve.computeCurve. It packs the four curves into a 256-pixel lookup bitmap and hands
 * it to the ToneCurveFilter renderer. The constructor builds all four curves and the first bitmap.
 * Each setter replaces one point array, recomputes its curve and rebuilds the whole bitmap, so
 * every change costs a full 256-entry pass.
 */
package app.filters.curve;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.gl.geometry.Point2;
import app.gl.geometry.SplineCurve;

public final class ToneCurveFilter2 extends AdManager {
    /**
     * createCurveBitmap reads each curve list by index 0 to 255 and treats the entry as an offset
     * added to that index, not as an absolute output level.
     */
    public ArrayList<Float> bCurve;
    public Point2[] bPoints;
    public Point2[] defaultRgbPoints;
    public ArrayList<Float> gCurve;
    public Point2[] gPoints;
    public Point2[] rPoints;
    public ArrayList<Float> rCurve;
    public ArrayList<Float> rgbCurve;

    public ToneCurveFilter2(Point2[] rPoints, Point2[] gPoints, Point2[] bPoints) {
        super(new ToneCurveFilter(), null, 2, null);
        Intrinsics.checkNotNullParameter(rPoints, "rPoints");
        Intrinsics.checkNotNullParameter(gPoints, "gPoints");
        Intrinsics.checkNotNullParameter(bPoints, "bPoints");
        // The combined curve starts from these three diagonal points. The constructor takes no rgb
        // argument, so only setDefaultRgbPoints replaces them.
        Point2[] point2Arr = {new Point2(0.0f, 0.0f), new Point2(128.0f, 128.0f), new Point2(255.0f, 255.0f)};
        this.defaultRgbPoints = point2Arr;
        this.rPoints = new Point2[]{new Point2(0.0f, 0.0f), new Point2(128.0f, 128.0f), new Point2(255.0f, 255.0f)};
        this.gPoints = new Point2[]{new Point2(0.0f, 0.0f), new Point2(128.0f, 128.0f), new Point2(255.0f, 255.0f)};
        this.bPoints = new Point2[]{new Point2(0.0f, 0.0f), new Point2(128.0f, 128.0f), new Point2(255.0f, 255.0f)};
        this.rPoints = rPoints;
        this.gPoints = gPoints;
        this.bPoints = bPoints;
        // In the constructor a null curve fails checkNotNull and throws, whereas the setters keep
        // the previous curve.
        ArrayList<Float> fList = SplineCurve.computeCurve(rPoints);
        Intrinsics.checkNotNull(fList);
        this.rCurve = fList;
        ArrayList<Float> fList2 = SplineCurve.computeCurve(this.gPoints);
        Intrinsics.checkNotNull(fList2);
        this.gCurve = fList2;
        ArrayList<Float> fList3 = SplineCurve.computeCurve(this.bPoints);
        Intrinsics.checkNotNull(fList3);
        this.bCurve = fList3;
        ArrayList<Float> fList4 = SplineCurve.computeCurve(point2Arr);
        Intrinsics.checkNotNull(fList4);
        this.rgbCurve = fList4;
        // createCurveBitmap returns null if any curve has fewer than 256 entries, and that null
        // goes to the renderer unchanged.
        getRenderer().setCurveBitmap(createCurveBitmap());
    }

    public final void setRPoints(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        // The points are stored before the curve is tried, so a null result leaves rPoints out of
        // step with rCurve and skips the rebuild; the other three setters behave the same way.
        this.rPoints = points;
        ArrayList<Float> fList = SplineCurve.computeCurve(points);
        if (fList != null) {
            this.rCurve = fList;
            getRenderer().setCurveBitmap(createCurveBitmap());
        }
    }

    public final void setGPoints(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        this.gPoints = points;
        ArrayList<Float> fList = SplineCurve.computeCurve(points);
        if (fList != null) {
            this.gCurve = fList;
            getRenderer().setCurveBitmap(createCurveBitmap());
        }
    }

    public final void setBPoints(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        this.bPoints = points;
        ArrayList<Float> fList = SplineCurve.computeCurve(points);
        if (fList != null) {
            this.bCurve = fList;
            getRenderer().setCurveBitmap(createCurveBitmap());
        }
    }

    public final void setDefaultRgbPoints(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        this.defaultRgbPoints = points;
        ArrayList<Float> fList = SplineCurve.computeCurve(points);
        if (fList != null) {
            this.rgbCurve = fList;
            getRenderer().setCurveBitmap(createCurveBitmap());
        }
    }

    public final ToneCurveFilter getRenderer() {
        // This casts whatever getTarget returns. The constructor gives the superclass a
        // ToneCurveFilter; any other target would make this throw ClassCastException.
        return (ToneCurveFilter) getTarget();
    }

    /**
     * Builds a 256x1 ARGB lookup bitmap; each channel adds its own curve and the combined rgb curve
     * to the identity value, clamped to 0..255.
     */
    public final Bitmap createCurveBitmap() {
        Bitmap bitmap = null;
        // If any curve is shorter than 256 entries, the build is skipped and null is returned;
        // entries past index 255 are ignored.
        if (this.rCurve.size() >= 256) {
            if (this.gCurve.size() >= 256) {
                if (this.bCurve.size() >= 256) {
                    if (this.rgbCurve.size() >= 256) {
                        List<Integer> arrayList = new ArrayList<>();
                        int i = 0;
                        while (true) {
                            int i2 = i + 1;
                            // -16777216 is 0xFF000000, full alpha, with red in bits 16 to 23,
                            // green in 8 to 15 and blue in 0 to 7. At i=100 with rCurve 20 and
                            // rgbCurve -5, red is 115. A sum of 263 clamps to 255, and fractions
                            // truncate.
                            arrayList.add(Integer.valueOf((((-16777216 | (((int) Math.min(Math.max(((float) i) + ((Number) this.rCurve.get(i)).floatValue() + ((Number) this.rgbCurve.get(i)).floatValue(), 0.0f), 255.0f)) << 16)) | (((int) Math.min(Math.max(((float) i) + ((Number) this.gCurve.get(i)).floatValue() + ((Number) this.rgbCurve.get(i)).floatValue(), 0.0f), 255.0f)) << 8)) | ((int) Math.min(Math.max(((float) i) + ((Number) this.bCurve.get(i)).floatValue() + ((Number) this.rgbCurve.get(i)).floatValue(), 0.0f), 255.0f)))));
                            // Stops after i=255, giving exactly the 256 pixels the bitmap width
                            // needs.
                            if (i2 > 255) {
                                break;
                            }
                            i = i2;
                        }
                        bitmap = Bitmap.createBitmap(CollectionsKt.toIntArray(arrayList), 256, 1, Bitmap.Config.ARGB_8888);
                    }
                }
            }
        }
        return bitmap;
    }
}
