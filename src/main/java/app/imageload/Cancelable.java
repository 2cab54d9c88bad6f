/*
 * Defines a cancel hook, and Empty supplies one shared Cancelable that does nothing, for callers
 * that have nothing to cancel.
 */
package app.imageload;

public interface Cancelable {
    void cancel();

    final class Empty {
        public static final Cancelable CANCELABLE = Empty::doNothing;

        public static final Empty INSTANCE;

        public final Cancelable getCancelable() {
            return CANCELABLE;
        }

        public static final void doNothing() {
        }

        static {
            Empty empty = new Empty();
            INSTANCE = empty;
        }
    }

    Empty EMPTY = Empty.INSTANCE;
}
