/*
 * Declares every camera operation the capture code calls, so callers can hold one abstract device
 * handle whatever backs it: reading and writing parameters, wiring preview output and frame
 * callbacks, focus, face detection, zoom, flash, picture capture, and lock, unlock, reconnect and
 * release. Sizes pass in and out as Dimensions rather than platform size objects. Focus and
 * face-detection callbacks are typed as Object, so each implementation must cast them to whatever
 * its camera expects.
 */
package app.camera.core.capture.lib.device;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.OnZoomChangeListener;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.os.Bundle;
import android.view.SurfaceHolder;

import app.ui.model.Dimensions;

import java.io.IOException;
import java.util.List;

public interface ActivityOwner {
	Parameters getParameters();

	void setCropRect(Rect rect);

	void setDisplayOrientation(int degrees);

	void setPreviewCallback(PreviewCallback previewCallback);

	void setThumbnailSize(Dimensions dimensions);

	boolean isAvailable();

	void setPreviewDisplay(SurfaceHolder surfaceHolder) throws IOException;

	Bundle getExtras();

	void cancelAutoFocus();

	void enableShutterSound(boolean enabled);

	void startPreview();

	void startFaceDetection();

	void stopFaceDetection();

	void stopPreview();

	void release();

	void reconnect() throws IOException;

	void addCallbackBuffer(byte[] buffer);

	void lock();

	void unlock();

	float getMaxZoom();

	void setZoom(float zoom);

	int getFlashMode();

	void setFlashMode(int mode);

	void takePicture(ShutterCallback shutterCallback, PictureCallback rawCallback, PictureCallback jpegCallback);

	/**
	 * The callback is an Object, so a value of the wrong type fails only when an implementation
	 * casts it.
	 */
	void autoFocus(Object callback);

	void setErrorCallback(ErrorCallback errorCallback);

	void setPictureSize(Dimensions dimensions);

	void setZoomChangeListener(OnZoomChangeListener onZoomChangeListener);

	void setVideoSize(Dimensions dimensions);

	void setPreviewTexture(SurfaceTexture surfaceTexture);

	void setParameters(Parameters parameters);

	void setPreviewSize(Dimensions dimensions);

	List<Dimensions> getSupportedPreviewSizes();

	List<Dimensions> getSupportedPictureSizes();

	/**
	 * The level is stored for an implementation to consult when applying parameters fails;
	 * AppContext retries only at level 2.
	 */
	void setFallbackLevel(int level);

	void setAutoFocusMoveCallback(Object callback);

	void setPreviewCallbackWithBuffer(PreviewCallback previewCallback);

	void setFaceDetectionListener(Object listener);

    /**
     * Checked exception that a constructor can throw to say this device type cannot be used, which
     * lets CountingInputStream fall back to AppContext.
     */
    public class Companion extends Exception {
    }
}
