/*
 * Stacks a CameraX preview, a grid overlay and a hidden focus marker in one frame, and turns
 * touches on it into tap-to-focus and pinch-to-zoom. Every touch goes to three detectors: one
 * animates the marker at the tap point, one starts autofocus at that point, and one scales the
 * current zoom ratio. Focus and zoom need a Camera supplied through
 * setCamera$noncommercial_camerax_release and do nothing until then, while the marker animation
 * works regardless. The preview's surface provider is exposed so a Preview use case can render
 * into previewView. The grid getters and setters pass straight through to gridLines.
 */
package sugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.camera.core.Camera;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.ZoomState;
import androidx.camera.view.PreviewView;

import app.base.ui.util.ScreenUtils;
import app.camerax.binding.FocusMarkerBinding;
import camera.core.grid.model.GridMode;
import camera.core.grid.view.GridLinesLayout;

public final class CameraPreviewLayout extends FrameLayout {

    public final PreviewView previewView;
    public final GridLinesLayout gridLines;
    public final FocusMarkerBinding focusMarkerBinding;

    public ScaleGestureDetector scaleGestureDetector;
    public GestureDetector focusGestureDetector;
    public GestureDetector focusMarkerGestureDetector;

    /**
     * Null until it is set from outside. The focus and zoom handlers read it on every gesture and
     * bail out while it is null.
     */
    public Camera camera;

    public CameraPreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public CameraPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        previewView = new PreviewView(context);
        gridLines = new GridLinesLayout(context);
        focusMarkerBinding = FocusMarkerBinding.inflate(LayoutInflater.from(context));

        // Added in this order so the grid draws over the preview and the marker draws over both.
        addView(previewView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(gridLines, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(focusMarkerBinding.getRoot(), ScreenUtils.dp2px(50.0f), ScreenUtils.dp2px(50.0f));

        // Hidden until a tap shows it.
        focusMarkerBinding.getRoot().setVisibility(View.GONE);
        focusMarkerGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Copies the current params so the 50 dp size is kept and only the margins change.
                FrameLayout.LayoutParams focusMarkerLL = new FrameLayout.LayoutParams(focusMarkerBinding.getRoot().getLayoutParams());
                // Sets the top-left margins to the tap point minus 60 pixels, so a tap at (300,
                // 400) puts the marker's corner at (240, 340).
                focusMarkerLL.setMargins((int) e.getX() - 60, (int) e.getY() - 60, 0, 0);
                focusMarkerBinding.getRoot().setLayoutParams(focusMarkerLL);

                focusMarkerBinding.getRoot().setVisibility(View.VISIBLE);
                //聚焦动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // The marker shrinks from three times its size to normal size around its own
                // centre over these 800 ms.
                scaleAnimation.setDuration(800);
                focusMarkerBinding.getRoot().startAnimation(scaleAnimation);
                // Hiding after the same 800 ms makes the marker vanish as the animation ends. A
                // second tap within that window still has the earlier hide pending.
                focusMarkerBinding.getRoot().postDelayed(() -> focusMarkerBinding.getRoot().setVisibility(View.GONE), 800);

                return true;
            }
        });

        focusGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                Camera camera = CameraPreviewLayout.this.camera;
                if (camera == null) {
                    // Without a camera the tap is not consumed and no focus is attempted.
                    return false;
                }
                MeteringPointFactory factory = previewView.getMeteringPointFactory();
                // The factory maps view coordinates to camera coordinates for the preview's
                // current scaling.
                MeteringPoint focusPoint = factory.createPoint(event.getX(), event.getY());
                // Requests autofocus only (FLAG_AF), and disableAutoCancel keeps the point in
                // effect instead of letting CameraX cancel it after its default timeout.
                camera.getCameraControl().startFocusAndMetering(
                        new FocusMeteringAction.Builder(focusPoint, FocusMeteringAction.FLAG_AF)
                                .disableAutoCancel()
                                .build()
                );
                return true;
            }
        });

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Camera camera = CameraPreviewLayout.this.camera;
                if (camera == null) {
                    return false;
                }
                // The LiveData may not hold a value yet; in that case the pinch is ignored.
                ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
                Float zoomX = zoomState == null ? null : zoomState.getZoomRatio();
                if (zoomX == null) {
                    return false;
                }
                // Scales relative to the current ratio: 2.0 with a scale factor of 1.1 requests
                // 2.2. No bounds are applied here.
                float tarZoom = zoomX * detector.getScaleFactor();
                camera.getCameraControl().setZoomRatio(tarZoom);
                return true;
            }
        });
    }

    public final Preview.SurfaceProvider getSurfaceProvider$noncommercial_camerax_release() {
        Preview.SurfaceProvider surfaceProvider = previewView.getSurfaceProvider();
        return surfaceProvider;
    }

    public final void setCamera$noncommercial_camerax_release(Camera camera) {
        this.camera = camera;
    }

    public final GridMode getGrid() {
        GridMode gridMode = gridLines.getGridMode();
        return gridMode;
    }

    public final void setGrid(GridMode gridMode) {
        gridLines.setGridMode(gridMode);
    }

    public final int getGridColor() {
        return gridLines.getGridColor();
    }

    public final void setGridColor(@ColorInt int color) {
        gridLines.setGridColor(color);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Ignores the super call's result; always returning true keeps this view receiving the
        // rest of each gesture.
        super.onTouchEvent(event);
        // The scale detector sees the event first, then the marker and focus detectors see the
        // same event, so one tap both animates the marker and starts focusing.
        scaleGestureDetector.onTouchEvent(event);
        focusMarkerGestureDetector.onTouchEvent(event);
        focusGestureDetector.onTouchEvent(event);
        return true;
    }
}
