/*
 * Wraps a legacy android.hardware.Camera held in camera, and most operations do nothing when it is
 * null. Callers open a device with openCamera, attach a texture with setPreviewTexture, then call
 * startPreview; orientation, mirror and flash choices are cached in fields and pushed into
 * Camera.Parameters. Tap-to-focus maps a view square through createTransform into the -1000..1000
 * area space, then calls setFocusAndMeteringAreas and startAutoFocus. Capture runs through
 * requestPicture: whichever comes first, a successful autofocus or a 1300 ms handler message,
 * calls takePicture, and internalPictureCallback then stops the preview and hands the bytes to
 * pictureCallback.
 */
package app.camera.control;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.DisplayUtil2;

/**
 * camera1 控制器：封装 android.hardware.Camera API。
 */
@SuppressWarnings("deprecation")
public class Camera1Controller {
    public Camera camera;
    public boolean flashEnabled;
    public CameraHelper.PreviewListener previewListener;
    public Rect activeRect;
    public int displayOrientation;
    public Matrix transformMatrix;
    public Matrix inverseMatrix;
    public RectF normalizedRect;
    public int viewWidth;
    public int viewHeight;
    public Handler handler;
    /**
     * True from requestPicture until takePicture runs; once cleared, a focus result that arrives
     * after the timeout capture does not shoot again.
     */
    public boolean pendingCapture = false;
    public CameraHelper.PictureCallback pictureCallback;
    /**
     * Registered as the JPEG callback; it stops the preview, so startPreview must be called again
     * to resume, and the result is dropped when data or pictureCallback is null.
     */
    public Camera.PictureCallback internalPictureCallback = (data, camera) -> {
        stopPreview();
        if (pictureCallback != null && data != null) {
            pictureCallback.onPictureTaken(data);
        }
    };
    /**
     * A failed focus does nothing here, and the delayed message 0 takes the picture instead; on
     * success that message is removed first so only one capture happens.
     */
    public Camera.AutoFocusCallback autoFocusCallback = (success, camera) -> {
        if (pendingCapture && success) {
            handler.removeMessages(0);
            takePicture(internalPictureCallback);
        }
    };
    public Camera.ErrorCallback errorCallback = (error, camera) -> {};
    public boolean mirror = false;

    public Camera1Controller(HandlerThread handlerThread) {
        Camera.PreviewCallback previewCallback = (data, camera) -> {};
        // Runs on the supplied thread's looper; message 0 is the capture timeout queued by
        // requestPicture, and openCamera posts listener callbacks here too.
        this.handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    takePicture(internalPictureCallback);
                }
            }
        };
    }

    /**
     * Returns null both when no camera is open and when the driver throws, so callers must check
     * for null.
     */
    public Camera.Parameters getParameters() {
        if (camera == null) return null;
        try {
            return camera.getParameters();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void startAutoFocus() {
        if (camera != null) {
            try {
                // Cancelling first clears any focus run in progress; any failure, such as
                // FOCUS_MODE_AUTO being rejected, is swallowed, no callback arrives, and
                // requestPicture falls back to its timeout.
                camera.cancelAutoFocus();
                Camera.Parameters params = camera.getParameters();
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(params);
                camera.autoFocus(this.autoFocusCallback);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @SuppressWarnings("deprecation")
    public final void setFocusAndMeteringAreas(Rect focusRect, Rect meteringRect) {
        if (camera == null) return;
        try {
            Camera.Parameters params = camera.getParameters();
            String focusMode = params.getFocusMode();
            // Focus areas are set only when the device allows at least one and reports a focus
            // mode; the mode switches to auto only if that mode is listed as supported.
            if (!(params.getMaxNumFocusAreas() == 0 || focusMode == null)) {
                if (app.camera.util.CameraHelper.listContains(Camera.Parameters.FOCUS_MODE_AUTO, params.getSupportedFocusModes())) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                List<Camera.Area> focusAreas = new ArrayList<>();
                // Weight 1000 is the Camera.Area maximum, and a single area carries the whole
                // request.
                focusAreas.add(new Camera.Area(focusRect, 1000));
                params.setFocusAreas(focusAreas);
            }
            if (params.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                params.setMeteringAreas(meteringAreas);
            }
            // All changes go in one setParameters call, so if it throws none of them take effect.
            camera.setParameters(params);
        } catch (Exception e) {
            // ignore
        }
    }

    public void setPreviewListener(CameraHelper.PreviewListener previewListener) {
        this.previewListener = previewListener;
    }

    @SuppressWarnings("deprecation")
    public int getDisplayRotation(int rotation, int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        // Front example: orientation 270 and rotation 90 give (270+90)%360=0, then (360-0)%360=0;
        // the outer %360 turns 360 back into 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - ((cameraInfo.orientation + rotation) % 360)) % 360;
        }
        // Back example: orientation 90 and rotation 0 give (90-0+360)%360=90; adding 360 keeps the
        // result non-negative.
        return ((cameraInfo.orientation - rotation) + 360) % 360;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            // Nulling the field turns every guarded method into a no-op until openCamera runs
            // again.
            camera = null;
        }
    }

    public void setTouchFocus(int width, int height, Rect previewRect, Rect location) {
        if (location == null) return;
        viewWidth = width;
        viewHeight = height;
        activeRect = previewRect;
        // This must run before mapToFocusRect, which reads transformMatrix, viewWidth, viewHeight
        // and activeRect.
        updateTransform(new RectF(activeRect));
        Rect mapToFocusRect = mapToFocusRect(location.right, location.bottom);
        setFocusAndMeteringAreas(mapToFocusRect, mapToFocusRect);
        startAutoFocus();
    }

    public Size[] getSupportedPreviewSizes() {
        if (camera == null) return null;
        try {
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
            Size[] previewSizeArray = new Size[previewSizes.size()];
            for (int i = 0; i < previewSizes.size(); i++) {
                Camera.Size size = previewSizes.get(i);
                // Each Camera.Size is copied into an android.util.Size; the result is null when no
                // camera is open or the query throws.
                previewSizeArray[i] = new Size(size.width, size.height);
            }
            return previewSizeArray;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public final void applyFlashMode() {
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                if (flashEnabled) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                // A rejected flash mode throws here and is ignored, which leaves the previous
                // parameters in place.
                camera.setParameters(params);
            } catch (RuntimeException e) {
                // ignore
            }
        }
    }

    public void updateInverseMatrix(int measuredWidth, int measuredHeight) {
        this.inverseMatrix = new Matrix();
        Matrix matrix = new Matrix();
        // Builds the camera-to-view matrix from the cached mirror and displayOrientation, then
        // stores its inverse in a fresh Matrix.
        app.camera.util.CameraHelper.prepareMatrix(matrix, mirror, displayOrientation,
                measuredWidth, measuredHeight);
        matrix.invert(inverseMatrix);
    }

    @SuppressWarnings("deprecation")
    public void openCamera(int cameraId) {
        // Releasing first lets this switch cameras without holding the old one; an exception from
        // Camera.open propagates because nothing here catches it.
        releaseCamera();
        camera = Camera.open(cameraId);
        camera.setErrorCallback(errorCallback);
        // Listener callbacks run later on the handler thread, not on the caller's.
        handler.post(() -> {
            if (previewListener != null) {
                previewListener.onCameraReady();
                previewListener.onPreviewStarted();
            }
        });
    }

    public void updateTransform(RectF rectF) {
        int rotation;
        Rect rect = new Rect(-1000, -1000, 1000, 1000);
        Integer orientation = this.displayOrientation;
        if (orientation == null) {
            rotation = 90;
        } else {
            rotation = orientation;
        }
        // The -1000..1000 square is the Camera.Area coordinate space; normalizedRect must be set
        // before createTransform, which fits into it.
        this.normalizedRect = new RectF(rect);
        this.transformMatrix = createTransform(this.mirror, rotation, rectF);
    }

    public RectF mapRect(RectF rectF) {
        RectF mapped = new RectF();
        // transformMatrix must already have been built by updateTransform.
        this.transformMatrix.mapRect(mapped, rectF);
        return mapped;
    }

    public final Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        // Each edge is rounded on its own with Math.round, so 12.5 becomes 13 and -12.5 becomes
        // -12.
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
        return rect;
    }

    public final Rect mapToFocusRect(int x, int y) {
        int left;
        int top;
        updateInverseMatrix(x, y);
        if (inverseMatrix == null) {
            return null;
        }
        // A fixed 144-pixel square: its left edge starts at viewWidth minus 72 and is passed to
        // DisplayUtil2.clamp with activeRect.left and activeRect.right minus 144, and the top edge
        // is handled the same way with viewHeight; the square is then mapped and rounded.
        int touchWidth = 144;
        int halfWidth = touchWidth / 2;
        int halfTouchWidth = viewWidth - halfWidth;
        left = DisplayUtil2.clamp(halfTouchWidth, activeRect.left, activeRect.right - touchWidth);
        int halfHeight = touchWidth / 2;
        int halfTouchHeight = viewHeight - halfHeight;
        top = DisplayUtil2.clamp(halfTouchHeight, activeRect.top, activeRect.bottom - touchWidth);
        return toRect(mapRect(new RectF(left, top, left + touchWidth,
                top + touchWidth)));
    }

    @SuppressWarnings("deprecation")
    public void setOrientation(int orientation) {
        // Stored even with no camera open, so that updateTransform and updateInverseMatrix use it
        // later; a failing setDisplayOrientation is logged rather than thrown.
        displayOrientation = orientation;
        if (camera != null) {
            try {
                camera.setDisplayOrientation(orientation);
            } catch (Exception e) {
                Log.e("Camera1Api", "setDisplayOrientation", e);
            }
        }
    }

    public void requestPicture(CameraHelper.PictureCallback pictureCallback) {
        // Stored before focusing because both the focus path and the timeout path read
        // pictureCallback; calling again before capture replaces it and queues another timeout
        // message.
        this.pictureCallback = pictureCallback;
        pendingCapture = true;
        startAutoFocus();
        // 对焦未成功时，超时后仍然拍照
        handler.sendEmptyMessageDelayed(0, 1300);
    }

    public Size[] getSupportedPictureSizes() {
        try {
            // There is no null check on camera here; with no camera the NullPointerException is
            // caught and null is returned.
            Camera.Parameters params = camera.getParameters();
            List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
            Size[] pictureSizeArray = new Size[pictureSizes.size()];
            for (int i = 0; i < pictureSizes.size(); i++) {
                Camera.Size size = pictureSizes.get(i);
                pictureSizeArray[i] = new Size(size.width, size.height);
            }
            return pictureSizeArray;
        } catch (Exception e) {
            return null;
        }
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        if (camera != null) {
            try {
                camera.setPreviewTexture(texture);
            } catch (Exception e) {
                // ignore
            }
            // Flash mode is reapplied after the texture is attached, even if attaching failed.
            applyFlashMode();
        }
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled;
        applyFlashMode();
    }

    @SuppressWarnings("deprecation")
    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            try {
                camera.takePicture(null, null, callback);
            } catch (RuntimeException e) {
                // ignore
            }
            // pendingCapture is cleared and onCaptureStart is reported whether or not the driver
            // accepted the request.
            pendingCapture = false;
            if (pictureCallback != null) {
                pictureCallback.onCaptureStart();
            }
        }
    }

    public final Matrix createTransform(boolean mirror, int rotation, RectF rectF) {
        Matrix matrix = new Matrix();
        // The mirror flips x before the rotation is applied.
        matrix.setScale(mirror ? -1 : 1, 1);
        matrix.postRotate(-rotation);
        // rectF is mapped in place, so the caller's RectF now holds the rotated bounds.
        matrix.mapRect(rectF);
        Matrix fitMatrix = new Matrix();
        fitMatrix.setRectToRect(rectF, normalizedRect, Matrix.ScaleToFit.FILL);
        // FILL scales each axis on its own, and setConcat applies matrix first, then fitMatrix.
        // Example with no mirror, rotation 0 and rectF 0,0,1080,1920: (0,0) maps to (-1000,-1000),
        // (540,960) to (0,0), and (1080,1920) to (1000,1000).
        matrix.setConcat(fitMatrix, matrix);
        return matrix;
    }

    public void stopPreview() {
        // Unlike startPreview this is not wrapped in try, so driver exceptions propagate.
        if (camera != null) camera.stopPreview();
    }

    public void applyParameters(Camera.Parameters params) {
        if (camera != null) {
            try {
                // Lets callers push Parameters edited from getParameters; a rejection is ignored.
                camera.setParameters(params);
            } catch (RuntimeException e) {
                // ignore
            }
        }
    }
}
