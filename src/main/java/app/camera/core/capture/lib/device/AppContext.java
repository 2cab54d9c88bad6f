/*
 * Adapts the platform Camera to ActivityOwner, holding one opened camera and forwarding most calls
 * to it. After release clears cameraDevice, nearly every method does nothing or returns null, so
 * later calls are harmless. setPreviewSize and setPictureSize only record sizes on this object;
 * setParameters reads them back, together with fallbackLevel, to retry a rejected parameter set.
 * Zoom, flash, crop, video and thumbnail settings are accepted and ignored, and the matching
 * getters return fixed values.
 */
package app.camera.core.capture.lib.device;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.AutoFocusMoveCallback;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.FaceDetectionListener;
import android.hardware.Camera.OnZoomChangeListener;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.view.SurfaceHolder;

import app.ui.model.Dimensions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of {@link ActivityOwner}.
 *
 */
public class AppContext implements ActivityOwner {
    /**
     * Read only by setParameters; at 2 a rejected parameter set is retried with the stored sizes.
     */
    public int fallbackLevel = 0;
    /**
     * Null once release has run; the null checks below depend on this.
     */
    public Camera cameraDevice = null;
    /**
     * Recorded by setPreviewSize and never sent to the camera directly; it matters only when
     * setParameters retries.
     */
    public Dimensions previewSize;
    public Dimensions pictureSize;

    /**
     * Camera.open throws a RuntimeException when the camera cannot be opened, so this constructor
     * does not complete in that case.
     */
    public AppContext(int cameraId) {
        cameraDevice = Camera.open(cameraId);
    }

    @Override
    public Parameters getParameters() {
        return cameraDevice != null ? this.cameraDevice.getParameters() : null;
    }

    @Override
    public void lock() {
        if (cameraDevice != null) {
            this.cameraDevice.lock();
        }
    }

    @Override
    public void release() {
        if (cameraDevice != null) {
            this.cameraDevice.release();
            // Clearing the field makes later calls skip the camera instead of touching a released
            // device.
            cameraDevice = null;
        }
    }

    @Override
    public void unlock() {
        if (cameraDevice != null) {
            this.cameraDevice.unlock();
        }
    }

    @Override
    public void takePicture(ShutterCallback shutterCallback, PictureCallback rawCallback, PictureCallback jpegCallback) {
        if (cameraDevice != null) {
            this.cameraDevice.takePicture(shutterCallback, rawCallback, jpegCallback);
        }
    }

    /**
     * An IOException from the camera is swallowed, so callers get no sign that reconnecting
     * failed.
     */
    @Override
    public void reconnect() {
        if (cameraDevice != null) {
            try {
                this.cameraDevice.reconnect();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Wraps the checked IOException in a RuntimeException, so callers of this method need no
     * throws clause.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        try {
            this.cameraDevice.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void stopPreview() {
        if (this.cameraDevice != null) {
            this.cameraDevice.stopPreview();
        }
    }

    @Override
    public void addCallbackBuffer(byte[] buffer) {
        if (cameraDevice != null) {
            this.cameraDevice.addCallbackBuffer(buffer);
        }
    }

    @Override
    public void setPreviewCallbackWithBuffer(PreviewCallback previewCallback) {
        if (cameraDevice != null) {
            this.cameraDevice.setPreviewCallbackWithBuffer(previewCallback);
        }
    }

    @Override
    public void autoFocus(Object callback) {
        if (cameraDevice != null) {
            // The Object must be an AutoFocusCallback, otherwise the cast throws
            // ClassCastException.
            this.cameraDevice.autoFocus((AutoFocusCallback) callback);
        }
    }

    @Override
    public void setPreviewCallback(PreviewCallback previewCallback) {
        if (cameraDevice != null) {
            this.cameraDevice.setPreviewCallback(previewCallback);
        }
    }

    @Override
    public void setZoomChangeListener(OnZoomChangeListener onZoomChangeListener) {
        if (cameraDevice != null) {
            this.cameraDevice.setZoomChangeListener(onZoomChangeListener);
        }
    }

    /**
     * Copies each platform Size into a new Dimensions list in the camera's order; returns null
     * after release.
     */
    @Override
    public List<Dimensions> getSupportedPreviewSizes() {
        if (cameraDevice != null) {
            List<Size> supportedPreviewSizes = this.cameraDevice.getParameters().getSupportedPreviewSizes();
            List<Dimensions> portabilitySizes = new ArrayList<>();
            // Each Size yields one Dimensions, so a camera listing 1920x1080 and 1280x720 produces
            // two entries with the same width and height.
            for (Iterator iterator = supportedPreviewSizes.iterator(); iterator.hasNext(); ) {
                Size size = (Size) iterator.next();
                portabilitySizes.add(new Dimensions(size.width, size.height));
            }
            return portabilitySizes;
        }
        return null;
    }

    @Override
    public void setErrorCallback(ErrorCallback errorCallback) {
        if (cameraDevice != null) {
            this.cameraDevice.setErrorCallback(errorCallback);
        }
    }

    @Override
    @TargetApi(16)
    public void setAutoFocusMoveCallback(Object callback) {
        if (cameraDevice != null) {
            this.cameraDevice.setAutoFocusMoveCallback((AutoFocusMoveCallback) callback);
        }
    }

    @Override
    public void cancelAutoFocus() {
        if (cameraDevice != null) {
            this.cameraDevice.cancelAutoFocus();
        }
    }

    @Override
    public void stopFaceDetection() {
        if (cameraDevice != null) {
            this.cameraDevice.stopFaceDetection();
        }
    }

    /**
     * Applies parameters to the camera. A ConcurrentModificationException is ignored, and any
     * other RuntimeException is dropped unless fallbackLevel is 2, which triggers one retry.
     */
    @Override
    public void setParameters(Parameters parameters) {
        if (cameraDevice != null) {
            try {
                this.cameraDevice.setParameters(parameters);
            } catch (ConcurrentModificationException ignored) {
            } catch (RuntimeException e) {
                if (this.fallbackLevel == 2) {
                    // A size that was never recorded stays as it is in the parameters.
                    if (this.previewSize != null) {
                        parameters.setPreviewSize(this.previewSize.getWidth(), this.previewSize.getHeight());
                    }
                    if (this.pictureSize != null) {
                        parameters.setPictureSize(this.pictureSize.getWidth(), this.pictureSize.getHeight());
                    }
                    this.cameraDevice.setParameters(parameters);
                }
            }
        }
    }

    @Override
    public void setDisplayOrientation(int degrees) {
        if (cameraDevice != null) {
            this.cameraDevice.setDisplayOrientation(degrees);
        }
    }

    /**
     * Like setPreviewDisplay, this turns the IOException into a RuntimeException, but it does
     * nothing after release.
     */
    @Override
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (cameraDevice != null) {
            try {
                this.cameraDevice.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    @TargetApi(17)
    public void enableShutterSound(boolean enabled) {
        if (cameraDevice != null) {
            this.cameraDevice.enableShutterSound(enabled);
        }
    }

    /**
     * Only remembers the size; setParameters uses it only when it retries.
     */
    @Override
    public void setPreviewSize(Dimensions dimensions) {
        this.previewSize = dimensions;
    }

    @Override
    public void setFallbackLevel(int level) {
        this.fallbackLevel = level;
    }

    @Override
    public void setFaceDetectionListener(Object listener) {
        if (cameraDevice != null) {
            this.cameraDevice.setFaceDetectionListener((FaceDetectionListener) listener);
        }
    }

    @Override
    public void startPreview() {
        if (cameraDevice != null) {
            this.cameraDevice.startPreview();
        }
    }

    /**
     * Same conversion as getSupportedPreviewSizes, applied to picture sizes; returns null after
     * release.
     */
    @Override
    public List<Dimensions> getSupportedPictureSizes() {
        if (cameraDevice != null) {
            List<Size> supportedPictureSizes = this.cameraDevice.getParameters().getSupportedPictureSizes();
            List<Dimensions> portabilitySizes = new ArrayList<>();
            for (Iterator iterator = supportedPictureSizes.iterator(); iterator.hasNext(); ) {
                Size size = (Size) iterator.next();
                portabilitySizes.add(new Dimensions(size.width, size.height));
            }
            return portabilitySizes;
        }
        return null;
    }

    /**
     * Only remembers the size for the retry in setParameters.
     */
    @Override
    public void setPictureSize(Dimensions dimensions) {
        this.pictureSize = dimensions;
    }

    @Override
    public void startFaceDetection() {
        if (cameraDevice != null) {
            this.cameraDevice.startFaceDetection();
        }
    }

    /**
     * Crop, video size, thumbnail size, zoom and flash mode are all accepted here and have no
     * effect.
     */
    @Override
    public void setCropRect(Rect rect) {
    }

    @Override
    public void setVideoSize(Dimensions dimensions) {
    }

    @Override
    public void setThumbnailSize(Dimensions dimensions) {
    }

    @Override
    public void setZoom(float zoom) {
    }

    @Override
    public void setFlashMode(int mode) {
    }

    /**
     * Reports 0.0 for maximum zoom whatever the camera supports.
     */
    @Override
    public float getMaxZoom() {
        return 0.0f;
    }

    @Override
    public int getFlashMode() {
        // Reports -1 for flash mode whatever has been set.
        return -1;
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    /**
     * Returns false whether or not the camera is open.
     */
    @Override
    public boolean isAvailable() {
        return false;
    }
}
