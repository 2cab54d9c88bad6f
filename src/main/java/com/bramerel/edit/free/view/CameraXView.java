/*
 * Drives a camera preview screen made of a GL preview surface plus a grid overlay, a focus ring, a
 * hint label and a loading overlay, all inflated from one layout. Lifecycle events from
 * bindLifecycle start, stop and release the CameraHelper, and helper classes reach private state
 * through the static access methods. The chosen AspectRatio feeds computeSizes (preview and
 * picture sizes), computeFocusArea (the tappable focus region) and updateOrientation (the
 * renderer's input rectangle), so it must be set before those can do anything. A capture starts in
 * prepareCapture, and its bytes arrive in handleCapturedBytes, which rotates, mirrors, filters,
 * crops and saves them on a background task, then reports the paths to captureListener on the UI
 * thread.
 */
package com.bramerel.edit.free.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import bolts.Task;

import cn.selvorix.R;

import com.abc.camera.view.focus.FocusRingView;

import sugar.GLPreviewView;
import sugar.GridOverlayView;
import sugar.LoadingFrameLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.core.ui.util.StringDecoder;
import app.camera.control.CameraHelper;
import app.core.base.camera.control.listener.CaptureListener;
import app.core.base.camera.control.listener.ProgressCallback;
import app.core.base.camera.control.orientation.DeviceOrientation;
import app.camera.core.preview.gl.render.Builder;
import app.core.base.camera.storage.image.ImageSaver;
import app.schedule.callback.SurfaceListener;
import app.camera.core.base.util.ConfigStore;
import app.camera.util.MediaFileUtils;
import app.core.common.ui.ToastUtil;
import app.imageedit.render.BitmapCanvas;
import app.imageedit.render.ImageRenderer;
import app.imageedit.render.TextureHelper;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;
import app.camera.view.ProgressRequestBody;
import app.photo.edit.free.camera.NoOpCameraCallback;
import app.camera.view.AdEventDispatcher;
import app.photo.edit.free.camera.MainHandler;
import app.photo.base.editor.camera.CapturePictureCallback;
import app.photo.edit.free.camera.CountdownTask;
import app.camera.control.DisplaySizeProvider;
import app.photo.base.editor.camera.GlViewListener;
import app.photo.base.editor.camera.HeightOutFilterProvider;
import app.photo.edit.free.camera.HideShutterCallback;
import app.ui.model.AspectRatio;
import app.photo.base.editor.result.CaptureResult;

public final class CameraXView extends FrameLayout implements LifecycleObserver {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Main-thread handler that runs delayedRunnable and the delayed messages 1001, 1002 and 1004;
     * onStop removes only the runnable, while onDestroy clears everything queued.
     */
    public final MainHandler handler = new MainHandler(this, Looper.getMainLooper());
    public CaptureListener captureListener;
    public Uri captureUri;
    /**
     * Given to the renderer's setCompletionListener whenever the camera switches or the ratio
     * changes with restart, so the renderer calls back once the new frames are drawn.
     */
    public Builder.CompletionListener refreshCallback = new HideShutterCallback(this);
    public CameraHelper cameraManager;
    /**
     * Region of the view, in view pixels, where a tap may trigger focus; rebuilt by
     * computeFocusArea and also handed to the helper in focusAt.
     */
    public Rect focusArea = new Rect();
    public AspectRatio aspectRatio;
    public GridOverlayView gridView;
    public FocusRingView focusRingView;
    public TextView hintView;
    public LoadingFrameLayout loadingView;
    public GLPreviewView glView;
    /**
     * Filter strength: the preview renderer gets it as is through setBlurRadius, while a capture
     * divides it by 100 to get the filter intensity, so 100 gives 1.0.
     */
    public int filterPercent = 100;
    /**
     * Orientation last passed to applyAspectRatio; a non-zero value lets computeFocusArea
     * letterbox the focus region instead of using the whole display.
     */
    public int filterOrientation;
    /**
     * Copy of the ACTION_DOWN event, made with obtain because the framework reuses the event
     * objects it dispatches.
     */
    public MotionEvent downEvent;
    public StatusListener statusListener;
    public CameraHelper.PictureCallback pictureCallback = new CapturePictureCallback(this);
    public ProgressCallback glListener = new GlViewListener();
    public boolean focusBusy;
    /**
     * -1 means no orientation has been set; prepareCapture turns -1 into 0 so processCaptured
     * never adds -1 to the sensor rotation.
     */
    public int rotationDegrees = -1;
    public boolean fromGallery;
    public Builder cameraRenderer;
    public FilterModel currentFilter;
    public SurfaceTexture surfaceTexture;
    public boolean gridViewVisible;
    public boolean cameraFront;
    public boolean viewReady;
    public boolean flashOn;
    public boolean capturing;
    public boolean previewReady;
    public boolean initialized;
    public boolean restartPending;
    /**
     * Delay in milliseconds, 3000 by default, replaced by each prepareCapture call and by
     * accessSetAutoFocusDelay.
     */
    public long autoFocusDelay = 3000L;
    /**
     * Touch gesture state read by processTouch: 0 allows a tap to focus, and 2 makes every
     * non-down event be ignored.
     */
    public int touchState;
    /**
     * Letterbox offsets of focusArea inside the display, written only by computeFocusArea.
     */
    public int offsetX;
    public int offsetY;
    public SurfaceListener surfaceListener = new AdEventDispatcher(this);
    public NoOpCameraCallback cameraParams = new NoOpCameraCallback();
    public ProgressRequestBody orientationListener = new ProgressRequestBody(this);
    /**
     * Both points start at 720x720 and are updated in place by computeSizes, so any code holding
     * these Point objects sees the new sizes; configureSurface needs previewSize.y to be non-zero.
     */
    public Point previewSize = new Point(720, 720);
    public Point captureSize = new Point(720, 720);
    public final Runnable delayedRunnable = new CountdownTask(this);
    public LifecycleOwner lifecycleOwner;
    /**
     * Both values are computed on first use and cached, so later changes to the display are not
     * picked up.
     */
    public final Lazy displaySizeLazy = LazyKt.lazy(DisplaySizeProvider.INSTANCE);
    public final Lazy heightLazy = LazyKt.lazy(new HeightOutFilterProvider(this));

    /**
     * Inflates the children and builds the GL renderer immediately, so every view field is filled
     * in as soon as construction ends.
     */
    public CameraXView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private final Size getMDisplaySize() {
        return (Size) displaySizeLazy.getValue();
    }

    private final int getMHeightOutFilter() {
        return ((Number) heightLazy.getValue()).intValue();
    }

    // Accessors used by the view's helper classes.
    public static final GridOverlayView accessGridView(CameraXView view) {
        return view.gridView;
    }

    public static final void accessHandleCapturedBytes(CameraXView view, byte[] data) {
        view.handleCapturedBytes(data);
    }

    public static final MainHandler accessHandler(CameraXView view) {
        return view.handler;
    }

    public static final void accessStopPreview(CameraXView view) {
        view.stopPreview();
    }

    public static final TextView accessHintView(CameraXView view) {
        return view.hintView;
    }

    public static final void accessSetFocusBusy(CameraXView view, boolean busy) {
        view.focusBusy = busy;
    }

    public static final void accessRestartCamera(CameraXView view) {
        view.restartCamera();
    }

    public static final void accessSetAutoFocusDelay(CameraXView view, long delay) {
        view.autoFocusDelay = delay;
    }

    public static final CameraHelper accessCameraManager(CameraXView view) {
        return view.cameraManager;
    }

    public static final Builder accessCameraRenderer(CameraXView view) {
        return view.cameraRenderer;
    }

    public static final void accessSetSurfaceTexture(CameraXView view, SurfaceTexture texture) {
        view.surfaceTexture = texture;
    }

    public static final Size accessDisplaySize(CameraXView view) {
        return view.getMDisplaySize();
    }

    public static final LoadingFrameLayout accessLoadingView(CameraXView view) {
        return view.loadingView;
    }

    public static final void accessCreateCameraManager(CameraXView view) {
        view.createCameraManager();
    }

    public static final void accessUpdateOrientation(CameraXView view) {
        view.updateOrientation();
    }

    public static final long accessAutoFocusDelay(CameraXView view) {
        return view.autoFocusDelay;
    }

    /**
     * Registers this view as a lifecycle observer; until this is called, no ON_START, ON_STOP or
     * ON_DESTROY callback drives the camera.
     */
    public final void bindLifecycle(@NonNull LifecycleOwner owner) {
        lifecycleOwner = owner;
        if (lifecycleOwner != null) {
            Lifecycle lifecycle = lifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }
        }
    }

    /**
     * Reselects the camera and recomputes sizes each time the owner starts, and marks the view not
     * ready until configureSurface runs again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        restartCamera();
    }

    /**
     * Cancels any pending capture countdown and hides its hint before releasing the camera, so no
     * countdown can fire against a stopped preview.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        handler.removeCallbacks(this.delayedRunnable);
        if (this.hintView != null) {
            this.hintView.setVisibility(View.GONE);
        }
        this.focusBusy = false;
        setKeepScreenOn(false);
        stopPreview();
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every pending runnable and message, so
     * nothing queued reaches the view after destruction.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        CameraHelper cameraHelper = this.cameraManager;
        if (cameraHelper != null) {
            cameraHelper.release();
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * The listener is stored even when the view isn't ready, but it then gets no onCaptureStart
     * and nothing is scheduled. When ready, rotationDegrees is forced from -1 to 0, and
     * delayedRunnable is posted to the main thread rather than run inline.
     */
    public final void prepareCapture(long delay, @NonNull Uri uri, @NonNull CaptureListener listener, boolean isCapturing) {
        Intrinsics.checkNotNullParameter(uri, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.captureListener = listener;
        if (!this.viewReady) {
            return;
        }
        listener.onCaptureStart();
        this.autoFocusDelay = delay;
        this.captureUri = uri;
        this.capturing = isCapturing;
        int degrees = this.rotationDegrees;
        this.rotationDegrees = degrees == -1 ? 0 : degrees;
        this.handler.post(this.delayedRunnable);
    }

    public final void setCapturePictureListener(@NonNull CameraHelper.PictureCallback listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(""));
        this.pictureCallback = listener;
    }

    /**
     * Flips the facing flag, hides the grid and arms the renderer's completion callback. It sets
     * restartPending so the next updateOrientation passes true to setInputRect exactly once, then
     * queues message 1001 after 16 ms and 1004 after 100 ms.
     */
    @MainThread
    public final void switchCamera() {
        if (!this.viewReady) {
            return;
        }
        this.cameraFront = !this.cameraFront;
        this.handler.sendEmptyMessageDelayed(1001, 16);
        if (this.gridView != null) {
            this.gridView.setVisibility(View.GONE);
        }
        if (this.cameraRenderer != null) {
            this.cameraRenderer.setCompletionListener(true, this.refreshCallback);
        }
        restartPending = true;
        handler.sendEmptyMessageDelayed(1004, 100L);
    }

    public final void setCameraFront(boolean front) {
        this.cameraFront = front;
    }

    public final StatusListener getCameraViewStatusListener() {
        return this.statusListener;
    }

    public final void setCameraViewStatusListener(StatusListener listener) {
        this.statusListener = listener;
    }

    public final CameraHelper.PictureCallback getCapturePictureListener() {
        return this.pictureCallback;
    }

    public final boolean getGridViewVisibility() {
        return this.gridViewVisible;
    }

    public final void setGridViewVisibility(boolean visible) {
        this.gridViewVisible = visible;
    }

    public final void setGridViewVisible(boolean visible) {
        this.gridViewVisible = visible;
        if (this.gridView != null) {
            this.gridView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final boolean getInitCamera() {
        return this.initialized;
    }

    public final void setInitCamera(boolean init) {
        this.initialized = init;
    }

    /**
     * Returns false when no helper exists yet, because a null compared with true is not equal.
     */
    public final boolean isFrontCamera() {
        CameraHelper cameraManager = this.cameraManager;
        return Intrinsics.areEqual(cameraManager == null ? null : !cameraManager.isBackCamera(), true);
    }

    /**
     * The GL view is required, and the not-null check throws if it is absent from the layout; the
     * other children may be null, which is why later code null-checks them. Every touch on the GL
     * view is routed to processTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        inflate(getContext(), R.layout.pv, this);
        hintView = findViewById(R.id.b39);
        gridView = findViewById(R.id.tv);
        focusRingView = findViewById(R.id.gv);
        loadingView = findViewById(R.id.ii);
        if (focusRingView != null) {
            focusRingView.setUIMode(1);
        }
        View view = findViewById(R.id.tj);
        Intrinsics.checkNotNullExpressionValue(view, StringDecoder.decode(""));
        glView = (GLPreviewView) view;
        Intrinsics.checkNotNullExpressionValue(MediaFileUtils.getAppContext(), StringDecoder.decode(""));
        this.glView.setOnTouchListener((v, event) -> CameraXView.this.processTouch(event));
        initGlView();
    }

    /**
     * The renderer is created only once, so repeat calls reuse it and just reattach the listener
     * and renderer to the GL view.
     */
    public final void initGlView() {
        if (this.cameraRenderer == null) {
            this.cameraRenderer = new Builder(this.glView, this.surfaceListener, getContext());
            this.cameraRenderer.setOnCompleteListener(ImageRenderer.ScaleType.CENTER_CROP);
        }
        glView.setListener(this.glListener);
        glView.setGLRenderer(this.cameraRenderer);
    }

    /**
     * A null argument counts as off; the value is kept so createCameraManager can apply it to a
     * freshly built helper.
     */
    public final void setFlashMode(Boolean flash) {
        flashOn = Intrinsics.areEqual(flash, true);
        if (cameraManager != null) {
            cameraManager.setFlashOn(flashOn);
        }
    }

    /**
     * previewReady is set before any camera call, so tapToFocus accepts taps even if no helper
     * exists. Only CameraAccessException is swallowed; any other exception is rethrown. The
     * current filter and strength are then pushed to the renderer again so the restarted preview
     * keeps them.
     */
    public final void startPreview() {
        previewReady = true;
        if (cameraManager != null) {
            try {
                cameraManager.setPreviewAndPictureSize(previewSize, captureSize);
                cameraManager.startPreview();
            } catch (Exception e) {
                // CameraAccessException can reach here without being declared.
                if (!(e instanceof CameraAccessException)) {
                    throw e;
                }
            }
        }
        FilterModel filterModel = currentFilter;
        if (filterModel != null) {
            if (cameraRenderer != null) {
                cameraRenderer.enqueueSource(filterModel);
            }
            if (cameraRenderer != null) {
                cameraRenderer.setBlurRadius(filterPercent);
            }
        }
    }

    /**
     * Releases the helper but keeps the reference, and marks the camera as initialized.
     */
    public final void stopPreview() {
        if (cameraManager != null) {
            cameraManager.release();
        }
        initialized = true;
    }

    /**
     * viewReady becomes true once a ratio is set and the preview height is non-zero, even when the
     * helper or surface texture is still missing. The texture buffer is sized before the helper
     * gets the sizes and the texture, so the preview starts at the chosen preview size.
     */
    public final void configureSurface() {
        if (aspectRatio != null && this.previewSize.y != 0) {
            viewReady = true;
            if (this.cameraManager == null) {
                return;
            }
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture == null) {
                return;
            }
            if (surfaceTexture != null) {
                surfaceTexture.setDefaultBufferSize(previewSize.x, previewSize.y);
            }
            if (this.cameraManager != null) {
                this.cameraManager.setPreviewAndPictureSize(previewSize, this.captureSize);
            }
            if (this.cameraManager != null) {
                this.cameraManager.setPreviewTexture(this.surfaceTexture);
            }
        }
    }

    /**
     * Choosing the filter that is already current does nothing. A type 1 filter on a device
     * without GL support shows a toast and leaves the current filter unchanged.
     */
    public final void setFilter(@NonNull FilterModel filter) {
        Intrinsics.checkNotNullParameter(filter, StringDecoder.decode(""));
        if (currentFilter == null || currentFilter.id != filter.id) {
            if (filter.type == 1 && !TextureHelper.supportsGl(getContext())) {
                ToastUtil.showToast(getContext(), R.string.a9a);
                return;
            }
            currentFilter = filter;
            if (this.cameraRenderer != null) {
                this.cameraRenderer.enqueueSource(filter);
            }
        }
    }

    public final void setFilterPercent(int percent) {
        this.filterPercent = percent;
        if (this.cameraRenderer != null) {
            this.cameraRenderer.setBlurRadius(percent);
        }
    }

    /**
     * The rectangle passed along runs from the tap point to the GL view's size, together with
     * focusArea.
     */
    public final void focusAt(int x, int y) {
        Rect rect = new Rect(x, y, glView.getWidth(), glView.getHeight());
        if (cameraManager != null) {
            cameraManager.focusAt(x, y, rect, focusArea);
        }
    }

    /**
     * Null data only hides the loading overlay, posted to the UI thread. Otherwise decoding and
     * saving run on a background thread, and the result is handled on the UI thread executor.
     */
    public final void handleCapturedBytes(byte[] data) {
        if (data == null) {
            post(() -> {
                if (CameraXView.this.loadingView != null) {
                    CameraXView.this.loadingView.hide();
                }
            });
            return;
        }
        Task.callInBackground(() -> CameraXView.this.processCaptured(data))
                .continueWith(task -> CameraXView.this.onCapturedProcessed(task), Task.UI_THREAD_EXECUTOR);
    }

    public final void resumePreview() {
        if (this.cameraManager != null) {
            this.cameraManager.startPreview();
        }
    }

    /**
     * The helper receives true when the back camera is wanted, since cameraFront is negated;
     * viewReady stays false until configureSurface runs again.
     */
    public final void restartCamera() {
        viewReady = false;
        if (this.cameraManager != null) {
            this.cameraManager.selectCamera(!cameraFront);
        }
        computeSizes();
    }

    /**
     * A tap focuses only when the up event comes within the tap timeout of the down event while
     * state is 0, no focus is busy and no capture is running. For example, with a 100 ms timeout,
     * down at 1000 ms and up at 1050 ms focuses; up at 1200 ms returns false.
     */
    public final boolean processTouch(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        boolean handled = true;
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.touchState = 0;
            downEvent = MotionEvent.obtain(event);
        } else {
            if (this.touchState == 2) {
                return false;
            }
            MotionEvent motionEvent = downEvent;
            if (motionEvent != null) {
                if (MotionEvent.ACTION_UP == event.getActionMasked()) {
                    if (event.getEventTime() - motionEvent.getEventTime() < ViewConfiguration.getTapTimeout()
                            && touchState == 0 && !focusBusy && !capturing) {
                        tapToFocus(motionEvent);
                    } else {
                        touchState = 0;
                        handled = false;
                    }
                    return handled;
                }
                if (MotionEvent.ACTION_MOVE == event.getActionMasked()
                        && (Math.abs(event.getX() - motionEvent.getX()) > ViewConfiguration.getTapTimeout()
                        || Math.abs(event.getY() - motionEvent.getY()) > ViewConfiguration.getTapTimeout())) {
                    downEvent = event;
                    touchState = 1;
                }
                touchState = 0;
            }
        }
        return true;
    }

    /**
     * Order matters: sizes are chosen first so configureSurface sizes the texture buffer and
     * updateOrientation gets the final preview size, and only then does the preview start.
     */
    public final void initializeCamera() {
        initialized = true;
        computeSizes();
        updateOrientation();
        configureSurface();
        startPreview();
    }

    /**
     * Needs both viewReady and previewReady. A tap counts only inside focusArea, borders included;
     * it shows the ring, focuses, restarts the preview and notifies statusListener. A tap outside
     * is only logged.
     */
    public final void tapToFocus(MotionEvent event) {
        if (!this.viewReady) {
            return;
        }
        if (!this.previewReady) {
            return;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (x >= focusArea.left && x <= focusArea.right && y >= focusArea.top && y <= focusArea.bottom) {
            if (focusRingView != null) {
                focusRingView.handleFocusTouch(event.getX(), event.getY(), 0);
            }
            focusAt((int) event.getX(), (int) event.getY());
            startPreview();
            if (statusListener != null) {
                statusListener.onFocus();
            }
        } else {
            Log.d(TAG, StringDecoder.decode("") + focusArea);
        }
    }

    /**
     * The target aspect is height over width, so a ratio with width 3 and height 4 gives 1.333.
     * The picture size is then matched to the chosen preview's x/y ratio, for example 1440x1080
     * gives 1.333. A null answer from the helper leaves the previous size, which starts at
     * 720x720.
     */
    public final void computeSizes() {
        if (aspectRatio == null) {
            return;
        }
        double aspect = aspectRatio.getHeight() * 1.0 / aspectRatio.getWidth();
        Size desiredSize = new Size(ConfigStore.getDisplaySize().x, ConfigStore.getDisplaySize().y);
        Size pickedPreviewSize = cameraManager == null ? null : cameraManager.choosePreviewSize(desiredSize, aspect);
        if (pickedPreviewSize != null) previewSize.set(pickedPreviewSize.getWidth(), pickedPreviewSize.getHeight());
        Size pictureSize = cameraManager == null ? null : cameraManager.choosePictureSize(desiredSize, previewSize.x * 1.0 / previewSize.y);
        if (pictureSize != null)
            captureSize.set(pictureSize.getWidth(), pictureSize.getHeight());
    }

    /**
     * The flipped value is kept even when no helper exists, so createCameraManager applies it
     * later.
     */
    public final void toggleFlash() {
        flashOn = !flashOn;
        if (cameraManager != null) {
            cameraManager.setFlashOn(flashOn);
        }
    }

    /**
     * Animates a float property of the hint label from one value to the other over 300 ms; it does
     * nothing if the label is absent.
     */
    public final void animateHint(float from, float to) {
        if (hintView != null) {
            ObjectAnimator.ofFloat(hintView, StringDecoder.decode(""), from, to).setDuration(300).start();
        }
    }

    /**
     * Builds a new helper on every call, applies the stored flash state, then restartCamera
     * selects the facing and picks sizes.
     */
    public final void createCameraManager() {
        cameraManager = new CameraHelper(getContext(), cameraParams, orientationListener);
        if (cameraManager != null) {
            cameraManager.setFlashOn(flashOn);
        }
        restartCamera();
    }

    /**
     * ConfigStore.snapRotation receives both the raw orientation and the previous value, and its
     * result replaces rotationDegrees.
     */
    public final void setOrientation(int orientation) {
        rotationDegrees = ConfigStore.snapRotation(orientation, rotationDegrees);
    }

    /**
     * The grid and focus region update at once. With restart, the preview is paused, the grid
     * hidden, the renderer's completion callback armed, sizes and the input rect recomputed, and
     * message 1002 is queued after 100 ms.
     */
    public final void applyAspectRatio(boolean restart, int orientation, @NonNull AspectRatio ratio) {
        Intrinsics.checkNotNullParameter(ratio, StringDecoder.decode(""));
        this.aspectRatio = ratio;
        this.filterOrientation = orientation;
        if (this.gridView != null) {
            this.gridView.setAspectRatio(orientation, ratio);
        }
        computeFocusArea();
        if (restart) {
            pausePreview();
            this.handler.sendEmptyMessageDelayed(1001, 16);
            if (this.gridView != null) {
                this.gridView.setVisibility(View.GONE);
            }
            if (this.cameraRenderer != null) {
                this.cameraRenderer.setCompletionListener(true, this.refreshCallback);
            }
            computeSizes();
            updateOrientation();
            this.handler.sendEmptyMessageDelayed(1002, 100);
        }
    }

    public final void pausePreview() {
        if (this.cameraManager != null) {
            this.cameraManager.pausePreview();
        }
    }

    /**
     * Rotation is 0 when the chosen ratio equals the screen's own ratio, and the device rotation
     * otherwise. restartPending is cleared after the call, so switchCamera's flag affects only one
     * update.
     */
    public final void updateOrientation() {
        AspectRatio ratio = aspectRatio;
        if (ratio != null) {
            Size screenSize = new Size(ConfigStore.getDisplaySize().x, ConfigStore.getDisplaySize().y);
            AspectRatio screenRatio = AspectRatio.of(screenSize.getWidth(), screenSize.getHeight());
            int rotation = ratio.ratio() == screenRatio.ratio() ? 0 : DeviceOrientation.getRotation();
            if (this.cameraRenderer != null) {
                this.cameraRenderer.setInputRect(this.aspectRatio, rotation, this.previewSize.x, this.previewSize.y, this.restartPending);
            }
            this.restartPending = false;
        }
    }

    /**
     * Draws the bitmap through the filter into an offscreen canvas of the same size, then releases
     * the filter, its texture and the canvas. On OutOfMemoryError the input bitmap is returned
     * unfiltered.
     */
    public static final Bitmap applyEffect(BaseGlFilter filter, Bitmap bitmap) {
        try {
            ImageRenderer filterRenderer = new ImageRenderer(filter);
            BitmapCanvas canvas = new BitmapCanvas(bitmap.getWidth(), bitmap.getHeight());
            canvas.attachRenderer(filterRenderer);
            filterRenderer.setBitmap(bitmap, false);
            Bitmap textureBitmap = canvas.getBitmap();
            filter.release();
            filterRenderer.deleteTexture();
            canvas.recycle();
            return textureBitmap;
        } catch (OutOfMemoryError ignored) {
        }
        return bitmap;
    }

    /**
     * If the hint is showing or a capture is running, the countdown is cancelled, the hint hidden,
     * the listener told and focusBusy cleared, and false is returned. Otherwise it returns true
     * only when no focus is busy.
     */
    public final boolean hideHintIfVisible() {
        boolean isHintVisible = hintView != null && hintView.getVisibility() == View.VISIBLE;
        if (Intrinsics.areEqual(isHintVisible, true) || this.capturing) {
            this.handler.removeCallbacks(this.delayedRunnable);
            if (this.hintView != null) {
                this.hintView.setVisibility(View.GONE);
            }
            if (this.captureListener != null) {
                this.captureListener.onHintHidden();
            }
            this.focusBusy = false;
            return false;
        }
        return !this.focusBusy;
    }

    /**
     * For example, with display width 1080, output height 1800 and a ratio of width 3 and height
     * 4: 1800*3/4 is 1350, and 1080 is less than that, so the height is 1440, offsetY is 180, and
     * the area is (0,180,1080,1620). A 1:1 ratio with output height 900 takes the other branch:
     * width 900, offsetX 90. All arithmetic is integer, so results round down.
     */
    public final void computeFocusArea() {
        int width = this.getMDisplaySize().getWidth();
        int height;
        if (this.filterOrientation != 0 && this.aspectRatio != null && !Intrinsics.areEqual(this.aspectRatio, AspectRatio.of(this.getMDisplaySize().getWidth(), this.getMDisplaySize().getHeight()))) {
            if (width < (this.getMHeightOutFilter() * this.aspectRatio.getWidth() / this.aspectRatio.getHeight())) {
                height = this.aspectRatio.getHeight() * width / this.aspectRatio.getWidth();
                this.offsetX = 0;
                this.offsetY = (this.getMHeightOutFilter() - height) / 2;
            } else {
                width = this.getMHeightOutFilter() * this.aspectRatio.getWidth() / this.aspectRatio.getHeight();
                height = this.getMHeightOutFilter();
                this.offsetX = (this.getMDisplaySize().getWidth() - width) / 2;
                this.offsetY = 0;
            }
        } else {
            width = this.getMDisplaySize().getWidth();
            height = this.getMDisplaySize().getHeight();
            this.offsetX = 0;
            this.offsetY = 0;
        }
        this.focusArea = new Rect(this.offsetX, this.offsetY, width + this.offsetX, height + this.offsetY);
    }

    /**
     * Runs on the background thread. captureRatio is x/y of the picture, while previewRatio is
     * height/width of the chosen ratio, and cropping happens only when they differ. For example,
     * with sensor 90 and rotationDegrees 90, a back shot turns by 180 and a front shot by 0, then
     * the front shot is mirrored.
     */
    private String[] processCaptured(byte[] data) {
        float captureRatio = this.captureSize.x * 1.0f / this.captureSize.y;
        float previewRatio = this.previewSize.x * 1.0f / this.previewSize.y;
        AspectRatio ratio = this.aspectRatio;
        if (ratio != null) {
            previewRatio = ratio.getHeight() * 1.0f / ratio.getWidth();
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        CameraHelper helper = this.cameraManager;
        if (helper != null) {
            // Rotate by the sensor orientation and mirror front-camera shots.
            int sensorOrientation = helper.getSensorOrientation();
            boolean front = !helper.isBackCamera();
            int degrees = this.rotationDegrees;
            int rotation = front ? sensorOrientation - degrees : sensorOrientation + degrees;
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            if (front) {
                Matrix mirror = new Matrix();
                mirror.postScale(-1, 1);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false);
            }
        }
        // Filter id 200070 is excluded from baking a filter into the saved picture; other filters
        // get intensity filterPercent/100.
        if (this.currentFilter != null && this.currentFilter.id != 200070) {
            BaseGlFilter glFilter = FilterCache.INSTANCE.getFilterEffect(this.getContext(), this.currentFilter);
            if (glFilter != null) {
                glFilter.setIntensity(this.filterPercent / 100f);
            }
            if (glFilter != null) {
                Intrinsics.checkNotNullExpressionValue(bitmap, StringDecoder.decode(""));
                bitmap = applyEffect(glFilter, bitmap);
            }
        }
        // Crop to the selected aspect ratio.
        if (!(captureRatio == previewRatio)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            AspectRatio cropRatio = this.aspectRatio;
            if (cropRatio != null) {
                if (width > height) {
                    int cropHeight = width * cropRatio.getWidth() / cropRatio.getHeight();
                    int cropWidth = height * cropRatio.getHeight() / cropRatio.getWidth();
                    try {
                        if (height >= cropHeight) {
                            // Any failure while cropping is swallowed and leaves the uncropped
                            // bitmap, so a capture is still saved.
                            bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                        } else {
                            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    // For example, a 3000x4000 bitmap with a 1:1 ratio gives cropHeight 3000,
                    // which fits in 4000, so a 3000x3000 region starting at y=500 is kept.
                    int cropHeight = width * cropRatio.getHeight() / cropRatio.getWidth();
                    int cropWidth = height * cropRatio.getWidth() / cropRatio.getHeight();
                    try {
                        if (height >= cropHeight) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropHeight) / 2, width, cropHeight);
                        } else {
                            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, 0, cropWidth, height);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // A temp copy is always written. When the capture comes from the gallery flow, nothing is
        // saved to the gallery and both returned paths are the temp file.
        String tempPath = ImageSaver.saveTemp(getContext(), bitmap);
        String path = this.isFromGallery() ? tempPath : ImageSaver.saveToGallery(getContext(), bitmap);
        return new String[]{path, tempPath};
    }

    /**
     * Runs on the UI thread. The first path becomes the result path and the second the thumbnail;
     * a null result skips the listener but still hides the loading overlay.
     */
    private Void onCapturedProcessed(Task<String[]> task) {
        if (task == null) {
            return null;
        }
        CaptureResult result = new CaptureResult();
        String[] paths = task.getResult();
        if (paths != null) {
            result.setPath(paths[0]);
            if (paths.length > 1) {
                result.setThumb(paths[1]);
            }
            if (captureListener != null) {
                captureListener.onCaptured(result);
            }
        }
        if (this.loadingView != null) {
            this.loadingView.hide();
        }
        return null;
    }

    public final void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }

    public final boolean isFromGallery() {
        return this.fromGallery;
    }

    /**
     * Called from tapToFocus after a tap inside focusArea has been sent to the camera.
     */
    public interface StatusListener {
        void onFocus();
    }
}
