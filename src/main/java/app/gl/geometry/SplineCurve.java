/*
 * Builds a tone curve over x 0 to 255 from control points with a natural cubic spline.
 * computeCurve sorts the points by x, interpolate samples the spline at each whole x using second
 * derivatives from solveSecondDerivatives, and computeCurve then pads both ends out to 0 and 255
 * before turning each point into an offset.
 */
package app.gl.geometry;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class SplineCurve {

    /**
     * Returns null for an empty array; a single point makes solveSecondDerivatives return null,
     * which the not-null check in interpolate turns into an exception.
     */
    public static final ArrayList<Float> computeCurve(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        if (points.length == 0) {
            return null;
        }

        // Sorting a shallow clone leaves the caller's array order untouched while sharing its
        // Point2 objects.
        Point2[] pointsCopy = points.clone();
        Arrays.sort(pointsCopy, SplineCurve::compareByX);


        // Interpolate
        ArrayList<Point2> splinePoints = interpolate(pointsCopy);

        Intrinsics.checkNotNull(splinePoints);
        Point2 firstPoint = splinePoints.get(0);
        Intrinsics.checkNotNullExpressionValue(firstPoint, "splinePoints!![0]");
        // Fills x values below the first sample with y 0, inserting at the front while counting
        // down, so a first x of 3 yields (0,0), (1,0), (2,0) in ascending order.
        if (firstPoint.getX() > 0.0f) {
            int i = (int) firstPoint.getX() - 1;
            if (i >= 0) {
                while (true) {
                    splinePoints.add(0, new Point2(i, 0.0f));
                    if (i == 0) {
                        break;
                    }
                    --i;
                }
            }
        }

        Point2 lastPoint = splinePoints.get(splinePoints.size() - 1);
        Intrinsics.checkNotNullExpressionValue(lastPoint, "splinePoints[splinePoints.size - 1]");
        // Fills x values above the last sample up to 255 with y 255; a last x of 250 appends 251
        // through 255.
        if (lastPoint.getX() < 255.0f) {
            int value = (int) lastPoint.getX() + 1;
            if (value <= 255) {

                while (true) {
                    splinePoints.add(new Point2(value, 255.0f));
                    if (value == 255) {
                        break;
                    }
                    ++value;
                }
            }
        }

        ArrayList<Float> result = new ArrayList<>(splinePoints.size());

        for (Point2 point : splinePoints) {
            // nextPoint is (x, x), so distance is |y − x| and the sign test makes every entry y −
            // x: (10, 30) gives 20 and (30, 10) gives −20.
            Point2 nextPoint = new Point2(point.getX(), point.getX());
            float distance = (float) Math.sqrt(Math.pow(nextPoint.getX() - point.getX(), 2) + Math.pow(nextPoint.getY() - point.getY(), 2));

            if (nextPoint.getY() > point.getY()) {
                result.add(-distance);
            } else {
                result.add(distance);
            }
        }

        return result;
    }

    /**
     * Orders by x alone; the stable object sort keeps points with equal x in input order.
     */
    public static final int compareByX(
            Point2 o1, Point2 o2
    ) {
        return o1.getX() < o2.getX() ? -1 : o1.getX() > o2.getX() ? 1 : 0;
    }

    /**
     * Points must already be sorted by x: a segment whose truncated end x does not exceed its
     * truncated start x adds no samples.
     */
    public static final ArrayList<Point2> interpolate(Point2[] points) {
        Intrinsics.checkNotNullParameter(points, "points");
        ArrayList<Double> sdA = solveSecondDerivatives(points);
        Intrinsics.checkNotNull(sdA);

        int n = sdA.size();
        if (n < 1) {
            return null;
        }

        double[] sd = new double[n];

        if (n > 0) {
            int i = 0;

            do {
                int next = i + 1;
                Object element = sdA.get(i);
                Intrinsics.checkNotNullExpressionValue(element, "sdA[i]");
                sd[i] = ((Number) element).doubleValue();
                if (next >= n) {
                    break;
                }

                i = next;
            } while (true);
        }

        ArrayList<Point2> output = new ArrayList<>(n + 1);

        // Treats each consecutive pair (i, next) as one segment, sampling every integer x from the
        // truncated start up to but not including the truncated end.
        int lastIndex = n - 1;
        if (lastIndex > 0) {
            int i = 0;

            int next;
            do {
                next = i + 1;
                Point2 p1 = points[i];
                Point2 p2 = points[next];
                final int startX = (int) p1.getX();
                int endX = (int) p2.getX();
                if (startX < endX) {
                    int x = startX;
                    int nextX;

                    do {
                        nextX = x + 1;
                        float pointX = x;
                        double percent = (double) (pointX - p1.getX()) / (p2.getX() - p1.getX());
                        double percentComp = 1 - percent;
                        // Blends the endpoint y values linearly, then adds a correction scaled by
                        // segment width squared over 6 and the two second derivatives, which
                        // vanishes at t = 0 and t = 1.
                        double value = percentComp * p1.getY() + percent * p2.getY()
                                + ((double) (p2.getX() - p1.getX()) * (p2.getX() - p1.getX()) / 6)
                                * (
                                (percentComp * percentComp * percentComp - (percentComp)) * sd[i]
                                        + (percent * percent * percent - percent) * sd[next])
                        ;
                        // Clamping happens before rounding, so overshoot between steep points
                        // stays within 0 to 255.
                        if (value > 255.0) {
                            value = 255.0;
                        } else if (value < 0.0) {
                            value = 0.0;
                        }

                        output.add(
                                new Point2(pointX, Math.round(value))
                        );

                        x = nextX;
                    } while (nextX < endX);
                }

                if (next >= lastIndex) {
                    break;
                }

                i = next;

            } while (true);
        }

        // Exactly 255 samples means x 0 to 254 were covered, so the final point supplies x 255;
        // for (0,0),(255,255) each sample equals its x and (255,255) is appended.
        if (output.size() == 255) {
            output.add(points[points.length - 1]);
        }

        return output;
    }


    // Solves the tridiagonal system for the second derivatives of a natural cubic spline.
    public static final ArrayList<Double> solveSecondDerivatives(Point2[] points) {
        // Returns null for fewer than two points, otherwise one value per point; each matrix row
        // holds sub-diagonal, diagonal and super-diagonal in slots 0, 1 and 2.
        int pointNum = points.length;
        if (pointNum <= 1) {
            return null;
        }

        double[][] matrix = new double[pointNum][];

        for (int i = 0; i < pointNum; ++i) {
            matrix[i] = new double[3];
        }

        double[] b = new double[pointNum];

        // Identity first and last rows with right side 0 force a zero second derivative at both
        // ends.
        matrix[0][1] = 1.0;
        matrix[0][0] = 0.0;
        matrix[0][2] = 0.0;

        int last = pointNum - 1;
        for (int i = 1; i < last; ++i) {
            Point2 p1 = points[i - 1];
            Point2 p2 = points[i];
            Point2 p3 = points[i + 1];

            matrix[i][0] = (double) (p2.getX() - p1.getX()) / 6;
            matrix[i][1] = (double) (p3.getX() - p1.getX()) / 3;
            matrix[i][2] = (double) (p3.getX() - p2.getX()) / 6;
            b[i] = (double) (p3.getY() - p2.getY()) / (p3.getX() - p2.getX()) - (double) (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
        }

        b[0] = 0.0;
        b[last] = 0.0;
        matrix[last][1] = 1.0;
        matrix[last][0] = 0.0;
        matrix[last][2] = 0.0;

        // Forward elimination clears the sub-diagonal, backward elimination clears the
        // super-diagonal, leaving each unknown as b[i] over its diagonal; for (0,0),(1,1),(2,0)
        // the middle row [1/6, 2/3, 1/6] with b = −2 gives 0, −3, 0.
        for (int i = 1; i < pointNum; ++i) {
            double xFactor = matrix[i][0] / matrix[i - 1][1];

            matrix[i][1] = matrix[i][1] - xFactor * matrix[i - 1][2];
            matrix[i][0] = 0.0f;
            b[i] -= xFactor * b[i - 1];
        }

        for (int i = pointNum - 2; i >= 0; --i) {
            double cFactor = matrix[i][2] / matrix[i + 1][1];

            matrix[i][1] = (matrix[i][1] - cFactor * matrix[i + 1][0]);
            matrix[i][2] = 0.0f;
            b[i] -= cFactor * b[i + 1];
        }

        ArrayList<Double> result = new ArrayList<>(pointNum);

        if (pointNum > 0) {
            int i = 0;

            do {
                int next = i + 1;
                result.add(b[i] / matrix[i][1]);
                if (next >= pointNum) {
                    break;
                }
                i = next;
            } while (true);
        }

        return result;
    }
}
