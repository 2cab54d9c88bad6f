/*
 * Drives one camera through the camera2 API: it opens a device, builds a capture session over a
 * preview surface and a JPEG ImageReader, runs a repeating preview request, and sends a single
 * still capture whose bytes reach a PictureCallback. The device and the surfaces can become ready
 * in either order. createCaptureSession stores the surfaces even when no device exists yet, and
 * onOpened then calls createSessionIfReady. Most state changes on the background handler thread,
 * while preview-started notices are posted to the main looper. A tap is mapped into sensor
 * coordinates by a matrix that setTouchArea rebuilds, and triggerAutoFocus uses it for the AF
 * region.
 */
package app.camera.control;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.camera.util.DisplayUtil2;

/**
 * All state is in public fields shared by the callbacks below, so the code assumes they run on the
 * one background handler thread.
 */
public class Camera2Api {

    // -------------------------------------------------------------------------
    // Camera manager and handlers
    // -------------------------------------------------------------------------
    public CameraManager cameraManager;

    /**
     * Camera callbacks, session creation and repeating-request changes all run on this handler's
     * looper, which comes from the HandlerThread passed to the constructor.
     */
    public Handler backgroundHandler;
    /**
     * Used only to deliver onPreviewStarted on the UI thread; release() sets it to null, which
     * onConfigured checks for.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // -------------------------------------------------------------------------
    // Camera device and session
    // -------------------------------------------------------------------------
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;

    // -------------------------------------------------------------------------
    // Session configuration
    // -------------------------------------------------------------------------

    // Output surfaces of the capture session
    public List<Surface> surfaces;

    // Quality (range is 0-100)
    public Integer jpegQuality = 95;

    // -------------------------------------------------------------------------
    // Preview / capture
    // -------------------------------------------------------------------------
    public Surface previewSurface;
    /**
     * JPEG output target for still captures, created in setPreviewTexture and added to the
     * session's surface list.
     */
    public ImageReader imageReader;
    public boolean flashEnabled;

    // Output image size
    public Point captureSize;

    // Listeners
    public CameraHelper.PreviewListener previewListener;
    /**
     * Set by takePicture; it receives onCaptureStart, then either the JPEG bytes or null when the
     * still request cannot be built.
     */
    public CameraHelper.PictureCallback inputBitmap;

    // -------------------------------------------------------------------------
    // Preview size
    // -------------------------------------------------------------------------
    public Point previewSize;

    // -------------------------------------------------------------------------
    // Camera characteristics and request builder
    // -------------------------------------------------------------------------
    public CameraCharacteristics characteristics;
    /**
     * Holds the last preview builder, so triggerAutoFocus can read its crop region and add AF
     * settings before startPreview builds requests from it.
     */
    public CaptureRequest.Builder requestBuilder;

    // Synchronization for camera close
    public final ConditionVariable cameraLock = new ConditionVariable();

    // OnImageAvailableListener method that is called when data is available.
    public final ImageReader.OnImageAvailableListener imageAvailableListener = reader -> {
        // A JPEG image has a single plane, so plane 0 holds the whole encoded file.
        Image img = null;
        try {
            img = reader.acquireNextImage();
            if (img == null) return;
            ByteBuffer buffer = img.getPlanes()[0].getBuffer();
            if (buffer != null) {
                // remaining() is the encoded length, so the array fits the JPEG exactly and no
                // trailing buffer space is copied.
                byte[] data = new byte[buffer.remaining()];
                buffer.get(data);
                if(inputBitmap!=null) inputBitmap.onPictureTaken(data);
            }
        } catch (AssertionError | Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally returns the slot to the reader, which holds at most 5 images;
            // with no free slots, acquireNextImage would fail for later captures.
            if (img != null) img.close();
        }
    };

    // Tracks the camera device state and starts the session once it is opened
    public final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            // Storing the device first lets createSessionIfReady see it, so a surface list
            // supplied earlier by setPreviewTexture now gets its session.
            Camera2Api.this.cameraDevice = cameraDevice;
            createSessionIfReady();
            cameraOpening = true;
            if(previewListener!=null)
                previewListener.onCameraReady();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // Mark camera as no longer opening and clean up
            cameraOpening = false;
            // The device is closed here as well as dropped, so the camera service releases it
            // before any later openCamera.
            cameraDevice.close();
            Camera2Api.this.cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int errorCode) {
            // Clean up
            cameraOpening = false;
            cameraDevice.close();
            Camera2Api.this.cameraDevice = null;
        }

        @Override
        public void onClosed(@NonNull CameraDevice cameraDevice) {
            // Notify that the camera is closed and allow reopening
            cameraOpening = false;
            // Releases a closeCamera() call blocked on cameraLock; this is the only place the lock
            // is opened.
            cameraLock.open();
        }
    };

    // Stores the configured session and notifies the preview listener
    public final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
            // Stored before the post, so setRepeatingRequest and sendCaptureRequest can use the
            // session at once; starting the preview is left to the listener or to a later
            // startPreview.
            captureSession = cameraCaptureSession;

            if(mainHandler==null)return;
            mainHandler.post(() -> {
                // The device may have closed between configuration and the time the main thread
                // runs this, and then no listener call is made.
                if (cameraDevice == null) {
                    return;
                }
                if(previewListener!=null)
                    previewListener.onPreviewStarted();
            });
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
            // A failed configuration leaves no usable session, so the device is closed too and a
            // fresh openCamera is needed.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }           
        }
    };

    // Closes the camera device and clears the session state
    public final Runnable closeCameraRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the background thread so it is ordered with the camera callbacks; onClosed
            // then opens cameraLock, but only if a device existed to close.
            if(cameraDevice!=null)
                cameraDevice.close();
            cameraDevice = null;
            captureSession = null;
            // Clearing surfaces stops a later onOpened from creating a session over surfaces from
            // the old preview texture.
            surfaces = null;
        }
    };

    // Auto focus status (0: preview, 4: waiting for focus before capture)
    public int captureState = 0;
    /**
     * True while AF reports anything other than passive scan, e.g. an active scan or a locked
     * state after a trigger.
     */
    public boolean afActive = false;
    public boolean pictureRequested = false;
    /**
     * Counts result frames: while a picture is pending and AF is passive-scanning, case 0 takes
     * one attempt per frame, 10 by default.
     */
    public int maxFocusAttempts = 10;
    public int focusAttempts = maxFocusAttempts;
    public boolean cameraOpening = false;
    /**
     * Starts at 0, so the first check in case 4 passes at once, since the current time is far more
     * than 1300 ms after the epoch; after a capture, new captures are held off for 1300 ms.
     */
    public long lastAfTime;

    public final CameraCaptureSession.CaptureCallback captureCallback =
            new CameraCaptureSession.CaptureCallback() {

                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                                               CaptureRequest request,
                                               TotalCaptureResult result) {

                    // aeState is read but no step below uses it.
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);

                    if (afState != null) {
                        afActive = (afState != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN);
                    }

                    // The state is worked out fresh on every frame from afActive and
                    // pictureRequested, so a value set inside the switch holds only for that pass.
                    if (afActive && pictureRequested) {
                        captureState = 4;
                    } else captureState = 0;

                    switch (captureState) {
                        case 0:
                            // A picture is requested while focus is still scanning: wait a limited number of frames
                            if (pictureRequested) {
                                if (focusAttempts > 0) {
                                    focusAttempts--;
                                } else {
                                    captureState = 4;
                                    focusAttempts = maxFocusAttempts;
                                }
                            }
                            break;

                        case 4:
                            // The 1300 ms gap matches the fallback delay in takePicture, so the
                            // AF-driven path and the timed message do not both capture within that
                            // window.
                            if (lastAfTime == -1 || System.currentTimeMillis() - lastAfTime >= 1300) {
                                captureState = 0;
                                // captureStill clears pictureRequested, so on the next frame
                                // captureState goes back to 0.
                                captureStill();
                                lastAfTime = System.currentTimeMillis();
                            }
                            break;
                    }


                }
            };

    // ===============================
    // Focus areas
    // ===============================

    public Rect cropRegion = null;
    /**
     * focusArea and activeArea are both set by setTouchArea, and both must be non-null before
     * triggerAutoFocus will set an AF region.
     */
    public Rect focusArea = null;

    public Rect activeArea;

    // ================================
    // Constructor / lifecycle
    // ================================

    public Camera2Api(Context context, HandlerThread handlerThread) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Message 0 is the capture fallback posted by takePicture; it runs captureStill even when
        // no AF frame has triggered a capture.
        backgroundHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0){
                    captureStill();
                }
            }
        };
    }

    // ================================
    // Open camera
    // ================================

    public void openCamera(final String cameraId, CameraCharacteristics characteristics) {

        this.characteristics = characteristics;

        // With a device already open, only the preview is rebuilt and the ready callback is
        // repeated; the given camera id is not checked against the open device.
        if (cameraDevice != null) {
            startPreview();
            if(previewListener!=null)
                previewListener.onCameraReady();
            return;
        }

        if (cameraOpening) {
            // While cameraOpening is set, the call retries itself every 100 ms on the background
            // handler until that flag clears or a device is present.
            backgroundHandler.postDelayed(() -> {
                openCamera(cameraId, characteristics);
            }, 100);
            return;
        }

        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result comes back through deviceStateCallback on backgroundHandler; an
                    // access failure is dropped, so in that case no callback fires at all.
                    getCameraManager().openCamera(cameraId, deviceStateCallback, backgroundHandler);
                } catch (CameraAccessException ignored){

                }
            }
        });
    }


    // ================================
    // Capture
    // ================================

    public void setCaptureSize(Point captureSize){
        // Must be set before setPreviewTexture, which sizes the ImageReader from it.
        this.captureSize=captureSize;
    }


    public void takePicture(CameraHelper.PictureCallback callback){
        inputBitmap = callback;
        pictureRequested=true;
        // Fallback timer: if the capture callback has not captured within 1300 ms, message 0 runs
        // captureStill; captureStill then removes any message still pending.
        backgroundHandler.sendEmptyMessageDelayed(0, 1300);
    }

    /**
     * Builds a one-shot still request that targets only the ImageReader, sends it, and then stops
     * the repeating preview, so the preview stays frozen until startPreview is called again.
     */
    public final void captureStill() {

        if (inputBitmap != null) {
            inputBitmap.onCaptureStart();
        }

        CaptureRequest.Builder builder = null;

        try {
            builder =
                    createRequestBuilder(CameraDevice.TEMPLATE_STILL_CAPTURE);

            // A null builder means no device is open; the caller still gets onPictureTaken(null),
            // so it does not wait forever.
            if (builder == null) {
                stopRepeatingRequest();
                if (inputBitmap != null) {
                    inputBitmap.onPictureTaken(null);
                }
                return;
            }

            builder.addTarget(imageReader.getSurface());
            builder.set(
                    CaptureRequest.CONTROL_CAPTURE_INTENT,
                    CaptureRequest.CONTROL_CAPTURE_INTENT_STILL_CAPTURE);
            // Both triggers are set to idle so the still request does not start a new precapture
            // or focus scan.
            builder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            builder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            // byteValue is exact for the 0 to 100 range that the quality field keeps.
            builder.set(CaptureRequest.JPEG_QUALITY, jpegQuality.byteValue());

            // Torch mode keeps the flash on for the whole exposure rather than firing it as a
            // strobe.
            builder.set(
                    CaptureRequest.FLASH_MODE,
                    (flashEnabled && characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))
                            ? CaptureRequest.FLASH_MODE_TORCH
                            : CaptureRequest.FLASH_MODE_OFF);

        } catch (CameraAccessException e) {
            e.printStackTrace();
            stopRepeatingRequest();
            if (inputBitmap != null) {
                inputBitmap.onPictureTaken(null);
            }
            return;
        }

        // The still request uses captureCallback too, so its result also passes through the AF
        // state logic.
        sendCaptureRequest(builder.build(), captureCallback);

        // Removes the pending fallback so a second capture is not fired after this one.
        backgroundHandler.removeMessages(0);

        pictureRequested = false;
        // Stops the preview, so its frames do not keep passing through captureCallback after the
        // still has been sent.
        stopRepeatingRequest();
    }


    // ================================
    // Preview size
    // ================================

    public void setPreviewSize(Point previewSize) {
        this.previewSize = previewSize;
    }

    // ================================
    // Characteristics
    // ================================

    public void setCharacteristics(CameraCharacteristics characteristics, RectF sensorRectF) {

        // The active pixel array is the target rectangle of the view-to-sensor mapping, and AF
        // regions are given in its coordinates.
        Rect sensorArray =
                characteristics.get(
                        CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        Integer orientation =
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // When the sensor reports no orientation, 90 degrees is assumed.
        if (orientation == null) orientation = 90;

        // sensorRect must be set before buildTransformMatrix, which reads it as the destination of
        // its rectangle mapping.
        sensorRect = new RectF(sensorArray);

        Integer lensFacing =
                characteristics.get(CameraCharacteristics.LENS_FACING);

        transformMatrix = buildTransformMatrix(
                lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT,
                orientation,
                sensorRectF
        );
    }

    // ================================
    // Capture
    // ================================

    public void sendCaptureRequest(CaptureRequest request,
                                   CameraCaptureSession.CaptureCallback callback) {
        // Without a session the request is dropped silently, and the callback never fires for it.
        if (captureSession == null) {
            return;
        }
        try {
            captureSession.capture(request, callback, backgroundHandler);
        } catch (Exception ignored) {}
    }

    // ================================
    // Preview
    // ================================

    public CaptureRequest.Builder createRequestBuilder(int template)
            throws CameraAccessException {

        if (cameraDevice == null) {
            return null;
        }

        // Returns null instead of throwing when no device is open; callers treat null as "camera
        // not ready".
        return cameraDevice.createCaptureRequest(template);
    }

    public void startPreview() {
        try {
            requestBuilder =
                    createRequestBuilder(CameraDevice.TEMPLATE_PREVIEW);

            if (requestBuilder == null) {
                return;
            }
            // May add an AF trigger START and AE precapture START to the builder, and reports
            // whether it did.
            boolean focusTriggered = triggerAutoFocus();

            if (previewSurface != null) {
                requestBuilder.addTarget(previewSurface);
            }

            // build() takes a snapshot, so this request keeps the START triggers while the builder
            // is reset to idle for the repeating request; repeating a START trigger would restart
            // the focus scan on every frame.
            CaptureRequest triggerRequest = requestBuilder.build();

            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);

            setRepeatingRequest(requestBuilder.build(), captureCallback);

            // The trigger is sent once as a single capture, and the repeating request carries the
            // same AF mode and regions without the trigger.
            if (focusTriggered) {
                sendCaptureRequest(triggerRequest, captureCallback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ================================
    // Focus
    // ================================

    public boolean triggerAutoFocus() {

        // Needs startPreview to have created the builder first, otherwise nothing is changed.
        if (requestBuilder == null) return false;

        cropRegion =
                requestBuilder.get(
                        CaptureRequest.SCALER_CROP_REGION);

        // With no crop region set on the builder, the full active array is used.
        if (cropRegion == null) {
            cropRegion =
                    characteristics.get(
                            CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }

        // Without a tapped area, the focus mode is continuous-picture and no trigger is sent.
        if (focusArea == null || activeArea == null || cropRegion == null) {
            requestBuilder.set(
                    CaptureRequest.CONTROL_AF_MODE,
                    CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            return false;
        }

        requestBuilder.set(
                CaptureRequest.CONTROL_MODE,
                CameraMetadata.CONTROL_MODE_AUTO);

        requestBuilder.set(
                CaptureRequest.CONTROL_AF_MODE,
                CameraMetadata.CONTROL_AF_MODE_AUTO);

        Rect realFocusRect = computeFocusRect();

        // 1000 is the highest metering weight camera2 allows.
        MeteringRectangle focusRect =
                new MeteringRectangle(realFocusRect, 1000);

        requestBuilder.set(
                CaptureRequest.CONTROL_AF_REGIONS,
                new MeteringRectangle[]{focusRect});

        requestBuilder.set(
                CaptureRequest.CONTROL_AF_TRIGGER,
                CameraMetadata.CONTROL_AF_TRIGGER_START);

        requestBuilder.set(
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);

        return true;
    }

    // ================================
    // Session
    // ================================

    public void createCaptureSession(List<Surface> surfaces) {

        // With no handler, for example after release(), no session can be created, so an open
        // device is closed instead of left idle.
        if (backgroundHandler == null) {
            // If the camera is open but there is no handler we must close it.
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            return;
        }

        backgroundHandler.post(() -> {

            // Stored even when the device is not open yet, so onOpened can build the session later
            // through createSessionIfReady.
            this.surfaces = surfaces;

            // Camera might have not opened yet.
            if (cameraDevice == null || surfaces == null) {
                return;
            }

            try {
                cameraDevice.createCaptureSession(
                        surfaces,
                        sessionStateCallback,
                        backgroundHandler);
            } catch (CameraAccessException e) {
                // Failed to create the capture session.
                cameraDevice.close();
                cameraDevice = null;
            }
        });
    }

    // ================================
    // Flash
    // ================================

    public void setFlashEnabled(boolean enabled) {
        this.flashEnabled = enabled;
    }

    // ================================
    // Repeating request
    // ================================

    public void setRepeatingRequest(CaptureRequest request,
                                    CameraCaptureSession.CaptureCallback callback) {
        if (captureSession == null) {
            return;
        }
        // Posted so the session call runs on the background thread; any failure is dropped
        // silently.
        backgroundHandler.post(() -> {
            try {
                captureSession.setRepeatingRequest(
                        request,
                        callback,
                        backgroundHandler);
            } catch (Exception ignored) {}
        });
    }

    public void stopRepeatingRequest() {
        if (captureSession != null) {
            try {
                // Also ends the preview frames that drive captureCallback, so AF-based capture
                // checks stop until the preview restarts.
                captureSession.stopRepeating();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    // ================================
    // Coordinate mapping
    // ================================

    public RectF sensorRect;
    /**
     * Maps coordinates of the preview area to active-array coordinates; it is rebuilt on every
     * setTouchArea call.
     */
    public Matrix transformMatrix;

    // Touch position used for the focus area
    public int touchX, touchY;


    public final Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        // Each edge is rounded on its own, e.g. left 10.4 becomes 10 and right 20.5 becomes 21.
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
        return rect;
    }

    public void setDebugMode(boolean debugMode) {}


    // ================================
    // RELEASE
    // ================================

    public void release() {

        // Removing everything also cancels the takePicture fallback message and any retry posted
        // by openCamera.
        if (backgroundHandler != null) {
            backgroundHandler.removeCallbacksAndMessages(null);
            backgroundHandler = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }


    /**
     * Set the touch area information
     * @param touchX int x touch position
     * @param touchY int y touch position
     * @param imageArea size and position of image/preview
     * @param characteristics metrics of camera sensor
     */
    public void setTouchArea(int touchX,
                             int touchY,
                             Rect imageArea,
                             CameraCharacteristics characteristics) {

        this.touchX = touchX;
        this.touchY = touchY;

        // The same rectangle serves as the clamping bounds and as the marker that a tap is
        // present.
        this.activeArea = imageArea;
        this.focusArea = imageArea;

        // A copy is passed because buildTransformMatrix changes the rectangle it is given in
        // place.
        setCharacteristics(characteristics, new RectF(activeArea));
    }

    public RectF mapToSensor(RectF rect) {
        RectF mapped = new RectF();
        // The matrix includes a rotation, so mapRect returns the bounding box of the rotated
        // corners.
        transformMatrix.mapRect(mapped, rect);
        return mapped;
    }

    public final Rect computeFocusRect() {

        int relX = touchX;
        int relY = touchY;

        // The focus square's side is one fifth of the area's width; e.g. a width of 1080 gives
        // 216.
        int bufferSize = activeArea.width() / 5;

        // Clamp the focus square so it stays inside the active area
        int x = DisplayUtil2.clamp(relX - bufferSize / 2, activeArea.left, activeArea.right - bufferSize);
        // With a 1080x1440 area starting at 0,0, a tap at (540,720) gives a square starting at
        // (432,612), since 540-108 and 720-108 both lie inside the bounds 0..864 and 0..1224.
        int y = DisplayUtil2.clamp(relY - bufferSize / 2, activeArea.top, activeArea.bottom - bufferSize);

        RectF touchDomain = new RectF(x, y, x + bufferSize, y + bufferSize);

        RectF sensorRect = mapToSensor(touchDomain);

        return toRect(sensorRect);
    }

    public final Matrix buildTransformMatrix(boolean frontFacing, int rotation, RectF viewRect) {

        Matrix matrix = new Matrix();

        // Front cameras are mirrored horizontally before the rotation.
        matrix.setScale(frontFacing ? -1f : 1f, 1f);
        // A rotation of -90 sends (x,y) to (y,-x), so a 1080x1440 rect becomes x 0..1440, y
        // -1080..0.
        matrix.postRotate(-rotation);

        // The view rect is overwritten in place with its mirrored and rotated bounds.
        matrix.mapRect(viewRect);

        Matrix matrix2 = new Matrix();
        // FILL stretches each axis on its own, so that for a 4000x3000 sensor, x is scaled by
        // 4000/1440 and y by 3000/1080.
        matrix2.setRectToRect(viewRect, sensorRect, Matrix.ScaleToFit.FILL);

        // The flip and rotation apply first, then the stretch; the view centre (540,720) goes to
        // (720,-540) and then to sensor (2000,1500).
        matrix.setConcat(matrix2, matrix);
        return matrix;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setPreviewTexture(SurfaceTexture texture){
        // A new Surface and ImageReader are made on every call, and the previous ones are not
        // released here.
        this.previewSurface = new Surface(texture);

        // Up to 5 JPEG images can be held at once before the listener must close them.
        imageReader = ImageReader.newInstance(captureSize.x, captureSize.y,
                ImageFormat.JPEG, 5);

        // Set a listener to handle available images
        imageReader.setOnImageAvailableListener(imageAvailableListener, backgroundHandler);

        List<Surface> surfaces = new ArrayList<>();
        surfaces.add(previewSurface); // Add the preview surface
        // The session gets both outputs; the preview requests target the first and the still
        // request targets the second.
        surfaces.add(imageReader.getSurface());

        createCaptureSession(surfaces);
    }

    public void closeCamera() {
        // The lock is reset before the post, so only an onClosed after this call can release the
        // wait.
        cameraLock.close();
        backgroundHandler.post(closeCameraRunnable);
        // Blocks the calling thread for up to 2 s; on the background handler thread the runnable
        // could not run until the wait timed out, and with no open device onClosed never fires, so
        // the full 2 s passes.
        if (!cameraLock.block( 2000)) {
            Log.e("Camera2Api", "Timeout closing camera");
        }
    }

    public void setPreviewListener(CameraHelper.PreviewListener listener){
        previewListener=listener;
    }

    public final void createSessionIfReady() {
        // Only the callback's thread calls this, once the device exists; if the surfaces are not
        // set yet, createCaptureSession builds the session later.
        if (cameraDevice != null && surfaces != null) {
            try {
                cameraDevice.createCaptureSession(
                        surfaces,
                        sessionStateCallback,
                        backgroundHandler);
            } catch (CameraAccessException e) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
    }

}
