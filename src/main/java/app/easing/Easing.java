/*
 * Contract for curves that map elapsed time within duration to a value starting at begin and
 * moving by change.
 */
package app.easing;

public interface Easing {
    double easeOut(double time, double begin, double change, double duration);

    double easeInOut(double time, double begin, double change, double duration);
}
