/*
 * Posted 400 ms after a focus result that neither settled nor repeated; if the focus callback is
 * still pending it reports success, clears it and restores the preview request.
 */
package app.camera.capture;

public class FocusResetTask implements Runnable {
    public final CaptureListener listener;

    public FocusResetTask(CaptureListener listener2) {
        this.listener = listener2;
    }

    @Override
    public void run() {
        if (this.listener.config.c_autoFocusCallback != null) {
            this.listener.config.focusState = 0;
            this.listener.config.c_autoFocusCallback.onAutoFocus(true, null);
            this.listener.config.c_autoFocusCallback = null;
            this.listener.resetAfTrigger();
        }
    }
}
