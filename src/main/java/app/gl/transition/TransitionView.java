/*
 * Shows a bitmap in an OpenGL preview laid over a sticker view, applies adjustment or tone-curve
 * filters to it, and can read the filtered frame back. start() attaches the preview, stores the
 * bitmap and raises hasPendingTransition. The next setEffect(int, Point2[]) or setAdjustParams
 * then draws that bitmap into the renderer once and hides the sticker view after it is drawn.
 * Filter changes are queued to the render thread and reuse filter instances kept in fields.
 * captureSticker reads the frame back, and finishCapture flips it, hands it to the callback, shows
 * the sticker view again and removes the preview.
 */
package app.gl.transition;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.download.ui.contract.BitmapCallback;
import app.filter.model.AdjustParams;
import app.editor.core.sticker.transition.anim.TransitionAction;
import app.editor.core.sticker.transition.bean.TransitionBean;
import app.media.model.util.TransitionEffect;
import sugar.StickerView;
import app.filters.curve.VignetteFilter;
import app.filters.curve.SharpenFilter;
import app.filters.curve.ToneCurveFilter2;
import app.filters.curve.WhiteBalanceFilter;
import app.filters.curve.SaturationFilter;
import app.filters.curve.HighlightFilter2;
import app.filters.curve.ContrastFilter;
import app.render.filter.geometry.Bounds;
import app.gl.geometry.Orientation;
import app.gl.geometry.Point2;
import app.gl.geometry.FitConfig;
import app.gl2.BaseAdLoader;
import app.gl2.BaseListAdapter;
import app.render.filter.gl.GLPreviewView;

/**
 * Shows an OpenGL preview of a bitmap inside a container, with a chain of adjustment filters
 * rendered by {@link BaseAdLoader}, and captures the filtered result.
 */
public class TransitionView {

    public SaturationFilter saturationFilter;
    public StickerView stickerView;
    public WhiteBalanceFilter whiteBalanceFilter;
    public Bitmap currentBitmap;
    public SharpenFilter sharpenFilter;
    public VignetteFilter vignetteFilter;
    public ToneCurveFilter2 toneCurveFilter;
    // Filter instances kept so they can be reused each time the chain is rebuilt.
    public ContrastFilter contrastFilter;
    public HighlightFilter2 highlightFilter;
    public AdjustParams params;
    /**
     * Set by start and cleared by the first setEffect(int, Point2[]) or setAdjustParams after it,
     * so the stored bitmap is drawn into the renderer only once per start.
     */
    public boolean hasPendingTransition = false;
    /**
     * Set only by the tone-curve setEffect and cleared by hide; captureSticker uses it to read the
     * frame back without checking params.
     */
    public boolean active = false;
    public FrameLayout container;
    public BaseAdLoader renderer;
    public GLPreviewView glView;

    public TransitionView(FrameLayout container) {
        this.container = container;
        renderer = new BaseAdLoader();
        glView = new GLPreviewView(container.getContext());
        glView.setEGLContextClientVersion(2);
        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and an 8-bit stencil buffer.
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        glView.setRenderer(renderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        glView.setPreserveEGLContextOnPause(true);
    }

    /** Attaches the GL view to the container, sized to fit the bitmap within width x height. */
    public void showPreview(Bitmap bitmap, int width, int height) {
        Bounds size = new Bounds(0.0f, 0.0f, width, height);
        Bounds itemSize = new Bounds(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        // sizeRect comes from fitting the bitmap's bounds into the requested width x height; its
        // width and height are rounded to set the view's pixel size below.
        Bounds sizeRect = itemSize.transform(itemSize.fitInto(size, FitConfig.CENTER_ASPECT_FILL_INSIDE));

        // The container is emptied first because glView may already be attached from an earlier
        // call, and Android refuses to add a view that still has a parent.
        container.removeAllViews();
        container.addView(glView);
        container.setVisibility(View.VISIBLE);

        // The cast holds because FrameLayout.addView without params gives the child
        // FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) glView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = Math.round(sizeRect.getWidth());
        layoutParams.height = Math.round(sizeRect.getHeight());
        glView.setLayoutParams(layoutParams);
    }

    /** Hides the GL view, empties the container and clears the preview state. */
    public void hide() {
        if (glView != null) glView.setVisibility(View.INVISIBLE);

        container.removeAllViews();
        container.setVisibility(View.GONE);

        params = null;
        // Once renderer is null, run() skips its work; every other method that uses renderer
        // expects start to have been called on a live instance.
        renderer = null;
        toneCurveFilter = null;
        active = false;
    }

    /**
     * Replaces the tone-curve points for the requested channel. The GL work is queued on the
     * render thread.
     *
     * @param k channel index, 0 to 3.
     */
    public void setEffect(int k, Point2[] points) {
        active = true;
        if (hasPendingTransition) {
            hasPendingTransition = false;

            // The source bitmap is drawn only on the first call after start; when drawing
            // finishes, the UI thread hides the sticker view 50 ms later.
            FitConfig fitConfig = FitConfig.CENTER_ASPECT_FILL_INSIDE;
            Function0<Unit> onComplete = () -> {
                Task.call(() -> {
                    glView.postDelayed(() -> {
                        stickerView.setViewVisibility(View.INVISIBLE);
                    }, 50);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                return null;
            };

            renderer.drawBitmap(currentBitmap,
                    Orientation.UP,
                    fitConfig,
                    onComplete);
        }

        renderer.queueFrame(() -> {
            // The tone-curve filter is created lazily with identity curves (0,0) to (255,255) on
            // all three channels and added to the chain once; later calls only replace points.
            if (toneCurveFilter == null) {
                Point2[] defaultRed = {new Point2(0.0f, 0.0f), new Point2(255.0f, 255.0f)};
                Point2[] defaultGreen = {new Point2(0.0f, 0.0f), new Point2(255.0f, 255.0f)};
                Point2[] defaultBlue = {new Point2(0.0f, 0.0f), new Point2(255.0f, 255.0f)};
                toneCurveFilter = new ToneCurveFilter2(defaultRed, defaultGreen, defaultBlue);
                renderer.getListAdapter().addFilter(toneCurveFilter);
            }
            // k 0 sets the combined RGB curve, 1 to 3 set red, green and blue; any other value
            // leaves the filter as it is.
            switch (k) {
                case 0:
                    toneCurveFilter.setDefaultRgbPoints(points);
                    break;
                case 1:
                    toneCurveFilter.setRPoints(points);
                    break;
                case 2:
                    toneCurveFilter.setGPoints(points);
                    break;
                case 3:
                    toneCurveFilter.setBPoints(points);
                    break;
            }
        }, 2);
    }

    /**
     * Runs the listener and view changes on the UI thread; the listener is reset on the GL thread,
     * after the UI work has been posted.
     */
    public final void finishCapture(StickerView stickerView, BitmapCallback resultListener, Bitmap result) {
        Task.call(() -> {
            // When called with a null listener, result is never flipped, so a null bitmap is safe
            // here.
            if (resultListener != null) {
                resultListener.onLoaded(flipVertically(result));
            }
            stickerView.setViewVisibility(View.VISIBLE);
            container.postDelayed(() -> {
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }, 50);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
        renderer.queueGl(() -> renderer.getListAdapter().setListener(null));
    }

    /**
     * Returns a new bitmap mirrored top to bottom; for a 100x50 bitmap, row 0 ends up at row 49.
     */
    public final Bitmap flipVertically(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(1.0f, -1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The preview must be attached before either filter method runs, because they draw
     * currentBitmap and hide stickerView.
     */
    public void start(StickerView container, Bitmap bitmap, int width, int height) {
        showPreview(bitmap, width, height);
        currentBitmap = bitmap;
        hasPendingTransition = true;
        stickerView = container;
    }

    public void captureSticker(StickerView stickerView, BitmapCallback resultListener) {
        // After a tone-curve change the frame is always read back. Otherwise there are three
        // cases: null params do nothing and never call back, unmodified params close the preview
        // with no callback, and modified params are cleared and read back.
        if (active) {
            Function1<Bitmap, Unit> cb = bmp -> {
                finishCapture(stickerView, resultListener, bmp);
                return null;
            };
            renderer.readBitmap(cb);
        } else {
            if (params == null) return;
            if (!params.isModified()) {
                finishCapture(stickerView, null, null);
                return;
            }
            params = null;
            Function1<Bitmap, Unit> cb = bmp -> {
                finishCapture(stickerView, resultListener, bmp);
                return null;
            };
            renderer.readBitmap(cb);
        }
    }

    /**
     * Rebuilds the filter chain from the given parameters on the GL thread.
     */
    public void setAdjustParams(AdjustParams params) {
        // params is stored on the calling thread and read again inside the GL task, so the task
        // uses whatever params hold when it runs; if hide has cleared them by then, the chain is
        // left empty.
        this.params = params;
        if (hasPendingTransition) {
            hasPendingTransition = false;

            FitConfig fitConfig = FitConfig.CENTER_ASPECT_FILL_INSIDE;
            Function0<Unit> onComplete = () -> {
                Task.call(() -> {
                    glView.postDelayed(() -> {
                        stickerView.setViewVisibility(View.INVISIBLE);
                    }, 50);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
                return null;
            };

            renderer.drawBitmap(currentBitmap,
                    Orientation.UP,
                    fitConfig,
                    onComplete);
        }

        renderer.queueGl(() -> {
            BaseListAdapter f = renderer.getListAdapter();
            // The chain is cleared and rebuilt each time, and a filter is added only when its
            // value differs from neutral. For example, saturation 1.2 with everything else neutral
            // gives a chain holding just the saturation filter.
            f.getFilters().clear();
            AdjustParams p = this.params;
            if (p == null) return;

            // Neutral values are highlight 0, saturation 1, sharpen 0, contrast 1, vignette 0 and
            // temperature 5000, and filters are always added in this order.
            if (p.highlight != 0.0f) {
                if (highlightFilter == null) {
                    highlightFilter = new HighlightFilter2(p.highlight);
                }
                highlightFilter.setHighlights(p.highlight);
                f.addFilter(highlightFilter);
            }
            if (p.saturation != 1.0f) {
                if (saturationFilter == null) {
                    saturationFilter = new SaturationFilter(p.saturation);
                }
                saturationFilter.setSaturation(p.saturation);
                f.addFilter(saturationFilter);
            }
            if (p.sharpen != 0.0f) {
                if (sharpenFilter == null) {
                    sharpenFilter = new SharpenFilter(p.sharpen);
                }
                sharpenFilter.setSharpness(p.sharpen);
                f.addFilter(sharpenFilter);
            }
            if (p.contrast != 1.0f) {
                if (contrastFilter == null) {
                    contrastFilter = new ContrastFilter(p.contrast);
                }
                contrastFilter.setContrast(p.contrast);
                f.addFilter(contrastFilter);
            }
            if (p.vignette != 0.0f) {
                if (vignetteFilter == null) {
                    vignetteFilter = new VignetteFilter(0.4f, p.vignette);
                }
                vignetteFilter.setAlpha(p.vignette);
                f.addFilter(vignetteFilter);
            }
            if (p.temperature != 5000.0f) {
                if (whiteBalanceFilter == null) {
                    // Created with 5000 and 0, then given the requested temperature on the next
                    // line, so the constructor values never reach the output.
                    whiteBalanceFilter = new WhiteBalanceFilter(5000.0f, 0.0f);
                }
                whiteBalanceFilter.setTemperature(p.temperature);
                f.addFilter(whiteBalanceFilter);
            }
        });
    }

    /** The template change is shown: the sticker view again, the preview taken away. */
    public void show() {
        // The sticker view is made visible before hide removes the preview, so one of the two is
        // always shown.
        if (stickerView != null) stickerView.setViewVisibility(View.VISIBLE);
        hide();
    }

    /** The template change shown with a transition: this preview has none of its own, so it ends as show() does. */
    public void setEffect(StickerView stickerView, TransitionBean transition) {
        // Stores the sticker view first, so show() makes this view visible rather than the one
        // from start.
        this.stickerView = stickerView;
        show();
    }

    /** A transition step: the preview draws the old picture until the change is shown. */
    public void run(TransitionAction action) {
        if (renderer != null) glView.requestRender();
    }

    /** The template's transition effects and the one to use: kept until the change is shown. */
    public TransitionEffect[] effects;
    public int effectIndex;

    /**
     * Only stores the index and the array; nothing else in this class reads them.
     */
    public void setEffects(int index, TransitionEffect[] effects) {
        this.effectIndex = index;
        this.effects = effects;
    }
}
