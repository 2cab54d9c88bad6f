/*
 * Receives every completed capture result on the background thread and advances the two state
 * machines kept in AppConfig: the focus phase set by autoFocus, setZoom and setFlashMode, and the
 * still-capture sequence started by takePicture. It records the latest AE and AF states in the
 * config, where performCapture and later results read them. Timed fallbacks go to the config's
 * background handler as FocusResetTask and FocusResetTaskAlt, and resetAfTrigger restores the
 * repeating preview once focus ends.
 */
package app.camera.capture;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

public class CaptureListener extends CameraCaptureSession.CaptureCallback {
    public final AppConfig config;

    public CaptureListener(AppConfig config2) {
        this.config = config2;
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        // Skips results arriving while the config has no session, so late results after
        // stopPreview or release do not touch the state machines.
        if (session != null && this.config.captureSession != null) {
            handleFocusPhase(result);
            handleCaptureState(result);
        }
    }

    // Cancels the focus/precapture triggers and restores the repeating preview request
    public final void resetAfTrigger() {
        // These values stay in the shared builder, so every later repeating request carries them
        // until another method sets the triggers again.
        this.config.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 2);
        this.config.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 2);
        // applyCommonSettings runs after this, so AE mode ON survives only when the device has no
        // flash; for flash mode 2 the raw values 2 and 0 are written last.
        this.config.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        this.config.applyCommonSettings(this.config.requestBuilder, false);
        if (this.config.flashMode == 2) {
            this.config.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, 2);
            this.config.requestBuilder.set(CaptureRequest.FLASH_MODE, 0);
        }
        try {
            if (this.config.captureSession != null) {
                this.config.captureSession.setRepeatingRequest(this.config.requestBuilder.build(), this.config.captureCallback, this.config.backgroundHandler);
            }
        } catch (CameraAccessException | IllegalStateException e) {
        }
    }

    public final void handleCaptureState(CaptureResult result) {
        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        Integer af = result.get(CaptureResult.CONTROL_AF_STATE);
        // Updated on every accepted result, whatever the state, so performCapture and takePicture
        // see the newest AE state and AF readiness.
        this.config.lastAeState = aeState;
        this.config.mainThreadHandlerInitialized = af == null || af.intValue() != 1;
        switch (this.config.captureState) {
            case 2:
                // State 2, set by triggerPrecapture: once AF leaves state 1, performCapture
                // decides again and may capture or start a precapture.
                if (this.config.mainThreadHandlerInitialized) {
                    this.config.captureState = 0;
                    this.config.performCapture();
                    return;
                }
                return;
            case 3:
                // Wait for precapture to finish (AE state 5) or time out
                if (aeState == null || aeState.intValue() == 5) {
                    this.config.captureState = 4;
                    this.config.lastCaptureTime = System.currentTimeMillis();
                } else if (this.config.lastCaptureTime == -1 || System.currentTimeMillis() - this.config.lastCaptureTime < 1300) {
                } else {
                    this.config.captureState = 4;
                    this.config.lastCaptureTime = System.currentTimeMillis();
                }
                break;
            case 4:
                // Captures as soon as AE leaves 5, or after 1200 ms even if it stays there. The
                // longest wait is 1300 ms in state 3 plus 1200 ms here, both measured when results
                // arrive.
                if (aeState == null || aeState.intValue() != 5) {
                    this.config.captureStill();
                    this.config.captureState = 0;
                } else if (this.config.lastCaptureTime != -1 && System.currentTimeMillis() - this.config.lastCaptureTime >= 1200) {
                    this.config.captureStill();
                    this.config.captureState = 0;
                }
                break;
            default:
                break;
        }
    }

    /**
     * States 0, 1 and 6 settle to 0, 5 follows an autoFocus run, and 7 finishes a setFlashMode
     * change.
     */
    public final void handleFocusPhase(CaptureResult result) {
        Integer afState2 = result.get(CaptureResult.CONTROL_AF_STATE);
        Integer aeState3 = result.get(CaptureResult.CONTROL_AE_STATE);
        switch (this.config.focusState) {
            case 0:
            case 1:
                this.config.focusState = 0;
                break;
            case 5:
                // Moving true is reported when AF enters 1, false when it leaves 1.
                if (afState2 != null && afState2.intValue() == 1 && afState2.intValue() != this.config.lastAfState) {
                    if (this.config.c_autoFocusMoveCallback != null) {
                        this.config.c_autoFocusMoveCallback.onAutoFocusMoving(true, null);
                    }
                } else if (afState2 != null && this.config.lastAfState == 1 && afState2.intValue() != this.config.lastAfState && this.config.c_autoFocusMoveCallback != null) {
                    this.config.c_autoFocusMoveCallback.onAutoFocusMoving(false, null);
                }
                // An unchanged AF state schedules FocusResetTaskAlt once, 400 ms later; the early
                // return skips the lastAfState update, which would store the same value.
                if (afState2 != null && afState2.intValue() == this.config.lastAfState) {
                    if (!this.config.focusDelayScheduled) {
                        this.config.focusDelayScheduled = true;
                        this.config.backgroundHandler.postDelayed(new FocusResetTaskAlt(this), 400);
                    }
                    return;
                }
                // AF 4 or 2 reports success once, ends the phase and restores the preview request.
                if (afState2 != null && (afState2.intValue() == 4 || afState2.intValue() == 2)) {
                    if (!this.config.focusDelayScheduled && this.config.c_autoFocusCallback != null) {
                        this.config.c_autoFocusCallback.onAutoFocus(true, null);
                        this.config.c_autoFocusCallback = null;
                        this.config.focusDelayScheduled = true;
                    }
                    this.config.focusState = 0;
                    resetAfTrigger();
                } else if (!this.config.focusDelayScheduled) {
                    this.config.focusDelayScheduled = true;
                    this.config.backgroundHandler.postDelayed(new FocusResetTask(this), 400);
                }
                break;
            case 6:
                this.config.focusState = 0;
                break;
            case 7:
                this.config.focusState = 0;
                try {
                    // Reissues the preview with the AE/flash pair that setFlashMode chose, then
                    // blocks this thread 200 ms, delaying later results.
                    this.config.applyCommonSettings(this.config.requestBuilder, false);
                    if (this.config.captureSession != null) {
                        this.config.captureSession.setRepeatingRequest(this.config.requestBuilder.build(), this.config.captureCallback, this.config.backgroundHandler);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (CameraAccessException | IllegalStateException e) {
                }
                break;
            default:
                break;
        }
        if (afState2 != null && afState2.intValue() != this.config.lastAfState) {
            this.config.lastAfState = afState2;
        }
    }
}
