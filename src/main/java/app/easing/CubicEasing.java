/*
 * Cubic ease-out and ease-in-out curves, each returning begin at time 0 and begin + change at
 * duration.
 */
package app.easing;

public class CubicEasing implements Easing {

    @Override
    public double easeOut(double time, double begin, double change, double duration) {
        double t = time / duration;
        // t shifts to -1..0, so t³+1 rises from 0 to 1; time 5 of 10 gives 0.875.
        return change * (--t * t * t + 1) + begin;
    }

    @Override
    public double easeInOut(double time, double begin, double change, double duration) {
        double t = time / (duration / 2);
        if (t < 1) return change / 2 * t * t * t + begin;
        t -= 2;
        return change / 2 * (t * t * t + 2) + begin;
    }
}
