/*
 * Runs a tap-to-focus cycle over a controller that owns the focus area and the camera focus calls.
 * focusAt ignores taps until onPreviewReady has run and while paused; otherwise it ends any
 * running cycle, and if the tap falls inside the controller's area it reports the tap and marks
 * the cycle in progress. A handler on the given looper holds the manager weakly and ends the cycle
 * when a timeout message arrives. Every state change removes any pending timeout message.
 * updateSupport is the only place that turns auto focus support on, and cancel turns it off again.
 */
package app.camera.focus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import app.studio.ui.feature.camera.capture.ProgressRequestBody;
import app.studio.ui.feature.preview.control.CountingInputStream;
import app.camera.util.FeatureFlags;
import app.ui.model.AspectRatio;

public class AutoFocusManager {
    private static final int FOCUS_IDLE = 0;
    private static final int FOCUS_IN_PROGRESS = 1;
    private static final int FOCUS_LOCKED = 3;
    private static final int FOCUS_TIMEOUT = 4;
    /**
     * What code of the timeout message; it shares the value 0 with FOCUS_IDLE, but one is matched
     * against msg.what and the other against state, so the two never meet.
     */
    private static final int WHAT_AF_TIMEOUT = 0;

    public final CountingInputStream controller;
    /**
     * Only updateSupport sets this to true, and only cancel sets it back to false; focusAt starts
     * the controller's focus only when this and continuous are both true.
     */
    public boolean autoFocusSupported = false;
    /**
     * Only onPreviewReady sets this; until then focusAt does nothing and notifyStart skips
     * onStart.
     */
    public boolean ready;

    public Callback2 callback;
    public boolean continuous;
    public boolean paused;

    public int state = FOCUS_IDLE;
    public final Handler handler;

    public AutoFocusManager(Looper looper, CountingInputStream controller,
        Callback2 callback, boolean continuous) {
        this.handler = new AutoFocusHandler(this, looper);
        this.controller = controller;
        this.callback = callback;
        this.paused = false;
        this.continuous = continuous;
    }

    // Holds the manager weakly and stops focusing when the timeout message arrives.
    public static class AutoFocusHandler extends Handler {

        public final WeakReference<AutoFocusManager> ref;

        public AutoFocusHandler(AutoFocusManager manager, Looper looper) {
            super(looper);
            this.ref = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the manager has been garbage-collected, a late timeout message is dropped instead
            // of touching a dead instance.
            AutoFocusManager manager = ref.get();
            if (manager == null) {
                return;
            }
            //noinspection SwitchIntDef
            switch (msg.what) {
                case WHAT_AF_TIMEOUT: {
                    handleTimeout(manager);
                    break;
                }
            }
        }
    }

    public final void beginFocus() {
        // Going through setState fires callback.onReset and clears any pending timeout before the
        // cycle is marked in progress.
        setState(FOCUS_IN_PROGRESS);
    }

    public static void handleTimeout(AutoFocusManager manager) {
        manager.stopFocusing();
    }

    public void cancel() {
        this.autoFocusSupported = false;
        // setPaused clears the controller's focus, and resetState clears it again and cancels it,
        // so cancel always leaves the controller with no focus and the state idle.
        setPaused(false);
        resetState();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // The controller's focus is cleared on every call, whether pausing or resuming.
        controller.clearFocus();
    }

    public void focusAt(int x, int y) {
        if (!ready) {
            return;
        }
        if (paused) {
            return;
        }
        // Any state other than idle first ends the running cycle. For a tap inside the area while
        // a cycle runs, the callbacks arrive as onCancel, onStart (ready is true here), onTap,
        // then onReset from beginFocus.
        switch (state) {
            case FOCUS_IN_PROGRESS:
            case FOCUS_TIMEOUT:
            case FOCUS_LOCKED: {
                stopFocusing();
                break;
            }
        }
        // A tap outside the controller's area still ends the earlier cycle but starts no new one,
        // so the state stays idle.
        if (controller.contains(x, y)) {
            if (autoFocusSupported && continuous) {
                controller.startFocus();
            }
            callback.onTap(x, y);
            beginFocus();
        }
    }

    public void onPreviewReady(AspectRatio ratio) {
        controller.setAspectRatio(ratio);
        ready = true;
        paused = false;
    }

    public final void setState(int state) {
        // onReset fires before the new state is stored, so the callback still sees the old value
        // in state.
        callback.onReset();
        this.state = state;
        handler.removeMessages(WHAT_AF_TIMEOUT);
    }

    public void updateSupport(Camera.Parameters parameters, ProgressRequestBody.SupportResult result) {
        if (parameters == null) {
            // Without camera parameters, support comes from the result object; neither branch ever
            // sets the flag back to false.
            if (result.isSupported()) {
                autoFocusSupported = true;
            }
        } else {
            // With parameters, support means the camera lists FOCUS_MODE_AUTO among its focus
            // modes.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                autoFocusSupported = true;
            }
        }
    }

    public final void stopFocusing() {
        // Listeners get onCancel and then onStart (only if the preview is ready) before the
        // controller cancels focus and the state returns to idle.
        callback.onCancel();
        notifyStart();
        controller.cancelFocus();
        state = FOCUS_IDLE;
        handler.removeMessages(WHAT_AF_TIMEOUT);
    }

    public void resetState() {
        // Unlike stopFocusing, this returns to idle without notifying the callback.
        state = FOCUS_IDLE;
        controller.clearFocus();
        controller.cancelFocus();
        handler.removeMessages(WHAT_AF_TIMEOUT);
    }

    public void notifyStart() {
        if (!ready) {
            return;
        }
        callback.onStart();
    }

    public void onFocusEnd() {
        // The state always returns to idle; onStart is sent only while FeatureFlags.enabled is
        // false and the preview is ready.
        this.state = FOCUS_IDLE;
        if (!FeatureFlags.enabled) {
            notifyStart();
        }
    }

    public interface Callback2 {

        void onCancel();

        void onReset();

        void onStart();

        void onTap(int x, int y);

    }
}
