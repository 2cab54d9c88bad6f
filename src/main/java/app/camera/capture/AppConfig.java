/*
 * Adapts the camera2 API to a legacy-style ActivityOwner camera interface. The constructor reads
 * the camera's characteristics, starts a background handler thread and opens the device
 * asynchronously; startPreview then builds a capture session with a preview surface and a JPEG
 * ImageReader. One shared CaptureRequest.Builder carries the repeating preview request: zoom,
 * flash and focus calls change it and reissue it, while still captures use fresh builders. Capture
 * results reach CaptureListener on the background thread, which reads and advances the public
 * focusState and captureState fields to run autofocus and the precapture-then-capture sequence.
 * Finished JPEG bytes come out of the ImageReader listener and go to the callback given to
 * takePicture.
 */
package app.camera.capture;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CameraProfile;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Rational;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.bramerel.edit.free.CameraApp;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.core.capture.lib.device.ActivityOwner;
import app.camera.util.DisplayUtil2;
import app.ui.model.Dimensions;

/**
 * The public fields are shared between the caller's thread and the background thread that receives
 * every camera2 callback; the shown code locks only for the session handshake (sessionLock) and
 * inside onConfigured (AppConfig.class).
 */
@TargetApi(21)
public class AppConfig implements ActivityOwner {

    public static final SparseIntArray ORIENTATION_MAP = new SparseIntArray();

    static {
        ORIENTATION_MAP.append(0, 90);
        ORIENTATION_MAP.append(1, 0);
        ORIENTATION_MAP.append(2, 270);
        ORIENTATION_MAP.append(3, 180);
    }

    // Fallback crop region when the request has none set
    public Rect defaultCropRect;
    /**
     * Full sensor active array read from the characteristics; setZoom centres its crop on this
     * rect's width and height alone, ignoring its left and top.
     */
    public Rect activeArrayRect;
    /**
     * Computed by setZoom; applyCommonSettings copies it into every request it prepares once
     * cropApplied is true.
     */
    public Rect zoomCropRect;
    /**
     * computeMeteringRect uses this rect's width and height, not its position, as the
     * preview-space x and y of the metering point; setPreviewSize and setCropRect replace it.
     */
    public Rect previewRect;
    public boolean flashAvailable;
    /**
     * While false, setPreviewSize and setPictureSize swap width and height; setJpegOrientation
     * resets it to false.
     */
    public boolean sensorRotated_ = false;
    public Size pictureSize;
    public Size previewSize;
    /**
     * 1.0 keeps the full active array, because setZoom divides the array by twice this ratio.
     */
    public float zoomRatio = 1.0F;
    /**
     * Read from SCALER_AVAILABLE_MAX_DIGITAL_ZOOM and returned by getMaxZoom; setZoom does not
     * compare against it.
     */
    public float maxZoom;
    /**
     * Copied into JPEG_ORIENTATION of each still request by captureStill.
     */
    public int jpegOrientation = 0;
    /**
     * Replaced in loadCharacteristics by CameraProfile's high-quality value; 85 is kept when that
     * lookup throws.
     */
    public int jpegQuality = 85;
    public boolean cropApplied = false;

    // Phase of the focus handling done in CaptureListener (0, 1, 5, 6, 7)
    public int focusState = 0;
    // Step of the still capture sequence (0 idle, 2 focusing, 3 precapture, 4 waiting for exposure)
    public int captureState = 0;
    /**
     * Millisecond timestamp of the latest capture step; -1 means unset, and CaptureListener
     * measures its precapture timeouts from it.
     */
    public long lastCaptureTime = -1L;
    /**
     * Rewritten on every capture result: true when the AF state is absent or not 1. takePicture
     * and captureState 2 wait for it before capturing.
     */
    public boolean mainThreadHandlerInitialized = false;
    /**
     * True when the device allows at least one AE region; only then does autoFocus send
     * CONTROL_AE_REGIONS.
     */
    public boolean meteringAeSupported;

    /**
     * Flash code 0 to 3 (auto, off, on, torch, as flashModeName reports). The initial -2 matches
     * no case in performCapture, so a capture before setFlashMode goes through captureWithFlash.
     */
    public int flashMode = -2;
    /**
     * This pair is derived from flashMode by setFlashMode and written into requests by
     * applyCommonSettings, only when the device has a flash.
     */
    public int aeControlMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
    public int flashControlMode = CaptureRequest.FLASH_MODE_OFF;

    /**
     * Legacy callback objects that CaptureListener and the ImageReader listener invoke, with null
     * in place of a Camera.
     */
    public Camera.AutoFocusMoveCallback c_autoFocusMoveCallback = null;
    public Camera.AutoFocusCallback c_autoFocusCallback = null;
    public Camera.PreviewCallback previewCallback = null;
    public Camera.PictureCallback c_pictureCallback = null;
    /**
     * Every camera2 state callback, capture result and image arrives on this thread's looper
     * through backgroundHandler.
     */
    public HandlerThread backgroundThread;
    /**
     * Set only in onConfigured; most control methods do nothing while it is null.
     */
    public CameraCaptureSession captureSession;
    /**
     * Keeps each autoFocus run to one posted timeout or one success report; autoFocus clears it.
     */
    public boolean focusDelayScheduled = false;
    public final CameraManager cameraManager;
    public CameraDevice cameraDevice;
    public StreamConfigurationMap streamConfigMap;
    /**
     * Created once per session. Every repeating request is built from it, so any key set on it
     * persists into later requests.
     */
    public CaptureRequest.Builder requestBuilder;
    public Surface previewSurface;
    public SurfaceTexture surfaceTexture;
    /**
     * AE state from the latest result; null before the first result or when the device reports
     * none. performCapture reads it.
     */
    public Integer lastAeState = null;
    /**
     * Monitor for the handshake in which createCaptureSession waits until sessionCallback.ready
     * turns true.
     */
    public final Object sessionLock = new Object();
    public Handler backgroundHandler;
    /**
     * -1 before any result; CaptureListener compares each new AF state with it to detect changes.
     */
    public int lastAfState = -1;
    public int cameraId = 0;
    public ImageReader imageReader;
    /**
     * Becomes true only in cameraStateCallback.onOpened on the background thread, so usually some
     * time after the constructor returns.
     */
    public boolean cameraOpened = false;
    /**
     * Final and null, so getParameters always returns null.
     */
    public final Camera.Parameters legacyParameters = null;

    /**
     * Names AF mode values for getExtras; an unknown value gives an empty string, as in the
     * helpers below.
     */
    public final String afModeName(int mode) {
        switch (mode) {
            case 0:
                return "OFF";
            case 1:
                return "AUTO";
            case 2:
                return "MACRO";
            case 3:
                return "CONTINUOUS_VIDEO";
            case 4:
                return "CONTINUOUS_PICTURE";
            case 5:
                return "CONTROL_AF_MODE_EDOF";
            default:
                return "";
        }
    }

    public final String antibandingName(int mode) {
        switch (mode) {
            case 0:
                return "OFF";
            case 1:
                return "50HZ";
            case 2:
                return "60HZ";
            case 3:
                return "AUTO";
            default:
                return "";
        }
    }

    public final String sceneModeName(int mode) {
        switch (mode) {
            case 0:
                return "CONTROL_SCENE_MODE_DISABLED";
            case 1:
                return "CONTROL_SCENE_MODE_FACE_PRIORITY";
            case 2:
                return "CONTROL_SCENE_MODE_ACTION";
            case 3:
                return "CONTROL_SCENE_MODE_PORTRAIT";
            case 4:
                return "CONTROL_SCENE_MODE_LANDSCAPE";
            case 5:
                return "CONTROL_SCENE_MODE_NIGHT";
            case 6:
                return "CONTROL_SCENE_MODE_NIGHT_PORTRAIT";
            case 7:
                return "CONTROL_SCENE_MODE_THEATRE";
            case 8:
                return "CONTROL_SCENE_MODE_BEACH";
            case 9:
                return "CONTROL_SCENE_MODE_SNOW";
            case 10:
                return "CONTROL_SCENE_MODE_SUNSET";
            case 11:
                return "CONTROL_SCENE_MODE_STEADYPHOTO";
            case 12:
                return "CONTROL_SCENE_MODE_FIREWORKS";
            case 13:
                return "CONTROL_SCENE_MODE_SPORTS";
            case 14:
                return "CONTROL_SCENE_MODE_PARTY";
            case 15:
                return "CONTROL_SCENE_MODE_CANDLELIGHT";
            case 16:
                return "CONTROL_SCENE_MODE_BARCODE";
            case 17:
                return "CONTROL_SCENE_MODE_HIGH_SPEED_VIDEO";
            case 18:
                return "CONTROL_SCENE_MODE_HDR";
            case 19:
                return "CONTROL_SCENE_MODE_FACE_PRIORITY_LOW_LIGHT";
            default:
                return "";
        }
    }

    public final String awbModeName(int mode) {
        switch (mode) {
            case 0:
                return "CONTROL_AWB_MODE_OFF";
            case 1:
                return "CONTROL_AWB_MODE_AUTO";
            case 2:
                return "CONTROL_AWB_MODE_INCANDESCENT";
            case 3:
                return "CONTROL_AWB_MODE_FLUORESCENT";
            case 4:
                return "CONTROL_AWB_MODE_WARM_FLUORESCENT";
            case 5:
                return "CONTROL_AWB_MODE_DAYLIGHT";
            case 6:
                return "CONTROL_AWB_MODE_CLOUDY_DAYLIGHT";
            case 7:
                return "CONTROL_AWB_MODE_TWILIGHT";
            case 8:
                return "CONTROL_AWB_MODE_SHADE";
            default:
                return "";
        }
    }

    @Override
    public Camera.Parameters getParameters() {
        return this.legacyParameters;
    }

    /**
     * These legacy hooks have empty bodies: the arguments are accepted and nothing happens, with
     * no error reported.
     */
    @Override
    public void setErrorCallback(Camera.ErrorCallback errorCallback) {
    }

    @Override
    public void setParameters(Camera.Parameters p) {
    }

    @Override
    public void lock() {
    }

    @Override
    public int getFlashMode() {
        return this.flashMode;
    }

    @Override
    public void unlock() {
    }

    @Override
    public void addCallbackBuffer(byte[] data) {
    }

    /**
     * Stored only while a session is live, so a callback passed before the session is configured
     * is dropped; CaptureListener calls it only during focusState 5.
     */
    @Override
    public void setAutoFocusMoveCallback(Object callback) {
        if (this.cameraOpened && this.captureSession != null) {
            this.c_autoFocusMoveCallback = (Camera.AutoFocusMoveCallback) callback;
        }
    }

    @Override
    public void startFaceDetection() {
    }

    @Override
    public void setZoomChangeListener(Camera.OnZoomChangeListener zoomChangeListener) {
    }

    public void setRecordingHint(boolean b) {
    }

    @Override
    public void cancelAutoFocus() {
    }

    @Override
    public void setFaceDetectionListener(Object listener) {
    }

    public void stopSmoothZoom() {
    }

    // camera2 has no shutter-sound switch, face detection, reconnect or legacy fallback levels
    @Override
    public void enableShutterSound(boolean enabled) {
    }

    @Override
    public void stopFaceDetection() {
    }

    @Override
    public void reconnect() {
    }

    @Override
    public void setFallbackLevel(int level) {
    }

    /**
     * Order matters: loadCharacteristics fills streamConfigMap and may throw before any thread or
     * device exists, and the handler thread must be running before openCamera so the state
     * callback has a looper. The device opens asynchronously, so cameraOpened is usually still
     * false when this returns.
     */
    public AppConfig(int cameraId) throws ActivityOwner.Companion {
        this.cameraId = cameraId;
        this.cameraManager = (CameraManager) CameraApp.getGlobalContext().getSystemService("camera");
        loadCharacteristics();
        startBackgroundThread();
        openCamera();
    }

    public void syncState() {
        boolean opened = this.cameraOpened;
    }

    /**
     * Closes in dependency order (session, device, reader, then the thread) and nulls each
     * reference, so a second call skips what is already closed.
     */
    @Override
    public void release() {
        // Cleared first so the methods that check it stop sending requests while teardown runs.
        this.cameraOpened = false;
        CameraCaptureSession cameraCaptureSession = this.captureSession;
        if (cameraCaptureSession != null) {
            cameraCaptureSession.close();
            this.captureSession = null;
        }
        CameraDevice device = this.cameraDevice;
        if (device != null) {
            device.close();
            this.cameraDevice = null;
        }
        ImageReader reader = this.imageReader;
        if (reader != null) {
            reader.close();
            this.imageReader = null;
        }
        stopBackgroundThread();
    }

    /**
     * Static facts come from freshly read characteristics, live settings from requestBuilder,
     * which is null before the first session, so early calls return only the characteristic
     * entries. The key suffix marks the stored type: _l int, _b boolean, _d float, _s string. A
     * failed characteristics read yields an empty bundle.
     */
    public Bundle getExtras() {
        Bundle info = new Bundle();
        CameraCharacteristics characteristics = null;
        try {
            characteristics = this.cameraManager.getCameraCharacteristics(String.valueOf(this.cameraId));
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return info;
        }
        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // Side effect: refreshes flashAvailable, which setFlashMode and applyCommonSettings
        // consult.
        this.flashAvailable = available != null && available.booleanValue();
        Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (hardwareLevel != null) {
            info.putInt("camera_level_l", hardwareLevel.intValue());
        }
        Boolean lock = this.requestBuilder != null ? this.requestBuilder.get(CaptureRequest.CONTROL_AE_LOCK) : null;
        if (lock != null) {
            info.putBoolean("auto_exposure_lock_b", lock.booleanValue());
        }
        Boolean whiteBalance = this.requestBuilder != null ? this.requestBuilder.get(CaptureRequest.CONTROL_AWB_LOCK) : null;
        if (whiteBalance != null) {
            info.putBoolean("auto_white_balance_lock_b", whiteBalance.booleanValue());
        }
        Rational step = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        if (step != null) {
            info.putFloat("exposure_compensation_step_d", step.floatValue());
        }
        Integer compensation = this.requestBuilder != null ? this.requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) : null;
        if (compensation != null) {
            info.putInt("exposure_compensation_index_l", compensation.intValue());
        }
        Float hyperfocal = characteristics.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);
        if (hyperfocal != null) {
            info.putFloat("focus_distance_far_index_d", hyperfocal.floatValue());
        }
        Float minFocalDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        if (minFocalDistance != null) {
            info.putFloat("focus_distance_near_index_d", minFocalDistance.floatValue());
        }
        CaptureRequest.Builder builder = this.requestBuilder;
        if (builder != null) {
            Float focusDistance = builder.get(CaptureRequest.LENS_FOCUS_DISTANCE);
            if (focusDistance != null) {
                info.putFloat("focus_distance_optimal_index_d", focusDistance.floatValue());
            }
        }
        CaptureRequest.Builder antibandingBuilder = this.requestBuilder;
        if (antibandingBuilder != null) {
            Integer antibanding = antibandingBuilder.get(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE);
            if (antibanding != null) {
                info.putString("antibanding_s", antibandingName(antibanding.intValue()));
            }
        }
        // Read from the flashMode field rather than the builder, so it is present before any
        // session exists.
        if (this.flashAvailable) {
            info.putString("flash_mode_s", flashModeName());
        }
        CaptureRequest.Builder modeBuilder = this.requestBuilder;
        if (modeBuilder != null) {
            Integer focusMode = modeBuilder.get(CaptureRequest.CONTROL_AF_MODE);
            if (focusMode != null) {
                info.putString("focus_mode_s", afModeName(focusMode.intValue()));
            }
            Integer sceneMode = this.requestBuilder.get(CaptureRequest.CONTROL_SCENE_MODE);
            if (sceneMode != null) {
                info.putString("scene_mode_s", sceneModeName(sceneMode.intValue()));
            }
            Integer awbMode = this.requestBuilder.get(CaptureRequest.CONTROL_AWB_MODE);
            if (awbMode != null) {
                info.putString("white_balance_s", awbModeName(awbMode.intValue()));
            }
            // Truncated to int: a zoomRatio of 2.5 is reported as 2.
            info.putInt("zoom_l", (int) this.zoomRatio);
            Float focalLength = this.requestBuilder.get(CaptureRequest.LENS_FOCAL_LENGTH);
            if (focalLength != null) {
                info.putFloat("focal_length_d", focalLength.floatValue());
            }
        }
        return info;
    }

    /**
     * Reverses setFlashMode's codes: 0 auto, 1 off, 2 on, 3 torch. Any other value, including the
     * initial -2, gives an empty string.
     */
    public final String flashModeName() {
        int mode = this.flashMode;
        if (mode == 0) {
            return "auto";
        }
        if (mode == 1) {
            return "off";
        }
        if (mode != 2) {
            return mode != 3 ? "" : "torch";
        }
        return "on";
    }

    /**
     * Returns null when streamConfigMap was not loaded. Otherwise it lists every SurfaceTexture
     * output size, in the map's order and without swapping; setPreviewSize swaps the chosen one
     * unless sensorRotated_ is set.
     */
    @Override
    public List<Dimensions> getSupportedPreviewSizes() {
        StreamConfigurationMap streamConfigurationMap = this.streamConfigMap;
        if (streamConfigurationMap == null) {
            return null;
        }
        Size[] choices = streamConfigurationMap.getOutputSizes(SurfaceTexture.class);
        List<Dimensions> result = new ArrayList<>();
        for (Size choice : choices) {
            result.add(new Dimensions(choice.getWidth(), choice.getHeight()));
        }
        return result;
    }

    @Override
    public void setVideoSize(Dimensions dimensions) {
    }

    /**
     * Does nothing until onOpened has run. Otherwise the caller blocks in createCaptureSession
     * until the session is configured or fails.
     */
    @Override
    public void startPreview() {
        if (this.cameraOpened) {
            createCaptureSession();
        }
    }

    /**
     * Unlike release, this keeps the device and the background thread, so startPreview can build a
     * fresh session and reader later.
     */
    @Override
    public void stopPreview() {
        CameraCaptureSession cameraCaptureSession = this.captureSession;
        if (cameraCaptureSession != null) {
            cameraCaptureSession.close();
            this.captureSession = null;
        }
        ImageReader reader = this.imageReader;
        if (reader != null) {
            reader.close();
            this.imageReader = null;
        }
    }

    /**
     * Same contract as getSupportedPreviewSizes, listing JPEG output sizes.
     */
    @Override
    public List<Dimensions> getSupportedPictureSizes() {
        StreamConfigurationMap streamConfigurationMap = this.streamConfigMap;
        if (streamConfigurationMap == null) {
            return null;
        }
        Size[] choices = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
        List<Dimensions> result = new ArrayList<>();
        for (Size choice : choices) {
            result.add(new Dimensions(choice.getWidth(), choice.getHeight()));
        }
        return result;
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
    }

    public boolean isAvailable() {
        return true;
    }

    @Override
    public float getMaxZoom() {
        return this.maxZoom;
    }

    /**
     * Maps the flash code to an AE mode and FLASH_MODE pair. Auto (0) leaves flash off and lets AE
     * fire it, on (2) uses always-flash AE, torch (3) keeps AE on and lights the torch directly.
     * Values outside 0 to 3 are stored, but the previous pair is kept.
     */
    @Override
    public void setFlashMode(int mode) {
        this.flashMode = mode;
        switch (mode) {
            case 0:
                this.aeControlMode = CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH;
                this.flashControlMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            case 1:
                this.aeControlMode = CaptureRequest.CONTROL_AE_MODE_ON;
                this.flashControlMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            case 2:
                this.aeControlMode = CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH;
                this.flashControlMode = CaptureRequest.FLASH_MODE_OFF;
                break;
            case 3:
                this.aeControlMode = CaptureRequest.CONTROL_AE_MODE_ON;
                this.flashControlMode = CaptureRequest.FLASH_MODE_TORCH;
                break;
        }
        // The change reaches the device at once only with a flash unit and a live session;
        // otherwise applyCommonSettings applies the pair to later requests.
        if (this.flashAvailable && this.cameraOpened && this.captureSession != null) {
            try {
                this.requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                if (this.flashAvailable) {
                    this.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(this.aeControlMode));
                    this.requestBuilder.set(CaptureRequest.FLASH_MODE, Integer.valueOf(this.flashControlMode));
                }
                // Tells CaptureListener to reapply the common settings and reissue the repeating
                // request on the next result.
                this.focusState = 7;
                this.captureSession.setRepeatingRequest(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
                try {
                    // Blocks the calling thread for 200 ms; the result-side handling of focusState
                    // 7 also sleeps 200 ms on the background thread.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (CameraAccessException | IllegalStateException ignored) {
            }
        }
    }

    /**
     * Only the JPEG callback is kept; the shutter and raw callbacks are ignored. On the background
     * thread, if the last result allowed it, the capture decision runs at once; otherwise
     * triggerPrecapture starts an AF scan and CaptureListener resumes through captureState 2.
     */
    @Override
    public void takePicture(Camera.ShutterCallback shutterCallback, Camera.PictureCallback c_rawPictureCallbackArg, Camera.PictureCallback c_pictureCallbackArg) {
        this.c_pictureCallback = c_pictureCallbackArg;
        this.backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.this.mainThreadHandlerInitialized) {
                    AppConfig.this.performCapture();
                } else {
                    AppConfig.this.triggerPrecapture();
                }
            }
        });
    }

    /**
     * quitSafely lets messages that are already due finish before the looper exits, and join waits
     * for that; if the join is interrupted the fields stay set, so a later call tries again.
     */
    public final void stopBackgroundThread() {
        HandlerThread handlerThread = this.backgroundThread;
        if (handlerThread == null) {
            return;
        }
        handlerThread.quitSafely();
        try {
            this.backgroundThread.join();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * The repeating request switches to AF AUTO over the metering area with both triggers idle.
     * One idle capture follows, then one capture with the AF and AE precapture triggers at START.
     * focusState 5 hands the progress to CaptureListener.handleFocusPhase, which invokes the
     * callback.
     */
    @Override
    public void autoFocus(Object callback) {
        if (this.cameraOpened && this.captureSession != null) {
            this.c_autoFocusCallback = (Camera.AutoFocusCallback) callback;
            try {
                this.focusState = 5;
                // Cleared so this run can schedule its own single timeout or success report.
                this.focusDelayScheduled = false;
                this.requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                // computeMeteringRect needs previewSize and previewRect to be set already.
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX)});
                if (this.meteringAeSupported) {
                    this.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX)});
                }
                applyCommonSettings(this.requestBuilder, false);
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                this.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                this.captureSession.setRepeatingRequest(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
                this.captureSession.capture(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                this.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                this.captureSession.capture(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
                // Returned to IDLE in the shared builder so later repeating requests built from it
                // do not restart the scan.
                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            } catch (CameraAccessException | IllegalStateException ignored) {
            }
        }
    }

    /**
     * Also clears the picture callback, so a JPEG arriving after this call is not delivered. The
     * preview callback is invoked once, with null arguments, when a session is configured.
     */
    @Override
    public void setPreviewCallback(Camera.PreviewCallback previewCallbackArg) {
        this.previewCallback = previewCallbackArg;
        this.c_pictureCallback = null;
    }

    @Override
    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
    }

    @Override
    public void setDisplayOrientation(int orientation) {
    }

    /**
     * With sensorRotated_ false, width and height are swapped: Dimensions 1080x1920 becomes Size
     * 1920x1080. previewRect is then reset to (0, 0, height/2, width/2) of the new size, here 540
     * wide and 960 high, which computeMeteringRect uses as its focus point.
     */
    @Override
    public void setPreviewSize(Dimensions size) {
        if (size != null) {
            if (this.sensorRotated_) {
                this.previewSize = new Size(size.getWidth(), size.getHeight());
            } else {
                this.previewSize = new Size(size.getHeight(), size.getWidth());
            }
            this.previewRect = new Rect(0, 0, this.previewSize.getHeight() / 2, this.previewSize.getWidth() / 2);
        }
    }

    @Override
    public void setThumbnailSize(Dimensions dimensions) {
    }

    /**
     * Same swap as setPreviewSize; createCaptureSession sizes the ImageReader from the result.
     */
    @Override
    public void setPictureSize(Dimensions size) {
        if (size != null) {
            if (this.sensorRotated_) {
                this.pictureSize = new Size(size.getWidth(), size.getHeight());
            } else {
                this.pictureSize = new Size(size.getHeight(), size.getWidth());
            }
        }
    }

    /**
     * Also forces sensorRotated_ to false, so sizes set afterwards are swapped.
     */
    public void setJpegOrientation(int orientation) {
        this.sensorRotated_ = false;
        this.jpegOrientation = orientation;
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        this.surfaceTexture = texture;
    }

    /**
     * If the characteristics cannot be read, the failure is swallowed and streamConfigMap stays
     * null, which makes both size lists return null. Unsupported hardware, or an AssertionError
     * while reading, reaches the constructor's caller as ActivityOwner.Companion.
     */
    public final void loadCharacteristics() throws ActivityOwner.Companion {
        try {
            this.jpegQuality = CameraProfile.getJpegEncodingQualityParameter(CameraProfile.QUALITY_HIGH);
        } catch (RuntimeException ignored) {
            this.jpegQuality = 85;
        }
        try {
            CameraCharacteristics cc = this.cameraManager.getCameraCharacteristics(String.valueOf(this.cameraId));
            this.streamConfigMap = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Boolean fa = cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            this.flashAvailable = fa != null && fa.booleanValue();
            this.maxZoom = cc.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue();
            this.activeArrayRect = cc.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            int hwLevel = cc.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue();
            this.defaultCropRect = cc.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            this.meteringAeSupported = cc.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE).intValue() > 0;
            // Checked last, so the fields above are already filled even when the camera is then
            // rejected.
            if (!isHardwareLevelSupported(hwLevel)) {
                throw new ActivityOwner.Companion();
            }
        } catch (CameraAccessException ignored) {
        } catch (AssertionError ae) {
            throw new ActivityOwner.Companion();
        }
    }

    // Rejects legacy hardware and cameras without a preview size covering the display's long side
    public final boolean isHardwareLevelSupported(int hwLevel) {
        if (hwLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
            return false;
        }
        // Example: a 1080x2340 display needs a preview size whose longer side is at least 2340.
        // 1920x1080 fails and 2560x1440 passes; the loop stops at the first size that passes.
        Point dimensions = DisplayUtil2.getDisplaySize();
        int maxDisplaySide = dimensions.x > dimensions.y ? dimensions.x : dimensions.y;
        Size[] surfaceTextureSizes = this.streamConfigMap.getOutputSizes(SurfaceTexture.class);
        int sizeCount = surfaceTextureSizes.length;
        boolean found = false;
        for (int index = 0; index < sizeCount; index++) {
            Size previewSize = surfaceTextureSizes[index];
            found = maxDisplaySide <= (previewSize.getHeight() > previewSize.getWidth() ? previewSize.getHeight() : previewSize.getWidth());
            if (found) {
                break;
            }
        }
        if (found) {
            return true;
        }
        return false;
    }

    public final void startBackgroundThread() {
        this.backgroundThread = new HandlerThread("CameraBackground");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
    }

    /**
     * Asynchronous: the outcome arrives on backgroundHandler through cameraStateCallback. On
     * Android M and above without the CAMERA permission nothing is opened and no error is raised,
     * so cameraOpened stays false.
     */
    public final void openCamera() {
        this.cameraOpened = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (CameraApp.getGlobalContext().checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    this.cameraManager.openCamera(String.valueOf(this.cameraId), this.cameraStateCallback, this.backgroundHandler);
                }
            } else {
                this.cameraManager.openCamera(String.valueOf(this.cameraId), this.cameraStateCallback, this.backgroundHandler);
            }
        } catch (CameraAccessException ignored) {
        }
    }

    /**
     * Needs pictureSize, previewSize, surfaceTexture and an open cameraDevice; if one is missing,
     * the exception is swallowed and no session is created. The reader holds up to 3 JPEGs. The
     * session gets both surfaces, but requestBuilder targets only the preview, and captureStill
     * adds the reader surface itself.
     */
    public final void createCaptureSession() {
        try {
            this.imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 3);
            this.imageReader.setOnImageAvailableListener(this.imageAvailableListener, this.backgroundHandler);
            this.surfaceTexture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
            this.previewSurface = new Surface(this.surfaceTexture);
            this.requestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            this.requestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_PREVIEW);
            this.requestBuilder.addTarget(this.previewSurface);
            // Reset before the session is requested so the wait below cannot return on a previous
            // session's flag.
            this.sessionCallback.ready = false;
            this.cameraDevice.createCaptureSession(Arrays.asList(this.previewSurface, this.imageReader.getSurface()), this.sessionCallback, this.backgroundHandler);
            // Block until the session callback reports configured or failed
            synchronized (this.sessionLock) {
                // The loop guards against spurious wakeups; an interrupt is logged and waiting
                // resumes.
                while (!this.sessionCallback.ready) {
                    try {
                        this.sessionLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (CameraAccessException e) {
            this.captureSession = null;
        } catch (Exception e) {
        }
    }

    /**
     * Flash off (1) or torch (3) captures directly, and so does auto (0) when AE is converged or
     * unreported. Every other case runs an AE precapture first through captureWithFlash: on (2),
     * auto with AE in any other state, and the initial -2.
     */
    public final void performCapture() {
        if (this.captureSession == null) {
            return;
        }
        if (this.flashMode == 1 || this.flashMode == 3) {
            captureStill();
            return;
        }
        Integer ae = this.lastAeState;
        boolean aeNotConverged = ae != null && ae.intValue() != CaptureResult.CONTROL_AE_STATE_CONVERGED;
        if (this.flashMode == 0 && !aeNotConverged) {
            captureStill();
        } else {
            captureWithFlash();
        }
    }

    /**
     * Sends one AF-start request to the preview surface only, so no JPEG is produced here.
     * captureState 2 makes CaptureListener call performCapture once the AF state is no longer 1.
     */
    public final void triggerPrecapture() {
        if (this.cameraDevice != null && this.captureSession != null) {
            try {
                CaptureRequest.Builder builder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                builder.addTarget(this.previewSurface);
                builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
                builder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(computeMeteringRect(), MeteringRectangle.METERING_WEIGHT_MAX)});
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                applyCommonSettings(builder, false);
                this.lastCaptureTime = System.currentTimeMillis();
                this.captureState = 2;
                this.captureSession.capture(builder.build(), this.captureCallback, this.backgroundHandler);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends one AE-precapture-start request to the preview surface, with applyCommonSettings
     * allowed to pick single flash for mode 2; no JPEG yet. captureState 3 makes CaptureListener
     * wait for the precapture, then state 4 leads to captureStill.
     */
    public final void captureWithFlash() {
        if (this.cameraDevice == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(this.previewSurface);
            builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            applyCommonSettings(builder, true);
            // Starts the 1300 ms timeout that CaptureListener applies in captureState 3.
            this.lastCaptureTime = System.currentTimeMillis();
            builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            this.captureState = 3;
            this.captureSession.capture(builder.build(), this.captureCallback, this.backgroundHandler);
        } catch (Exception e) {
        }
    }

    /**
     * The only request that targets the ImageReader, and therefore the only one whose JPEG reaches
     * imageAvailableListener. captureState goes back to 0 so later results do not restart the
     * sequence.
     */
    public void captureStill() {
        try {
            if (this.cameraDevice != null && this.captureSession != null) {
                CaptureRequest.Builder builder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                builder.addTarget(this.imageReader.getSurface());
                builder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                applyCommonSettings(builder, false);
                builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                // Overrides the FLASH_MODE written by applyCommonSettings: flash mode 2 lights the
                // torch for this frame, and every other mode forces flash off.
                if (this.flashMode == 2) {
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                } else {
                    builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                }
                builder.set(CaptureRequest.JPEG_ORIENTATION, Integer.valueOf(this.jpegOrientation));
                // JPEG_QUALITY is a Byte-typed key, so the int is narrowed.
                builder.set(CaptureRequest.JPEG_QUALITY, Byte.valueOf((byte) this.jpegQuality));
                this.captureState = 0;
                if (this.captureSession != null) {
                    this.captureSession.capture(builder.build(), this.captureCallback, this.backgroundHandler);
                }
            }
        } catch (Exception e) {
        }
    }

    // Maps the preview touch rectangle into a small metering area on the sensor crop region
    public final Rect computeMeteringRect() {
        Rect src;
        float scale;
        float cy;
        float cx;
        Rect result = new Rect();
        // Reads the crop from the shared builder, so a session must have existed; defaultCropRect
        // is used when no crop is set.
        Rect crop = this.requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
        if (crop != null) {
            src = crop;
        } else {
            src = this.defaultCropRect;
        }
        int srcWidth = src.width();
        int srcHeight = src.height();
        float offsetX = 0;
        float offsetY = 0;
        // Fits the preview into the crop along the tighter axis and centres the slack on the
        // other. Example: crop 4000x3000, preview 1920x1080; 1080*4000 is less than 1920*3000, so
        // scale = 4000/1920 ≈ 2.083 and offsetY = (3000 - 2250)/2 = 375.
        if (previewSize.getHeight() * srcWidth > previewSize.getWidth() * srcHeight) {
            scale = (float) (1.0d * srcHeight / previewSize.getHeight());
            // The cast truncates before the halving, so the offset is a halved whole number.
            offsetX = (int) (srcWidth - previewSize.getWidth() * scale) / 2;
        } else {
            scale = (float) (1.0d * srcWidth / previewSize.getWidth());
            offsetY = (int) (srcHeight - previewSize.getHeight() * scale) / 2;
        }
        // With previewRect 540 wide and 960 high: rawX = 540*2.083 = 1125 and rawY = 960*2.083 +
        // 375 = 2375.
        float rawX = this.previewRect.width() * scale + offsetX + src.left;
        float rawY = this.previewRect.height() * scale + offsetY + src.top;
        // Camera id 1 mirrors y against the crop height: 3000 - 2000 - 375 = 625 in the example.
        if (this.cameraId == 1) {
            cx = rawX;
            cy = srcHeight - this.previewRect.height() * scale - offsetY - src.top;
        } else {
            cx = rawX;
            cy = rawY;
        }
        // Spans 5% of the crop size on each side of the point, ±200 by ±150 for 4000x3000, giving
        // 925..1325 by 2225..2525; each edge goes through DisplayUtil2.clamp with 0 and the crop
        // width or height.
        result.left = DisplayUtil2.clamp((int) (cx - src.width() * 0.05d), 0, src.width());
        result.right = DisplayUtil2.clamp((int) (cx + src.width() * 0.05d), 0, src.width());
        result.top = DisplayUtil2.clamp((int) (cy - src.height() * 0.05d), 0, src.height());
        result.bottom = DisplayUtil2.clamp((int) (cy + 0.05d * src.height()), 0, src.height());
        return result;
    }

    /**
     * Shared by preview, focus and capture requests. Writes the zoom crop once setZoom has run,
     * and the AE/flash pair only when the device has a flash. With flashCapture and mode 2, which
     * only captureWithFlash requests, it sets always-flash AE with a single flash pulse instead.
     */
    public final void applyCommonSettings(CaptureRequest.Builder builder, boolean flashCapture) {
        if (this.cropApplied) {
            builder.set(CaptureRequest.SCALER_CROP_REGION, this.zoomCropRect);
        }
        if (this.flashAvailable) {
            if (this.flashMode == 2 && flashCapture) {
                builder.set(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH));
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                return;
            }
            builder.set(CaptureRequest.CONTROL_AE_MODE, Integer.valueOf(this.aeControlMode));
            builder.set(CaptureRequest.FLASH_MODE, Integer.valueOf(this.flashControlMode));
        }
    }

    /**
     * The ratio is stored even without a session, but the crop is computed only with one. Example:
     * a 4000x3000 array at zoom 2 gives centre (2000, 1500), dx 1000 and dy 750, so the crop is
     * (1000, 750, 3000, 2250), the central half on each axis.
     */
    @Override
    public void setZoom(float zoom) {
        this.zoomRatio = zoom;
        this.cropApplied = true;
        if (this.cameraOpened && this.captureSession != null) {
            try {
                int centerX = this.activeArrayRect.width() / 2;
                int centerY = this.activeArrayRect.height() / 2;
                int dx = (int) (this.activeArrayRect.width() / (this.zoomRatio * 2.0d));
                int dy = (int) (this.activeArrayRect.height() / (this.zoomRatio * 2.0d));
                this.zoomCropRect = new Rect(centerX - dx, centerY - dy, centerX + dx, centerY + dy);
                this.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, this.zoomCropRect);
                // CaptureListener only resets state 1 to 0 on the next result.
                this.focusState = 1;
                this.requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                this.captureSession.setRepeatingRequest(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
            } catch (CameraAccessException | IllegalStateException ignored) {
            }
        }
    }

    /**
     * Replaces the point computeMeteringRect reads; as there, only the rect's width and height
     * matter.
     */
    public void setCropRect(Rect rect) {
        this.previewRect = rect;
    }

    /**
     * A single instance serves every session through sessionCallback; its ready flag is the
     * condition createCaptureSession waits on.
     */
    public class AdEventCallback extends CameraCaptureSession.StateCallback {
        public boolean ready = false;

        @Override
        public void onConfigured(CameraCaptureSession captureSession) {
            // If the device closed while the session was configuring, the waiter is released and
            // the session is not stored.
            synchronized (AppConfig.class) {
                if (AppConfig.this.cameraDevice == null) {
                    synchronized (AppConfig.this.sessionLock) {
                        this.ready = true;
                        AppConfig.this.sessionLock.notifyAll();
                    }
                    return;
                }
                AppConfig.this.captureSession = captureSession;
                try {
                    AppConfig.this.requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                    AppConfig.this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    AppConfig.this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                    AppConfig.this.applyCommonSettings(AppConfig.this.requestBuilder, false);
                    if (AppConfig.this.captureSession != null) {
                        AppConfig.this.captureSession.setRepeatingRequest(AppConfig.this.requestBuilder.build(), AppConfig.this.captureCallback, AppConfig.this.backgroundHandler);
                    }
                } catch (CameraAccessException e) {
                    // A failed first repeating request leaves no session, and the waiter is still
                    // released below.
                    AppConfig.this.captureSession = null;
                } catch (IllegalStateException e) {
                    AppConfig.this.captureSession = null;
                }
                synchronized (AppConfig.this.sessionLock) {
                    this.ready = true;
                    AppConfig.this.sessionLock.notifyAll();
                }
                // Runs after the waiter is released, so it may overlap with createCaptureSession's
                // caller resuming; the null arguments carry no frame.
                if (AppConfig.this.previewCallback != null) {
                    AppConfig.this.previewCallback.onPreviewFrame(null, null);
                }
            }
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession captureSession) {
            synchronized (AppConfig.this.sessionLock) {
                this.ready = true;
                AppConfig.this.sessionLock.notifyAll();
            }
            AppConfig.this.cameraOpened = false;
            AppConfig.this.captureSession = null;
        }

        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {

        }
    }

    /**
     * Device lifecycle events arrive on backgroundHandler. onOpened is the only place cameraOpened
     * turns true; disconnect and error close the device and turn it false.
     */
    public final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            AppConfig.this.cameraDevice = cameraDevice;
            AppConfig.this.cameraOpened = true;
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            if (AppConfig.this.cameraDevice != null) {
                AppConfig.this.cameraDevice.close();
                AppConfig.this.cameraDevice = null;
            }
            AppConfig.this.cameraOpened = false;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int errorCode) {
            if (AppConfig.this.cameraDevice != null) {
                AppConfig.this.cameraDevice.close();
                AppConfig.this.cameraDevice = null;
            }
            AppConfig.this.cameraOpened = false;
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            AppConfig.this.cameraDevice = null;
        }
    };

    /**
     * One listener for every request, so all results pass through the same focus and capture state
     * machines.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new CaptureListener(this);

    public final AdEventCallback sessionCallback = new AdEventCallback();

    /**
     * Runs on backgroundHandler for each JPEG from captureStill. A JPEG image has one plane, whose
     * bytes are copied before the image is closed in finally; closing returns the buffer to the
     * reader, which holds at most 3. The bytes go to c_pictureCallback with a null camera, and are
     * dropped when it is null.
     */
    public ImageReader.OnImageAvailableListener imageAvailableListener = reader -> {
        Image image = reader.acquireNextImage();
        if (image == null) {
            return;
        }
        try {
            int planeCount = image.getPlanes().length;
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            if (buffer != null) {
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                if (c_pictureCallback != null) {
                    c_pictureCallback.onPictureTaken(data, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            image.close();
        }
    };
}
