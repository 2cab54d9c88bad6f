/*
 * Callbacks driven by the frame thread: per-frame advance, readiness, recycling, quit delay.
 */
package app.ui.frame;

public interface FrameSource {

    boolean isReady();

    void advance();

    void recycle();

    long getDelayMillis();
}
