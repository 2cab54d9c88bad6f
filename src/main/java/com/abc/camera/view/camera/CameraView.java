/*
 * Hosts a camera preview built on the legacy android.hardware.Camera API, forwards touch, scale
 * and tap gestures, and drives capture, crop changes, zoom, focus and flash. Opening is
 * asynchronous: an available surface texture (or applyCropType) starts StartUpThread, which opens
 * the device and posts to the UI-thread MessageHandler; restartCamera then sizes and starts the
 * preview, and the first preview frame reaches startCapture, which sets cameraState to 3. Most
 * public entry points act only when a device exists, the view is not paused and cameraState is 3.
 * The fields are shared between the start-up thread, camera callbacks and the UI thread, with only
 * cameraState volatile. releaseCamera stops the thread, preview and device and drops the queued
 * camera messages.
 */
package com.abc.camera.view.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.selvorix.R;

import com.abc.camera.view.render.FilterRenderer;

import java.util.ArrayList;
import java.util.List;

import sugar.PreviewView;
import sugar.CropView2;
import sugar.ZoomView;
import sugar.CameraActivity;

import app.HostActivity;
import app.camera.core.impl.callback.AppConfig;
import app.schedule.callback.PlaybackControl;
import app.camera.core.impl.callback.RendererCallback;
import app.camera.core.impl.callback.SurfaceCallback;
import app.camera.core.impl.device.AppContext;
import app.camera.core.impl.device.crop.CropType;
import app.camera.core.impl.device.hardware.CameraConnectException;
import app.camera.core.impl.device.hardware.CameraOpenException;
import app.camera.core.impl.device.hardware.CameraRegistry;
import app.camera.core.impl.device.hardware.CameraStateCallback;
import app.camera.core.impl.device.hardware.CameraWrapper.CameraDevice;
import app.camera.gl.capture.CameraRenderer;
import app.camera.core.impl.settings.CameraSettings;
import app.camera.core.impl.stats.PermissionState;
import app2.StatsReporter;
import app.camera.core.impl.ui.config.StatsConfig;
import app.camera.core.impl.ui.view.CropOverlayView;
import app.camera.util.CameraHelper;
import app.camera.core.impl.util.CameraPrefs;
import app.camera.util.FeatureFlags;
import app.camera.util.Logger2;
import app.camera.core.impl.util.MathUtils;
import app.camera.core.impl.util.OrientationPolicy;
import app.camera.core.impl.util.PermissionDialog;
import app.camera.core.impl.util.ProgressCallback;
import app.ui.model.AspectRatio;
import app.ui.model.Dimensions;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.imageedit.render.ImageRenderer;
import app.menu.view.BaseActivity;
import app.menu.view.EventHub;
import app.menu.view.ProcessTask;
import app.camera.ui.guide.GuideManager;
import app.camera.ui.guide.ScaleGestureHandler;
import app.option.toolbar.CameraPanel;
import app.menu.view.camera.panel.flash.FlashDispatcher;
import app.menu.view.state.CaptureState;

/**
 * The <code>CameraView</code> class can be used to
 * embed camera functionality into any type of Android view.
 */
public class CameraView extends FrameLayout
        implements ScaleGestureHandler.GestureListener, PlaybackControl,
        SurfaceCallback, AppConfig, FilterRenderer.RenderCallback, AppContext.Companion,
        FlashDispatcher.DispatcherCallback {

    /**
     * Crop overlays.
     */
    public CropOverlayView cropView;
    /**
     * Second crop overlay: its animation listener carries the reconfiguration after a crop change
     * (MSG_CHANGE_CROP_TYPE), and it receives selectedCrop once the first frame has arrived.
     */
    public CropView2 cropView2;

    /**
     * Camera state, renderer and parameter stuff.
     */
    public Camera.Parameters cameraParameters = null;
    /**
     * Filled from the device by configurePreviewSizes on every reconfiguration; previewSizes is
     * the candidate list for the optimal picture size.
     */
    public List<Dimensions> previewSizes = null;
    /**
     * Picture sizes the device reports, also refreshed by configurePreviewSizes.
     */
    public List<Dimensions> pictureSizes = null;
    /**
     * Stored by onSurfaceTextureAvailable even when no start-up follows, so applyCropType can
     * start the camera later; startPreviewAndFocus hands it to the device.
     */
    public SurfaceTexture surfaceTexture = null;
    /**
     * Created once in initRenderer and kept across camera restarts; detachActivity only resets it.
     */
    public CameraRenderer cameraRenderer = null;
    /**
     * Rebuilt by computeTouchMatrix on every surface size change and null until then;
     * calculateFocusRect maps through it, so a focus tap before the first size change fails.
     */
    public Matrix touchMatrix = null;
    /**
     * Set true only by startCapture after the first preview frame and cleared on open, release and
     * applyCropType; zoom changes and capturePicture need it true, and surface-driven start-up
     * needs it false.
     */
    public boolean capturing = false;

    /**
     * Current camera state; -1 while the camera is not running.
     */
    public volatile int cameraState = -1;
    /**
     * Receives the gestures forwarded from scaleHandler; all of them except onCameraReady pass
     * only while a device exists, the view is not paused and cameraState is 3.
     */
    public ScaleGestureHandler.GestureListener gestureListener;
    /**
     * Created on the first MSG_CAMERA_CONFIGURED after a release, and dismissed and cleared in
     * releaseCamera, so it is shown once per open cycle.
     */
    public PermissionDialog permissionDialog = null;

    /**
     * Continuous auto-focus move callback; null when the feature is disabled.
     */
    public final Object autoFocusMoveCallback =
            FeatureFlags.continuousFocusEnabled ? new AutoFocusMoveCallbackImpl() : null;

    /**
     * The auto-focus callback; invoked after auto-focus events/requests.
     */
    public final Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallbackImpl();

    /**
     * The local message handler; runs delayed work on the UI thread.
     */
    public final Handler messageHandler = new MessageHandler();

    /**
     * The camera start-up thread, if one is running.
     */
    public StartUpThread startUpThread = null;

    /**
     * Callback handed to the camera device when the preview starts.
     */
    public final CameraStateCallback stateCallback = new CameraStateCallback();

    /**
     * The display/camera dimensions.
     */
    public Dimensions displaySize;
    /**
     * Set by configurePreviewSizes and handed to the device as its preview size.
     */
    public Dimensions surfaceSize;
    /**
     * Chosen by configurePreviewSizes and written into the parameters by applyCameraParameters;
     * also reported in the photo stats.
     */
    public Dimensions previewSize;
    /**
     * capturePicture returns early while this is null; onPictureTaken passes its height and then
     * its width to ProcessTask.
     */
    public Dimensions pictureSize;

    /**
     * Camera activity flag.
     */
    public boolean paused = true;

    /**
     * The current display orientation.
     */
    public int displayRotation = 0;

    /**
     * The flag that tells if the first preview frame was already handled.
     */
    public boolean previewCallbackBusy = false;

    /**
     * The crop type used for the camera sizes, the last requested one and the selected one.
     */
    public CropType cropType;
    /**
     * The chained assignment seeds both fields from the global CameraSettings value; lastCropType
     * keeps the last requested type so changeCropType can skip repeats, while cropType is the one
     * used for camera sizes.
     */
    public CropType lastCropType = cropType = CameraSettings.cropType;
    /**
     * Stays null until setActiveCropType or validateCropType runs; saveState calls toString on it,
     * so it must be set before the host state is saved.
     */
    public CropType selectedCrop = null;

    /**
     * The default zoom level.
     */
    public static int defaultZoom = 100;
    /**
     * Host activity set by attachActivity; the start-up thread opens the camera with it and
     * createCameraController uses its main looper, so attachActivity must come before any
     * start-up.
     */
    public Activity activity = null;
    /**
     * -1 means unknown; capturePicture replaces -1 with 0 before computing the JPEG rotation.
     */
    public int deviceOrientation = -1;
    /**
     * Created lazily on the start-up thread; configurePreviewSizes, startPreviewAndFocus,
     * resumePreview and updateAspectRatio call it directly, so they rely on it having been created
     * first.
     */
    public AppContext cameraController = null;
    /**
     * Written into the saved state and passed to PictureTakenCallback.
     */
    public int cameraType = -1;
    /**
     * Passed as the front flag to CameraHelper.getCameraId and as the mirror flag of the touch
     * matrix; toggleCamera flips it, and handleShutter captures when it is true and switches
     * cameras when it is false.
     */
    public boolean activeCamera = false;
    /**
     * When false, switchCameraIfPossible skips GuideManager.onSwitch.
     */
    public boolean cameraGuideEnabled = true;
    /**
     * Gates the renderer capture in takePicture and is stored per camera in the prefs; only
     * disableAutoFocusOnCapture turns it off.
     */
    public boolean autoFocusEnabled = true;

    /**
     * Assigned on the start-up thread or in openCamera and set to null by releaseCameraDevice;
     * every path guards or catches a null value.
     */
    public CameraDevice cameraDevice;
    /**
     * Looked up in initView; it also holds the renderer callback and saves its own state in
     * saveState.
     */
    public FilterRenderer filterRenderer;
    /**
     * Its width and height are the coordinate space for focus taps in onFocusPointSelected.
     */
    public PreviewView previewView;
    public ScaleGestureHandler scaleHandler;
    public ImageView guideImage;
    /**
     * Driven by setupZoom and updated by ZoomListener with either a zoom ratio or a scaled
     * fallback value.
     */
    public ZoomView zoomRender;
    /**
     * Cleared by detachActivity; takePicture and cancelFocus call it without a null check.
     */
    public CameraListener cameraListener;
    /**
     * The camera panel; its mode sets the flash when activeCamera is false, and
     * setMenuFunctioinManager registers this view as its callback.
     */
    public CameraPanel dispatcher;

    /**
     * Callbacks into the host for capture completion, camera switching, filter changes and the
     * selected filter.
     */
    public interface CameraListener {
        void onCaptureDone();

        void toggleCamera();

        /**
         * Receives the CameraHelper.isFrontFacing result computed in attachActivity.
         */
        void onCameraInfo(boolean hasFrontCamera);

        void onFilterChanged();

        /**
         * Read when a picture is taken; a null result makes the picture use the original filter.
         */
        FilterModel getSelectedFilter();
    }

    /**
     * Constructs a new <code>CameraView</code>.
     *
     * @param context The application context.
     */
    public CameraView(Context context, AttributeSet attributes) {

        // initView must run first because initRenderer hands previewView the renderer and
        // registers this view as its listener.
        super(context, attributes);
        initView();
        initRenderer();
        initGestureHandler();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Touches go only to scaleHandler and super.dispatchTouchEvent is never called, so child
        // views never get touch events; false (not consumed) is returned until a device exists,
        // the view is not paused and cameraState is 3.
        if ((cameraDevice == null) || (paused) || (cameraState != 3)) {

            return (false);
        }

        return (this.scaleHandler.handleTouch(ev));
    }

    public void setFlashMode(final int mode) {

        if (this.cameraDevice == null) {

            return;
        }

        // With parameters the mode is applied through them; otherwise the device sets it directly.
        // The prefs are updated in both cases, but not when there is no device.
        if (this.cameraParameters != null) {

            this.cameraDevice.setFlashMode(this.cameraParameters, mode);
        } else {

            this.cameraDevice.setFlashMode(mode);
        }
        CameraPrefs.getInstance().setFlashMode(mode);
    }

    public void setCameraGuideEnable(boolean enable) {
        cameraGuideEnabled = enable;
    }

    /**
     * Showing waits 500 ms on messageHandler, while hiding takes effect at once.
     */
    public void setCameraGuideEnable2(boolean enable) {

        if (enable) {

            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (guideImage != null) {

                        guideImage.setVisibility(VISIBLE);
                    }
                }
            }, 500);
        } else {

            if (guideImage != null) {

                guideImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Forwarded only to filterRenderer; nothing happens before it exists.
     */
    public void setIconOrientation(int orientation) {

        if (filterRenderer != null) {

            filterRenderer.setCurrentRotation(orientation);
        }
    }

    public void setListener(ScaleGestureHandler.GestureListener listener) {

        gestureListener = listener;
    }

    /**
     * Registering this view as the panel callback routes flash changes to onFlashChanged; a null
     * panel leaves any previous registration untouched.
     */
    public void setMenuFunctioinManager(CameraPanel panel) {

        this.dispatcher = panel;
        if (panel != null) {

            panel.setCallback(this);
        }
    }

    public void setOrientation(int orientation) {

        // MathUtils.adjustOrientation gets both the new value and the stored one, so the result
        // can depend on the previous orientation.
        this.deviceOrientation = MathUtils.adjustOrientation(orientation, deviceOrientation);
    }

    /**
     * Checks whether the current filter has been initialized and is ready for preview and processing.
     *
     * @return True if the renderer exists and reports itself ready.
     */
    public boolean isFilterReady() {

        // False while the renderer has not been created or does not report ready.
        return cameraRenderer != null && cameraRenderer.isReady();
    }

    /**
     * Puts the view in paused state and stops the crop animation.
     */
    public void resetPauseState() {

        this.paused = true;
        // The crop animation is cleared so that no pending animation end triggers reconfiguration
        // after pausing.
        this.cropView2.clearAnimation();
    }

    /**
     * Called when the orientation changes.
     *
     * @param orientation The new orientation.
     */
    @Override
    public void onOrientationChanged(int orientation) {

        // Acts only when OrientationPolicy allows it and the camera state is 3; state 4 and every
        // other state leave the mode unchanged.
        if (!OrientationPolicy.isAllowed()) {

            return;
        }

        int state1 = getCameraState();

        if (state1 == 4) {

            return;
        }

        if (state1 != 3) {

            return;
        }

        if (this.activity != null) {

            if (this.activity instanceof CameraActivity) {

                // Orientation values are remapped before reaching the host: 1 becomes 2, 2 becomes
                // 4, any other value passes through; for example 1 leads to setMode(2).
                if (orientation == 1) {

                    orientation = 2;
                } else if (orientation == 2) {

                    orientation = 4;
                }

                ((CameraActivity) this.activity).setMode(orientation);
            }
        }
    }

    /**
     * <code>ScaleGestureHandler.GestureListener</code> method.
     *
     * @param spanDelta The distance by which the span changed.
     */
    @Override
    public void onScale(int spanDelta, ScaleGestureDetector detector) {

        // Same guard as dispatchTouchEvent: scale gestures are dropped unless the preview is
        // running in state 3.
        if ((cameraDevice == null) || (paused) || (cameraState != 3)) {

            return;
        }

        if (this.gestureListener != null) {

            this.gestureListener.onScale(spanDelta, detector);
        }
    }

    /**
     * Processes touch events.
     */
    @Override
    public boolean onTouch(MotionEvent event) {

        // Returns false, not consuming the event, when the guard fails or no listener is set.
        if ((cameraDevice == null) || (paused) || (cameraState != 3)) {

            return (false);
        }

        if (this.gestureListener != null) {

            return (this.gestureListener.onTouch(event));
        }

        return (false);
    }

    /**
     * <code>ScaleGestureHandler.GestureListener</code> method.
     *
     * @param dX The distance along the X axis.
     * @param dY The distance along the Y axis.
     */
    @Override
    public void onDrag(float dX, float dY) {

        // Drags are dropped unless the preview is running in state 3.
        if ((cameraDevice == null) || (paused) || (cameraState != 3)) {

            return;
        }

        if (this.gestureListener != null) {

            this.gestureListener.onDrag(dX, dY);
        }
    }

    /**
     * <code>ScaleGestureHandler.GestureListener</code> method.
     */
    @Override
    public void onTap(int x, int y) {

        // Taps are dropped unless the preview is running in state 3.
        if ((cameraDevice == null) || (paused) || (cameraState != 3)) {

            return;
        }

        if (this.gestureListener != null) {

            this.gestureListener.onTap(x, y);
        }

        // The controller gets the tap even when no gesture listener is set.
        if (this.cameraController != null) {

            this.cameraController.onTap(x, y);
        }
    }

    /**
     * Initializes the gesture handler.
     */
    public void initGestureHandler() {

        // This view is the gesture handler's listener, so its gestures come back through onScale,
        // onTouch, onDrag, onTap and onTouchUp.
        this.scaleHandler = new ScaleGestureHandler(getContext(), this);
    }

    /**
     * <code>FlashDispatcher.DispatcherCallback</code> method.
     *
     * @param mode The new flash mode.
     */
    @Override
    public boolean onFlashChanged(final int mode) {

        // Flash changes from the panel apply only when the host is a CameraActivity; false is
        // always returned.
        if (this.activity instanceof CameraActivity) {

            setFlashMode(mode);
        }

        return (false);
    }

    /**
     * Detaches the listener and the panel callback and resets the renderer.
     */
    public void detachActivity() {

        // Clearing the listener first means callbacks still in flight find no listener, and the
        // panel no longer calls back into this view.
        this.cameraListener = null;

        EventHub.getInstance().unregister();
        if (this.dispatcher != null) {

            this.dispatcher.setCallback(null);
        }
        if (cameraRenderer != null) {

            cameraRenderer.reset();
        }
    }

    /**
     * Attaches the host activity and its listener.
     */
    public void attachActivity(Activity activity, CameraListener listener, RendererCallback callback) {

        // Sets the fields that StartUpThread and createCameraController read, so it must come
        // before the surface becomes available.
        this.activity = activity;
        this.cameraListener = listener;

        filterRenderer.setCallback(callback, this);

        // A fresh CameraInfo is filled by CameraHelper.isFrontFacing, and its result is reported
        // to the listener once.
        Camera.CameraInfo info = new Camera.CameraInfo();
        EventHub.getInstance().register(this);
        boolean hasFront = CameraHelper.isFrontFacing(info);
        if (this.cameraListener != null) {

            this.cameraListener.onCameraInfo(hasFront);
        }
    }

    /**
     * Applies the selected crop type and starts the camera if it is not running yet.
     */
    public void applyCropType() {

        // Applies selectedCrop and starts the camera only when none is running (state -1), no
        // start-up thread exists and a surface texture is stored; otherwise the new crop takes
        // effect at the next configurePreviewSizes.
        this.capturing = false;
        this.lastCropType = this.selectedCrop;
        // A square crop uses a 4:3 camera size: CROP_TYPE_1_1 makes cropType CROP_TYPE_4_3, every
        // other type is used as is, while lastCropType keeps the requested 1:1.
        this.cropType = this.selectedCrop == CropType.CROP_TYPE_1_1 ? CropType.CROP_TYPE_4_3 : this.selectedCrop;

        //Check if camera is already running
        if (this.cameraState == -1 && this.startUpThread == null && this.surfaceTexture != null) {

            //Start configuring camera
            this.startUpThread = new StartUpThread("CameraStartUpThread");
            this.startUpThread.start();
        }
    }

    /**
     * Updates the aspect ratio of the preview, the renderers and the overlays.
     */
    public final void updateAspectRatio() {

        // In landscape the crop ratio is used as is, in any other orientation its flip() is used;
        // all five consumers get the same value, and cameraController must already exist.
        int orientation = getResources().getConfiguration().orientation;
        AspectRatio ratio = CropType.forType(this.cropType);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            this.previewView.setAspectRatio(ratio);
            this.filterRenderer.setAspectRatio(ratio);
            this.zoomRender.setAspectRatio(ratio);
            this.cameraController.setAspectRatio(ratio);
            this.cropView2.setAspectRatio(ratio);
        } else {

            this.previewView.setAspectRatio(ratio.flip());
            this.filterRenderer.setAspectRatio(ratio.flip());
            this.zoomRender.setAspectRatio(ratio.flip());
            this.cameraController.setAspectRatio(ratio.flip());
            this.cropView2.setAspectRatio(ratio.flip());
        }
    }

    public boolean getActiveCamera() {
        return this.activeCamera;
    }

    public CropType getSelectedCrop() {

        return this.selectedCrop;
    }

    public Camera.Parameters getCameraParameters() {

        return this.cameraParameters;
    }

    public void setActiveCropType(final CropType type) {

        this.selectedCrop = type;
    }

    public void setActiveCamera(final boolean activeCamera) {
        this.activeCamera = activeCamera;
    }

    /**
     * Looks in the stored parameters first, then in the device's own parameters, then in the
     * device fallback; returns null when there is no device.
     */
    public String getFlashMode() {

        if (this.cameraParameters != null) {

            return (this.cameraParameters.getFlashMode());
        }

        return (this.cameraDevice != null ? (this.cameraDevice.getParameters() != null ? this.cameraDevice.getParameters().getFlashMode() : this.cameraDevice.getFlashModeFallback()) : null);
    }

    public int getCameraState() {
        return cameraState;
    }

    public ZoomView getZoomRender() {
        return zoomRender;
    }

    public void setBrightness(final float brightness) {

        // Ignored until the renderer exists.
        if (this.cameraRenderer != null) {

            this.cameraRenderer.setBrightness(brightness);
        }
    }

    public boolean getGuide2Visible() {

        return (this.guideImage != null && this.guideImage.getVisibility() == VISIBLE);
    }

    /**
     * @return the event data for the current photo take action (metadata).
     */
    public Bundle getPhotoTakeEventData() {

        // Null when there is no device.
        return (this.cameraDevice != null ? this.cameraDevice.getEventData() : null);
    }

    public void setFilter(FilterModel filter) {
        // Filters change only in state 3; the listener is notified even when the renderer is
        // missing.
        if (cameraState != 3) {

            return;
        }
        if (this.cameraRenderer != null) {

            this.cameraRenderer.setFilterModel(filter);
        }

        if (this.cameraListener != null) {

            this.cameraListener.onFilterChanged();
        }
    }

    public void capturePicture(final Uri outputUri) {

        // Capture needs state 3, capturing set by startCapture, a device and a chosen picture
        // size; any miss returns silently.
        if (this.cameraState != 3) {

            return;
        }

        if (this.capturing == false) {

            return;
        }

        if ((this.cameraDevice == null) || (this.pictureSize == null)) {

            return;
        }

        //Default to 0 when the device orientation is unknown
        this.deviceOrientation = (this.deviceOrientation == -1 ? 0 : this.deviceOrientation);
        // The normalised orientation is stored back, so later captures also see 0 instead of -1.
        final int cameraRotation = CameraHelper.toJpegRotation(this.deviceOrientation);

        // The rotation goes through the parameters when they exist, otherwise to the device
        // directly.
        if (this.cameraParameters != null) {

            this.cameraParameters.setRotation(cameraRotation);
            this.cameraDevice.setParameters(this.cameraParameters, 0);
        } else {

            this.cameraDevice.setRotation(cameraRotation);
        }

        // State 2 blocks gestures, filter changes and further captures until resumePreview
        // restores state 3.
        this.cameraState = 2;
        // The constructor keeps only the rotation, crop, camera flag and output URI; the
        // orientation and camera type arguments are not stored.
        final CameraView.PictureTakenCallback picCallback = new PictureTakenCallback(cameraRotation, this.selectedCrop, this.activeCamera, outputUri, this.deviceOrientation, this.cameraType);

        //Trigger action
        this.cameraDevice.takePicture(this.shutterCallback, picCallback);
        onStateChanged();
    }

    /**
     * Takes a picture when the camera is active, otherwise switches cameras.
     */
    public void handleShutter() {

        // Nothing happens without a host activity.
        if (this.activity != null) {

            //Check if camera is active
            if (this.activeCamera) {

                //Capture a new photo
                takePicture();
            } else {

                //Switch cameras
                switchCameraIfPossible();
            }
        }
    }

    /**
     * Receives the JPEG data and hands it to the processing task.
     */
    public final class PictureTakenCallback implements Camera.PictureCallback {

        /**
         * Capture settings frozen when the picture was requested, so later changes to the view do
         * not affect this picture.
         */
        public int rotation;
        public CropType cropType;
        public boolean activeCam;
        public Uri outputUri;

        public PictureTakenCallback(final int cameraRotation, final CropType cropType,
                             final boolean activeCam, final Uri outputUri, final int devOr, final int camType) {

            this.rotation = cameraRotation;
            this.cropType = cropType;
            this.activeCam = activeCam;
            this.outputUri = outputUri;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Runs when the camera delivers the JPEG bytes; the image is processed only for a
            // HostActivity host.
            Logger2.log("TakePicture");
            /*
             * Use the selected filter for this picture, or the original filter if none is selected.
             */
            final int originalFilterId = FilterCache.instance.getOriginalFilter().id;
            // getSelectedFilter asks the listener and is null without one, in which case the
            // original filter id is used.
            final int filter = (getSelectedFilter() != null ?
                    getSelectedFilter().id : originalFilterId);

            // For any other host the data is dropped, the preview is not resumed and the listener
            // is not told.
            if ((activity != null) && (activity instanceof HostActivity)) {

                final BaseActivity baseActivity = new BaseActivity((HostActivity) activity);
                // The picture height is passed before its width, next to the frozen rotation,
                // camera flag, filter id and crop type.
                final ProcessTask processTask = new ProcessTask(
                        0,
                        this.rotation,
                        pictureSize.getHeight(),
                        pictureSize.getWidth(),
                        outputUri,
                        null,
                        baseActivity,
                        this.activeCam,
                        filter,
                        this.cropType);

                // When not paused, the preview resumes at once if FeatureFlags.isWallpaper is set,
                // otherwise 300 ms later through MSG_RESUME_PREVIEW; when paused, the state stays
                // 2.
                if (!paused && FeatureFlags.isWallpaper) {
                    resumePreview();
                } else if (!paused) {
                    messageHandler.sendEmptyMessageDelayed(MessageHandler.MSG_RESUME_PREVIEW, 300L);
                }
                // The resume is scheduled before the bytes are processed, and the listener hears
                // of completion after processing returns.
                processTask.process(data);
                if (cameraListener != null) {
                    cameraListener.onCaptureDone();
                }
            }
        }
    }

    /**
     * Saves the camera type, the crop type and the renderer state.
     */
    public void saveState(final Bundle state) {

        // Stores the camera flag, the crop name and the camera type under fixed keys, then lets
        // filterRenderer add its own state; selectedCrop must be non-null here.
        state.putBoolean("activeCameraType", this.activeCamera);
        state.putString("activeAspectRatio", this.selectedCrop.toString());
        state.putInt("type", this.cameraType);
        this.filterRenderer.save(state);
    }

    /**
     * @return the open state reported by the camera device; false when there is no device.
     */
    public boolean isCameraAvailable() {

        // False when there is no device.
        return (this.cameraDevice != null ? this.cameraDevice.isOpen() : false);
    }

    /**
     * Opens and configures the camera off the UI thread.
     */
    public class StartUpThread extends Thread {

        /**
         * Written by stopThread on the UI thread and read both on this thread and in the runnable
         * it posts.
         */
        public volatile boolean stopped;

        /**
         * Constructs a new <code>StartUpThread</code> assigning the given thread name.
         *
         * @param name The thread name.
         */
        public StartUpThread(final String name) {

            super(name);
        }

        @Override
        public void run() {
            // Opens the camera off the UI thread; any exception on this thread becomes
            // MSG_CAMERA_ERROR, and all UI work is posted to messageHandler.
            final int cameraId;
            final boolean front;
            try {
                //Check if we can exit the execution
                if (this.stopped) {

                    return;
                }

                //Getting the camId
                front = activeCamera;
                // activeCamera is read once, so a toggle during start-up does not change which
                // camera is opened.
                cameraId = CameraHelper.getCameraId(new Camera.CameraInfo(), front);

                //Open the active camera
                cameraDevice = MathUtils.openCamera(activity, cameraId);
                // The crop type is checked against the supported list before the parameters are
                // read, so the sizes chosen later use a supported type.
                validateCropType();
                cameraParameters = cameraDevice.getParameters();
                // The controller is created only once and is reused on later starts.
                if (cameraController == null) {

                    createCameraController();
                }
                // The configured message is queued before the restart runnable on the same
                // handler, so updateAspectRatio and the permission handling run before the preview
                // starts.
                messageHandler.sendEmptyMessage(MessageHandler.MSG_CAMERA_CONFIGURED);

                //Apply new camera configuration on the UI thread
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // stopped is checked again because this runs later on the UI thread,
                        // possibly after releaseCamera stopped the thread.
                        if (stopped) {
                            return;
                        }
                        try {
                            // Configuration failures on the UI thread are reported like open
                            // failures.
                            restartCamera();
                        } catch (Exception e) {
                            messageHandler.sendEmptyMessage(MessageHandler.MSG_CAMERA_ERROR);
                        }
                    }
                });

                if (this.stopped) {

                    return;
                }
            } catch (Exception e) {

                //Notify about the error
                messageHandler.sendEmptyMessage(MessageHandler.MSG_CAMERA_ERROR);
            }
        }

        /**
         * Stops the thread execution.
         */
        public void stopThread() {

            // The flag stops both remaining checks and the posted restart; interrupt wakes the
            // thread if it is blocked so that join in stopStartUpThread can return.
            this.stopped = true;
            interrupt();
        }
    }

    /**
     * Notifies the camera activity when the continuous auto-focus moves.
     */
    @TargetApi(16)
    public final class AutoFocusMoveCallbackImpl implements Camera.AutoFocusMoveCallback {

        @Override
        public void onAutoFocusMoving(boolean start, Camera camera) {

            // The callback work is moved onto this view's UI queue before touching the activity.
            post(new Runnable() {

                @Override
                public void run() {

                    // Only a CameraActivity host reacts, by resetting its fragment when continuous
                    // focus starts or stops moving.
                    if ((activity != null) && (activity instanceof CameraActivity)) {

                        ((CameraActivity) activity).resetFragment();
                    }
                }
            });
        }
    }

    /**
     * Notifies the camera activity when an auto-focus run ends.
     */
    public final class AutoFocusCallbackImpl implements Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(boolean start, Camera camera) {

            // Moved onto the UI queue, as in the focus-move callback.
            post(new Runnable() {

                @Override
                public void run() {

                    // Only a CameraActivity host reacts, by resetting its fragment after an
                    // auto-focus run.
                    if ((activity != null) && (activity instanceof CameraActivity)) {

                        ((CameraActivity) activity).resetFragment();
                    }
                }
            });
        }
    }

    /**
     * Handles the camera messages on the UI thread.
     */
    public class MessageHandler extends Handler {

        /**
         * Message codes handled on the UI thread; releaseCamera removes all of them except
         * MSG_CHECK_PERMISSION.
         */
        private static final int MSG_CAMERA_CONFIGURED = 0;
        private static final int MSG_CAMERA_ERROR = 1;
        private static final int MSG_FIRST_FRAME = 2;
        private static final int MSG_REOPEN_CAMERA = 3;
        private static final int MSG_CHANGE_CROP_TYPE = 5;
        private static final int MSG_RESUME_PREVIEW = 8;
        private static final int MSG_CHECK_PERMISSION = 77;

        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                // Handles a successful open: sets the aspect ratio, shows the permission dialog
                // once, removes any leftover permission fragment and records the permission as
                // granted.
                case MSG_CAMERA_CONFIGURED: {
                    updateAspectRatio();
                    if (permissionDialog == null) {
                        permissionDialog = new PermissionDialog();
                        permissionDialog.show(0);
                    }
                    // The host context must be a FragmentActivity; commitAllowingStateLoss lets
                    // the removal run even after the host saved its state.
                    FragmentTransaction ft = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                    Fragment fragment = ((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag("CameraPermissionDialog");
                    if (fragment != null) {
                        ft.remove(fragment);
                        ft.commitAllowingStateLoss();
                    }

                    PermissionState.INSTANCE.setGranted(true);

                    // The panel is hidden when activeCamera is true and shown otherwise, and both
                    // paths notify the gesture listener.
                    if (activeCamera) {

                        resumeFocusAndPreview();
                    } else {

                        showCameraPanel();
                    }
                    break;
                }
                case MSG_CHECK_PERMISSION:
                    // Runs 100 ms after an error; when no capture is running it clears
                    // startUpThread so a later surface or applyCropType can start again, and marks
                    // permission as not granted unless the permission fragment is showing.
                    if (!capturing) {

                        startUpThread = null;
                        if (((FragmentActivity) getContext()).getSupportFragmentManager().findFragmentByTag("CameraPermissionDialog") == null) {

                            PermissionState.INSTANCE.setGranted(false);
                        }
                    }
                    break;
                case MSG_CAMERA_ERROR: {
                    // The permission check is delayed by 100 ms.
                    messageHandler.sendEmptyMessageDelayed(MSG_CHECK_PERMISSION, 100);
                    break;
                }
                case MSG_FIRST_FRAME: {

                    // The overlay shows after 300 ms; startCapture sets state 3 before the
                    // listener is told to toggle.
                    showCropView();
                    startCapture();
                    if (cameraListener != null) {

                        cameraListener.toggleCamera();
                    }
                    break;
                }
                case MSG_REOPEN_CAMERA: {

                    // The camera reopens 300 ms later on the UI thread, which leaves state 4 in
                    // place until openCamera resets it.
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            openCamera();
                        }
                    }, 300);

                    // Empty callbacks replace any crop-change listener, so a running crop
                    // animation no longer triggers reconfiguration.
                    cropView2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                }
                case MSG_CHANGE_CROP_TYPE: {
                    // The reconfiguration waits for the crop animation to end; changeCropType also
                    // schedules the same steps after 200 ms if the state is not yet 3.
                    cropView2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            try {

                                // Sizes, aspect ratio and preview restart run in that order, since
                                // the ratio consumers and the preview both need the new sizes.
                                configurePreviewSizes();
                                updateAspectRatio();
                                startPreviewAndFocus();
                            } catch (Exception e) {

                                messageHandler.sendEmptyMessage(MessageHandler.MSG_CAMERA_ERROR);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    break;
                }
                case MSG_RESUME_PREVIEW: {

                    // Scheduled 300 ms after a capture; it brings the state back from 2 to 3.
                    resumePreview();
                    break;
                }
                default:
                    break;
            }

        }
    }

    /**
     * Empty shutter callback passed to takePicture.
     */
    public final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        // A non-null shutter callback is handed to takePicture; it does no work.
        @Override
        public void onShutter() {
        }
    };

    /**
     * Reports the first preview frame once per preview start.
     */
    private class PreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // previewCallbackBusy is reset in startPreviewAndFocus, so each preview start sends
            // MSG_FIRST_FRAME exactly once.
            if (cameraDevice != null && !previewCallbackBusy) {

                previewCallbackBusy = true;
                messageHandler.sendEmptyMessage(MessageHandler.MSG_FIRST_FRAME);
            }
        }
    }

    /**
     * Installed by startPreviewAndFocus and removed in stopPreview, releaseCamera and
     * releaseCameraDevice.
     */
    public final Camera.PreviewCallback previewCallback = new PreviewCallback();

    /**
     * <code>ScaleGestureHandler.GestureListener</code> method.
     */
    @Override
    public void onCameraReady() {

        // Unlike the other gesture methods this has no state guard; it runs whenever the panel is
        // shown or hidden.
        if (gestureListener != null) {

            this.gestureListener.onCameraReady();
        }
    }

    /**
     * <code>ScaleGestureHandler.GestureListener</code> method.
     */
    @Override
    public void onTouchUp(final int pointerCount) {

        // Touch-up events are dropped unless the preview is running in state 3.
        if ((cameraDevice == null) || (paused) || (cameraState != 3)) {

            return;
        }

        if (this.gestureListener != null) {

            this.gestureListener.onTouchUp(pointerCount);
        }
    }

    /**
     * Triggers the auto-focus procedure.
     */
    @Override
    public void startAutoFocus() {

        // An open device focuses directly; otherwise, when not paused and FOCUS_MODE_AUTO is
        // supported, the parameters switch to auto focus first. Any exception, including a missing
        // device, is caught and the call does nothing.
        try {

            if (this.cameraDevice.isOpen() == true) {

                this.cameraDevice.autoFocus(this.autoFocusCallback);
            } else if ((this.paused == false) && (this.cameraParameters != null) && (this.cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO) == true)) {

                this.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                this.cameraDevice.setParameters(this.cameraParameters, 0);
                this.cameraDevice.autoFocus(this.autoFocusCallback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the focus and metering areas and switches back to continuous focus.
     */
    @Override
    public void setContinuousAutoFocus() {

        try {

            // Does nothing while paused or without parameters.
            if ((this.paused == false) && (this.cameraParameters != null)) {

                boolean updated = false;
                // Setting a null area list returns the camera to its own default areas; updated
                // records whether any list was cleared.
                if (this.cameraParameters.getMaxNumFocusAreas() > 0) {

                    //Reset focus areas.
                    this.cameraParameters.setFocusAreas(null);
                    updated = true;
                }

                if (this.cameraParameters.getMaxNumMeteringAreas() > 0) {

                    //Reset metering areas.
                    this.cameraParameters.setMeteringAreas(null);
                    updated = true;
                }

                // Continuous-picture focus is chosen only when some areas were cleared and the
                // mode is supported; the parameters are applied either way.
                if ((updated == true) && (this.cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true)) {

                    this.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                this.cameraDevice.setParameters(this.cameraParameters, 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onBackPressed() {

        // Always returns false after finishing the host.
        if (this.activity != null) {

            this.activity.finish();
        }

        return (false);
    }

    @Override
    public void onFinish() {

        // Reports RESULT_OK and closes the host; the activity must be attached.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    /**
     * Restarts the camera.
     */
    public final void restartCamera() {

        // Does nothing without a device; otherwise it sets the display rotation, computes sizes
        // and starts the preview.
        if (this.cameraDevice != null) {

            final WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // The display rotation is turned into degrees with the configuration and then into the
            // camera display orientation; computeTouchMatrix reads the stored value at the next
            // size change.
            final int rotation = CameraHelper.getRotationDegrees(display.getRotation(), getResources().getConfiguration());
            this.displayRotation = CameraHelper.getDisplayOrientation(rotation);

            //Set display orientation and start the preview
            this.cameraDevice.setRotation(this.displayRotation);
            configurePreviewSizes();
            startPreviewAndFocus();
        }
    }

    /**
     * Called when the preview surface texture is ready.
     */
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture) {

        // The texture is stored even when start-up is skipped.
        this.surfaceTexture = surfaceTexture;

        // Start-up happens only when no capture is running, no start-up thread exists and the view
        // is not paused, so resumeInteraction must come before this callback for the camera to
        // start here.
        if ((surfaceTexture != null) && (this.capturing == false) && (this.startUpThread == null) && (this.paused == false)) {

            //Start configuring camera
            this.startUpThread = new StartUpThread("CameraStartUpThread");
            this.startUpThread.start();
        }
    }

    /**
     * Called when the preview surface changes its dimensions.
     *
     * @param width  The surface width in pixels.
     * @param height The surface height in pixels.
     */
    @Override
    public void onSizeChanged(final int width, final int height) {

        // The touch matrix uses the activeCamera and displayRotation values at the time of this
        // call.
        computeTouchMatrix(width, height);
    }

    /**
     * Called when the surface has been released.
     */
    @Override
    public void onSurfaceRelease() {

        // Stops the device preview without changing cameraState, and releases the controller.
        if (this.cameraDevice != null) {

            this.cameraDevice.stopPreview();
        }

        if (this.cameraController != null) {

            this.cameraController.onRelease();
        }
    }

    @Override
    public void onPreviewStopped() {

        // The controller stays disabled until it is started again by startPreviewAndFocus or
        // resumePreview.
        if (this.cameraController != null) {

            this.cameraController.setEnabled(false);
        }
    }

    @Override
    public void onPreviewReset() {

        if (this.cameraDevice == null) {

            return;
        }

        // Does nothing without a device.
        this.cameraDevice.onConfigure();
    }

    /**
     * Leaves the paused state.
     */
    public void resumeInteraction() {

        // Only clears paused and does not start the camera; start-up still comes from the surface
        // callback or applyCropType.
        this.paused = false;
    }

    /**
     * Cancels the renderer and notifies the listener.
     */
    public void cancelFocus() {

        // Acts only in state 3; cameraListener must be set here.
        if (this.cameraState != 3) {

            return;
        }

        if (cameraRenderer != null) {

            cameraRenderer.cancel();
        }

        cameraListener.onFilterChanged();
    }

    public void enterStoppingState() {
        // Only state 3 moves to 4 and queues a reopen, so repeated calls while stopping do
        // nothing.
        if (cameraState == 4) {

            return;
        }

        if (cameraState == 3) {

            cameraState = 4;
            messageHandler.sendEmptyMessage(MessageHandler.MSG_REOPEN_CAMERA);
        }
    }

    public final void createCameraController() {

        // Runs on the activity's main looper and reports into cropView and this view.
        this.cameraController = new AppContext(this.activity.getMainLooper(), this.cropView, this, false);
    }

    /**
     * Switches between the cameras when a front camera exists.
     *
     * @return always false.
     */
    @Override
    public boolean switchCameraIfPossible() {

        // Switching needs a front camera, as reported by CameraHelper.isFrontFacing.
        final Camera.CameraInfo info = new Camera.CameraInfo();
        final boolean hasFrontCamera = CameraHelper.isFrontFacing(info);

        //When front camera are unavailable
        if (!hasFrontCamera) {

            return (false);
        }

        // toggleCamera flips activeCamera only in state 3, so a switch during capture,
        // reconfiguration or stopping is ignored.
        if (toggleCamera() == true) {

            final boolean active = getActiveCamera();
            // The new camera choice is saved before enterStoppingState queues the reopen that
            // opens it 300 ms later.
            CameraPrefs.getInstance().setFront(active);
            enterStoppingState();
            if (active) {

                resumeFocusAndPreview();
            } else {

                // When the panel is in mode 3, its callback gets onChanged(0) before the panel is
                // shown.
                if (this.dispatcher != null && this.dispatcher.getMode() == 3 && this.dispatcher.getCallback() != null) {

                    this.dispatcher.getCallback().onChanged(0);
                }

                showCameraPanel();
            }

            if (cameraGuideEnabled) {
                GuideManager.onSwitch(getContext());
            }
        }

        // The result is always false, even when the camera switched.
        return (false);
    }

    /**
     * Sets the focus and metering areas.
     *
     * @param focusRect    The focus <code>Rect</code> in camera coordinates.
     * @param meteringRect The metering <code>Rect</code> in camera coordinates.
     */
    public final void setFocusAreas(final Rect focusRect, final Rect meteringRect) {

        // Any exception in here is caught, so a failing parameter update leaves the camera as it
        // was.
        try {

            //The camera is paused
            if (this.paused == true) {

                //Do nothing
                return;
            }

            //The camera parameters are not available
            if (this.cameraParameters == null) {

                return;
            }

            String focusMode = this.cameraParameters.getFocusMode();

            // Focus areas are set only when the device accepts at least one and a focus mode is
            // set; auto focus is chosen first if supported.
            if ((this.cameraParameters.getMaxNumFocusAreas() != 0) && (focusMode != null)) {

                //Change focus mode
                if (CameraHelper.listContains(Camera.Parameters.FOCUS_MODE_AUTO, this.cameraParameters.getSupportedFocusModes())) {

                    this.cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                List<Camera.Area> autoFocusAreaList = new ArrayList<Camera.Area>();
                // A single area with weight 1000, the top of the Camera.Area weight range, so it
                // alone decides focus.
                autoFocusAreaList.add(new Camera.Area(focusRect, 1000));

                this.cameraParameters.setFocusAreas(autoFocusAreaList);
            }

            // Metering is set independently of focus, using its own rectangle.
            if (this.cameraParameters.getMaxNumMeteringAreas() > 0) {

                List<Camera.Area> autoFocusAreaList = new ArrayList<Camera.Area>();
                autoFocusAreaList.add(new Camera.Area(meteringRect, 1000));

                this.cameraParameters.setMeteringAreas(autoFocusAreaList);
            }

            // Both area updates are applied in one call.
            this.cameraDevice.setParameters(this.cameraParameters, 1);
        } catch (Exception e) {
        }
    }

    /**
     * Ignored while paused or without a device.
     */
    @Override
    public void onFocusPointSelected(int x, int y) {

        if (this.paused == true) {

            return;
        }

        if (this.cameraDevice == null) {

            return;
        }

        if (this.cameraDevice.isOpen()) {

            // When the device reports open, a metering rectangle is built from the tap, with x
            // mirrored when activeCamera is true; for a 1080-wide preview and x = 300, mirrored
            // left is 780 and bottom 300, else left is 300 and bottom 780.
            int left = this.activeCamera ? this.previewView.getWidth() - x : x;
            int bottom = this.previewView.getWidth() - left;
            final Rect meteringRect = new Rect(0, 0, y, bottom);
            cameraDevice.setMeteringRect(meteringRect);
        } else {

            // Otherwise the tap becomes one mapped square used for both focus and metering.
            final Rect focusRect = calculateFocusRect(x, y, this.previewView.getWidth(), this.previewView.getHeight());
            setFocusAreas(focusRect, focusRect);
        }
    }

    /**
     * Setup the Zoom.
     */
    public final void setupZoom() {
        // Does nothing without a device; with parameters, zoom is set up only when supported.
        if (cameraDevice == null) return;
        if (cameraParameters != null) {
            if (!cameraParameters.isZoomSupported())
                return;

            // The current zoom index picks the displayed value from the zoom ratio list, which the
            // camera gives in hundredths, so 100 is 1x.
            List<Integer> zoomRatios = cameraParameters.getZoomRatios();
            final int maxZoom = cameraParameters.getMaxZoom();
            final int zoom = cameraParameters.getZoom();
            if (zoomRender != null) {
                zoomRender.setZoomMax(maxZoom);
                zoomRender.setZoom(zoom);
                zoomRender.setZoomValue(zoomRatios.get(zoom));
                // A new listener is set on every preview start.
                zoomRender.setOnZoomChangeListener(new ZoomListener());
            }
            return;
        }
        // Without parameters the scale is in defaultZoom units: a fallback maximum of 4 gives a
        // range up to 400, starting at 100.
        final int maxZoom = (int) cameraDevice.getMaxZoomFallback();
        if (zoomRender != null) {
            zoomRender.setZoomMax(maxZoom * defaultZoom);
            zoomRender.setZoom(defaultZoom);
            zoomRender.setZoomValue(defaultZoom);
            zoomRender.setOnZoomChangeListener(new ZoomListener());
        }
    }

    /**
     * The listener for changing the zoom.
     */
    public class ZoomListener implements ZoomView.OnZoomChangeListener {

        @Override
        public void onZoomChanged(int p) {

            // Changes apply only while not paused, in state 3, with a device and an active
            // capture.
            if (paused == true) {

                return;
            }
            if (cameraDevice != null && cameraState == 3 && capturing) {

                // With parameters, p is a zoom index; the ratio is shown only when the list has an
                // entry at p.
                if (cameraParameters != null) {
                    cameraParameters.setZoom(p);
                    cameraDevice.setParameters(cameraParameters, 0);
                    final List<Integer> ratios = cameraParameters.getZoomRatios();
                    if (ratios != null && ratios.size() > p) {
                        zoomRender.setZoomValue(ratios.get(p));
                    }
                } else {
                    // Without parameters, values below defaultZoom are raised to it and divided by
                    // it, so p = 250 gives 2.5 and p = 50 gives 1.0.
                    if (p < defaultZoom) {
                        p = defaultZoom;
                    }
                    zoomRender.setZoomValue(p);
                    cameraDevice.onZoomScale(p * 1.0f / defaultZoom);
                }
            }
        }

        @Override
        public void onZoomStart() {

        }

        @Override
        public void onZoomEnd() {

        }
    }

    /**
     * Registers the focus callbacks that match the current focus mode.
     */
    public final void setupFocusMode() {

        // Acts only when continuous focus is enabled and parameters exist; the move callback is
        // non-null under the same flag.
        if (this.cameraParameters != null && FeatureFlags.continuousFocusEnabled) {

            if (this.cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

                // Continuous-picture mode gets the move callback; auto mode runs one focus pass
                // instead.
                this.cameraDevice.setAutoFocusMoveCallback((Camera.AutoFocusMoveCallback) autoFocusMoveCallback);
            } else if (this.cameraParameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {

                this.cameraDevice.autoFocus(this.autoFocusCallback);
            }
        }
    }

    /**
     * Calculates a 144 pixel focus <code>Rect</code> around the given point.
     *
     * @param x             The focus center in preview coordinates.
     * @param y             The focus center in preview coordinates.
     * @param surfaceWidth  The preview width in pixels.
     * @param surfaceHeight The preview height in pixels.
     * @return The corresponding <code>Rect</code> in camera coordinates.
     */
    public final Rect calculateFocusRect(final int x, final int y, int surfaceWidth, int surfaceHeight) {

        // A 144-pixel square centred on the tap is clamped inside the surface; for x = 30, y = 500
        // on 1080 by 1920, l = 0 and t = 428, giving 0,428 to 144,572.
        int l = MathUtils.clamp(x - 72, 0, surfaceWidth - 144);
        int t = MathUtils.clamp(y - 72, 0, surfaceHeight - 144);

        final RectF rectF = new RectF(l, t, l + 144, t + 144);
        // The square moves from view space into camera space through the inverted matrix from
        // computeTouchMatrix.
        this.touchMatrix.mapRect(rectF);

        Rect rect = new Rect();
        // The mapped floats are turned into an integer Rect by MathUtils.rectFToRect.
        MathUtils.rectFToRect(rectF, rect);

        return (rect);
    }

    /**
     * Starts a capture in the renderer and stores the capture settings.
     */
    public void takePicture() {

        // Acts only in state 3; the renderer captures only when autoFocusEnabled is true, and
        // cameraListener must be set.
        if (this.cameraState != 3) {

            return;
        }

        if (this.cameraRenderer != null && autoFocusEnabled) {

            this.cameraRenderer.capture();
        }
        this.cameraListener.onFilterChanged();
        // The flag is stored for the camera in use and copied to CaptureState.
        if (this.activeCamera) {
            CameraPrefs.getInstance().setBeautyFrontCamera(autoFocusEnabled);
        } else {
            CameraPrefs.getInstance().setBeautyBackCamera(autoFocusEnabled);
        }
        CaptureState.autoFocusEnabled = this.autoFocusEnabled;
    }

    /**
     * Called when the activity should release the camera.
     */
    public void releaseCamera() {

        // Stopping and joining the start-up thread first keeps it from assigning a device after
        // the release; when a thread existed this sets state 3, so the check below still sees a
        // running state.
        stopStartUpThread();

        //Check if the camera is available
        if ((this.cameraDevice != null) && (this.cameraState != -1)) {

            this.cameraDevice.onConfigure();

            //Release listeners
            this.cameraDevice.setPreviewCallback(null);
        }
        // The filter renderer is released before the preview stops and the device is freed;
        // stopPreview resets the state to -1.
        this.filterRenderer.release();
        stopPreview();
        releaseCameraDevice();
        this.cameraParameters = null;

        // Queued camera messages are dropped so nothing reconfigures after release; runnables
        // posted with post or postDelayed, and MSG_CHECK_PERMISSION, are not removed here.
        this.messageHandler.removeMessages(MessageHandler.MSG_CAMERA_CONFIGURED);
        this.messageHandler.removeMessages(MessageHandler.MSG_CAMERA_ERROR);
        this.messageHandler.removeMessages(MessageHandler.MSG_REOPEN_CAMERA);
        this.messageHandler.removeMessages(MessageHandler.MSG_CHANGE_CROP_TYPE);
        this.messageHandler.removeMessages(MessageHandler.MSG_RESUME_PREVIEW);
        this.messageHandler.removeMessages(MessageHandler.MSG_FIRST_FRAME);

        if (this.cameraController != null) {
            this.cameraController.stop();
        }
        this.capturing = false;

        // Clearing the dialog lets the next MSG_CAMERA_CONFIGURED create and show it again.
        if (this.permissionDialog != null) {

            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
    }

    public final void initView() {
        // Inflates the layout into this frame and looks up the child views; cropView2 gets a
        // colored camera drawable wrapped by ProgressCallback.wrap.
        FrameLayout.inflate(getContext(), R.layout.d9, this);
        this.previewView = this.findViewById(R.id.tj);
        this.zoomRender = this.findViewById(R.id.b87);
        this.filterRenderer = this.findViewById(R.id.qi);
        this.cropView = this.findViewById(R.id.sw);
        this.cropView2 = this.findViewById(R.id.gk);
        this.cropView2.setBlackPaintColor(R.color.si);
        this.cropView2.setCameraDrawable(ProgressCallback.wrap(getResources().getDrawable(R.drawable.apo), getResources().getColor(R.color.h8)));
        this.guideImage = this.findViewById(R.id.yf);
    }

    public final void initRenderer() {

        // The renderer is created only once and uses center-crop scaling; this view serves as both
        // of its callbacks.
        if (this.cameraRenderer == null) {

            this.cameraRenderer = new CameraRenderer(this.previewView, this, this, getContext());
            this.cameraRenderer.setScaleType(ImageRenderer.ScaleType.CENTER_CROP);
        }
        // This view becomes the preview's surface listener, which brings it
        // onSurfaceTextureAvailable, onSizeChanged and onSurfaceRelease.
        this.previewView.setListener(this);
        this.previewView.setGLRenderer(this.cameraRenderer);
    }

    /**
     * Reopens the camera on the main thread.
     *
     * @return false when paused, true otherwise.
     */
    public boolean openCamera() {

        // Reopens synchronously on the UI thread; returns false only when paused and true
        // otherwise, even when opening failed.
        if (this.paused == true) {

            return (false);
        }

        this.capturing = false;
        //Release the camera
        stopPreview();
        releaseCameraDevice();
        this.cameraParameters = null;

        //Getting the camId
        final boolean active = this.activeCamera;
        // The current activeCamera, already toggled by switchCameraIfPossible, picks the camera
        // id.
        int cameraId = CameraHelper.getCameraId(new Camera.CameraInfo(), active);

        //Open the active camera
        try {

            this.cameraDevice = MathUtils.openCamera(this.activity, cameraId);
            validateCropType();
            this.cameraParameters = this.cameraDevice.getParameters();
            // The configured message is queued; when the device is not reported open,
            // restartCamera below runs before that message is handled.
            this.messageHandler.sendEmptyMessage(MessageHandler.MSG_CAMERA_CONFIGURED);

            // An open device gets 300 ms before the preview restarts; otherwise the restart runs
            // at once.
            if (cameraDevice.isOpen()) {

                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        restartCamera();
                    }
                }, 300);
            } else {

                restartCamera();
            }
        } catch (CameraOpenException e) {

            // Only open and connect failures are caught here, and both become MSG_CAMERA_ERROR;
            // other exceptions reach the caller.
            this.messageHandler.sendEmptyMessage(MessageHandler.MSG_CAMERA_ERROR);
        } catch (CameraConnectException e) {

            this.messageHandler.sendEmptyMessage(MessageHandler.MSG_CAMERA_ERROR);
        }

        return (true);
    }

    /**
     * Computes the picture, preview, surface and display sizes and passes them to the camera.
     */
    public final void configurePreviewSizes() {

        // Stops the preview (state -1) and releases the controller before reading sizes; the
        // device and controller must both exist.
        stopPreview();

        this.cameraController.onRelease();

        this.cameraDevice.onConfigure();

        //Getting the supported sizes
        this.previewSizes = this.cameraDevice.getPreviewSizes();
        List<Dimensions> sizes = this.pictureSizes = this.cameraDevice.getPictureSizes();
        // The picture size is chosen from the device preview and picture lists for the current
        // crop ratio.
        this.pictureSize = CameraHelper.getOptimalPictureSize(this.previewSizes, sizes, CropType.forType(this.cropType));
        // The crop ratio as width over height: 4:3 gives about 1.333, and the screen size is the
        // target.
        final float aspectRatio = (float) CropType.forType(cropType).getRatioWidth() / CropType.forType(cropType).getRatioHeight();
        final Dimensions surfaceDims = new Dimensions(MathUtils.getScreenSize().x, MathUtils.getScreenSize().y);
        final double ratio = aspectRatio;
        // previewSize and displaySize come from the same call with the same arguments, so they are
        // equal.
        this.previewSize = CameraHelper.getLargestSize(surfaceDims, ratio);

        //Compute surface and display sizes
        this.surfaceSize = CameraHelper.getOptimalPreviewSize(surfaceDims, ratio);
        this.displaySize = CameraHelper.getLargestSize(surfaceDims, ratio);

        // The device gets surfaceSize as its preview size and displaySize as its picture size;
        // applyCameraParameters later writes previewSize and pictureSize into the parameters.
        this.cameraDevice.setPreviewSize(this.surfaceSize);
        this.cameraDevice.setPictureSize(this.displaySize);
        if (cameraRenderer != null) {

            cameraRenderer.setPreviewSize(this.displaySize);
        }
    }

    /**
     * Falls back to the first supported crop type when the current one is not supported.
     */
    public final void validateCropType() {

        // A null or empty list leaves everything unchanged; otherwise an unsupported type falls
        // back to the first supported one everywhere, including the global setting, the prefs and
        // selectedCrop.
        List<CropType> supported = CameraRegistry.getInstance().getSupportedCropTypes();
        if (supported != null && supported.size() > 0 && !supported.contains(this.cropType)) {

            this.cropType = supported.get(0);
            this.lastCropType = supported.get(0);
            CameraSettings.cropType = supported.get(0);
            CameraPrefs.getInstance().setCropType(this.cropType);
            this.selectedCrop = this.cropType;
        }
    }

    public final void computeTouchMatrix(int width, int height) {
        // A fresh matrix replaces the old one; the camera-to-view transform uses the current
        // mirror flag and displayRotation.
        this.touchMatrix = new Matrix();
        boolean mirror = activeCamera;
        Matrix matrix = new Matrix();
        CameraHelper.computeMatrix(matrix, mirror, displayRotation, width, height);
        // Touch points are mapped with the inverse of the camera-to-view matrix.
        matrix.invert(this.touchMatrix);
    }

    /**
     * Marks the preview as running and applies the flash mode.
     */
    public final void startCapture() {

        // While paused nothing changes, so the state stays as stopPreview left it and capturing
        // stays false.
        if (this.paused == true) {

            return;
        }

        this.capturing = true;

        //Update state
        this.cameraState = 3;
        // With activeCamera set, handleShutter calls takePicture right away, and state 3 lets it
        // run.
        if (this.activeCamera) {

            handleShutter();
        }

        // activeCamera forces flash mode 1; otherwise the panel's mode is used when a panel
        // exists.
        if (this.activeCamera) {
            setFlashMode(1);
        } else if (this.dispatcher != null) {

            setFlashMode(this.dispatcher.getMode());
        }

        if (cameraRenderer != null) {

            cameraRenderer.onCapture();
        }
    }

    /**
     * Trigger preview start/restart and auto-focusing.
     */
    public final void startPreviewAndFocus() {

        // Order matters: state callback and texture first, then sizes, then the preview callback
        // with the first-frame flag cleared, so startPreview reports exactly one first frame.
        this.cameraDevice.setStateCallback(this.stateCallback);
        this.cameraDevice.setPreviewTexture(this.surfaceTexture);
        applyCameraParameters();
        this.cameraDevice.setPreviewCallback(this.previewCallback);
        this.previewCallbackBusy = false;
        this.cameraDevice.startPreview();
        // The controller gets the parameters as they are after applyCameraParameters.
        this.cameraController.setSurface(this.cameraParameters, this.cameraDevice);
        this.cameraController.startPreview();
        // Focus and zoom are set up last, after the preview is running.
        setupFocusMode();
        setupZoom();
    }

    /**
     * Stops a previous available configuration thread.
     */
    public final void stopStartUpThread() {

        // join blocks the caller until the thread ends; if interrupted, the reference is kept.
        try {

            //Stop configuration thread
            if (this.startUpThread != null) {

                this.startUpThread.stopThread();
                //Wait the end of the thread execution
                this.startUpThread.join();
                this.startUpThread = null;

                //Restore state
                this.cameraState = 3;
            }
        } catch (InterruptedException e) {
        }
    }

    /**
     * Resumes the preview and starts the camera controller.
     */
    public final void resumePreview() {

        // The controller surface is reset before the device preview restarts; the first-frame flag
        // is not cleared, so no MSG_FIRST_FRAME follows.
        this.cameraController.resetSurface();
        this.cameraDevice.startPreview();
        this.cameraController.startPreview();

        this.cameraState = 3;
    }

    /**
     * Applies the preview and picture sizes, through the parameters when they are available.
     */
    public final void applyCameraParameters() {

        // Stats are reported first; without parameters the sizes go straight to the device.
        reportPhotoStats();
        if (this.cameraParameters == null) {
            this.cameraDevice.applyPreviewSize(this.previewSize);
            this.cameraDevice.applyPictureSize(this.pictureSize);
            return;
        }
        // Null sizes are skipped, so the parameters keep their earlier values.
        if (this.previewSize != null) {

            this.cameraParameters.setPreviewSize(this.previewSize.getWidth(), this.previewSize.getHeight());
        }
        if (this.pictureSize != null) {

            this.cameraParameters.setPictureSize(this.pictureSize.getWidth(), this.pictureSize.getHeight());
        }
        this.cameraDevice.setParameters(this.cameraParameters, 2);
    }

    /**
     * Hides the camera panel and notifies the gesture listener.
     */
    public final void resumeFocusAndPreview() {

        // Does nothing without a panel.
        if (this.dispatcher != null) {

            this.dispatcher.hideAll();
            onCameraReady();
        }
    }

    /**
     * Stop the current preview.
     */
    public final void stopPreview() {

        //Check if the camera is available
        if ((this.cameraDevice != null) && (this.cameraState != -1)) {

            // The device is touched only when the state is not -1, and the preview callback is
            // removed before stopping.
            this.cameraDevice.setPreviewCallback(null);
            this.cameraDevice.stopPreview();
        }

        //Update state
        this.cameraState = -1;

        // The state becomes -1 even without a device, and the controller is released either way.
        if (this.cameraController != null) {

            this.cameraController.onRelease();
        }
    }

    public final void releaseCameraDevice() {
        if (this.cameraDevice != null) {

            // Callbacks are cleared before CameraRegistry releases the camera, so no late callback
            // reaches this view.
            this.cameraDevice.setCallback(null);
            this.cameraDevice.setStateCallback(null);
            this.cameraDevice.setPreviewCallback(null);
            CameraRegistry.getInstance().release();
            this.cameraDevice = null;

            //Update state
            this.cameraState = -1;

            // Without a device nothing happens, and the state and controller are left as they are.
            if (this.cameraController != null) {

                this.cameraController.stop();
            }
        }
    }

    /**
     * Toggles the active camera.
     *
     * @return True if the camera was toggled; false otherwise.
     */
    public boolean toggleCamera() {

        // Only state 3 flips activeCamera; for example false becomes true, and the result is true.
        if (this.cameraState == 4) {

            return (false);
        }

        if (this.cameraState == 3) {

            //Toggle camera
            this.activeCamera ^= true;

            return (true);
        }

        return (false);
    }

    /**
     * Changes the crop type and reconfigures the preview.
     *
     * @param type The new crop type.
     */
    public void changeCropType(final CropType type) {

        //The crop type is still the same
        final CropType previous = this.lastCropType;
        // The same type as the last request does nothing; a null last type always proceeds.
        if (previous != null && type == previous) {

            return;
        }

        //Start the crop transformation
        this.cameraState = 7;
        this.lastCropType = type;
        // Square requests keep a 4:3 cropType and turn 16:9 into 4:3, other current types stay as
        // they are; for example 16:9 with 1:1 gives 4:3.
        if (type == CropType.CROP_TYPE_1_1) {

            if (this.cropType == CropType.CROP_TYPE_16_9) {

                this.cropType = CropType.CROP_TYPE_4_3;
            }
        } else {

            this.cropType = type;
        }

        //Trigger animation
        this.messageHandler.sendEmptyMessage(MessageHandler.MSG_CHANGE_CROP_TYPE);
        // A fallback after 200 ms that reconfigures unless the state is already 3, setting it to 3
        // first; exceptions are ignored.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (cameraState != 3)
                {
                    //Update state
                    cameraState = 3;

                    try {
                        configurePreviewSizes();
                        updateAspectRatio();
                        startPreviewAndFocus();
                    } catch (Exception e) {
                    }
                }
            }
        }, 200);

    }

    /**
     * Turns off the renderer capture on takePicture.
     */
    public void disableAutoFocusOnCapture() {

        // Only turns the flag off; nothing in this class turns it back on.
        this.autoFocusEnabled = false;
    }

    /**
     * Called right after takePicture in capturePicture; it does no work.
     */
    @Override
    public void onStateChanged() {

    }

    /**
     * @param message The message to be shown.
     */
    @Override
    public void onMessage(String message) {

    }

    /**
     * Shows crop surface.
     */
    public final void showCropView() {

        // Runs 300 ms later; the overlay gets selectedCrop, so a 1:1 request shows as square while
        // the camera uses 4:3, and cameraRenderer must exist.
        postDelayed(new Runnable() {
            @Override
            public void run() {

                filterRenderer.setVisibility(VISIBLE);
                cropView2.setCropType(selectedCrop);
                cameraRenderer.show();
            }
        }, 300);
    }

    public final void showCameraPanel() {

        // Does nothing without a panel; otherwise shows it and notifies the gesture listener.
        if (this.dispatcher != null) {

            this.dispatcher.showAll();
            onCameraReady();
        }
    }

    /**
     * Reports the current photo image sizes.
     */
    public final void reportPhotoStats() {

        // Reports only when both sizes are known and stats are enabled; a null model or brand is
        // sent as an empty string.
        if ((this.previewSize != null) && (this.pictureSize != null) && (StatsConfig.isEnabled())) {

            //Populate extras
            final Bundle extras = new Bundle();
            extras.putInt("picture_width_l", this.pictureSize.getWidth());
            extras.putInt("picture_height_l", this.pictureSize.getHeight());
            extras.putInt("preview_width_l", this.previewSize.getWidth());
            extras.putInt("preview_height_l", this.previewSize.getHeight());
            String model = Build.MODEL;
            String brand = Build.BRAND;
            extras.putString("device_model_s", (model != null ? model : ""));
            extras.putString("device_brand_s", (brand != null ? brand : ""));

            //Report current photo image sizes
            StatsReporter.report(67274101, extras);
        }
    }

    public void setFilterOnRenderer(FilterModel filter) {

        // Unlike setFilter this goes to filterRenderer and has no state check.
        if (this.filterRenderer != null) {

            this.filterRenderer.setFilter(filter);
        }
    }

    public FilterModel getSelectedFilter() {
        // Null when no listener is attached, which makes captures use the original filter.
        final CameraListener listener = this.cameraListener;
        return listener != null ? listener.getSelectedFilter() : null;
    }
}
