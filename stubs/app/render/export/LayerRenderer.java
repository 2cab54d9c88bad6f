package app.render.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.core.layer.operation.LayerOperation;
import app.core.layer.operation.state.LayerState;
import app.core.render.texture.QuadCorners;
import app.core.state.OverlayKind;

/**
 * Stand-in for the GL layer renderer behind sugar.LayerGLView (an OpenGL renderer, which does not run under
 * Robolectric): it keeps the layers the view's operations describe (background, common layers, watermark), hands
 * the done operations back, and exports the layers' pictures drawn on a Canvas; it draws nothing on a GL surface.
 */
public class LayerRenderer implements GLSurfaceView.Renderer {

    public interface LayerListener {
        void onOperations(ArrayList<LayerOperation> operations);

        void onRenderReady();
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /** One layer as the renderer holds it. */
    public static class Layer {
        public final LayerState state = new LayerState(null, 0, null, 7, null);

        public Bitmap getBitmap() {
            return state.getContent().getMainPart().getShape().bitmap;
        }
    }

    public final Layer backgroundLayer = new Layer();
    public final Layer watermarkLayer = new Layer();
    public final List<Layer> layers = new ArrayList<>();
    public float[] backgroundColor = {0f, 0f, 0f, 1f};
    public boolean renderEnabled;
    public int width, height;
    public LayerListener layerListener;
    public BitmapCallback bitmapCallback;

    public Layer getBackgroundLayer() {
        return backgroundLayer;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public void setBackgroundColor(float[] color) {
        backgroundColor = color;
    }

    public void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
    }

    public void setLayerListener(LayerListener listener) {
        layerListener = listener;
    }

    public void setBitmapCallback(BitmapCallback callback) {
        bitmapCallback = callback;
    }

    public void release() {
        layers.clear();
    }

    /** Applies the operation to the layers it names and hands it back as done. */
    public void queueOperation(LayerOperation op) {
        switch (op.getAction()) {
            case Add:
                layers.add(Math.max(0, Math.min(op.index, layers.size())), merge(new Layer(), op));
                break;
            case Modify:
                Layer target = target(op);
                if (target != null) {
                    merge(target, op);
                }
                break;
            case Switch:
                if (valid(op.index) && valid(op.targetIndex)) {
                    layers.add(op.targetIndex, layers.remove(op.index));
                }
                break;
            case Remove:
                if (valid(op.index)) {
                    layers.remove(op.index);
                }
                break;
            case RemoveAllCommon:
                layers.clear();
                break;
            case ExportAllLayers:
            case ExportAllLayersWithoutWatermark:
            case ExportOneLayer:
            case ExportOneLayerWithoutWatermark:
                if (bitmapCallback != null) {
                    bitmapCallback.onBitmap(export(op));
                }
                break;
            default:
                break;
        }
        if (layerListener != null) {
            ArrayList<LayerOperation> done = new ArrayList<>();
            done.add(op);
            layerListener.onOperations(done);
        }
    }

    public boolean valid(int index) {
        return index >= 0 && index < layers.size();
    }

    public Layer target(LayerOperation op) {
        if (op.getKind() == OverlayKind.Background) {
            return backgroundLayer;
        }
        if (op.getKind() == OverlayKind.Watermark) {
            return watermarkLayer;
        }
        if (op.index == layers.size()) {
            layers.add(new Layer());
        }
        return valid(op.index) ? layers.get(op.index) : null;
    }

    /** Takes over from the operation's state the members its changes name. */
    public Layer merge(Layer layer, LayerOperation op) {
        if (op.getLayer() == null) {
            return layer;
        }
        mergePart(layer.state.getContent().getMainPart(), op.getLayer().getContent().getMainPart(),
                op.getChanges().getMainPartChanges());
        mergePart(layer.state.getContent().getMaskPart(), op.getLayer().getContent().getMaskPart(),
                op.getChanges().getMaskPartChanges());
        layer.state.edgeValue = op.getLayer().edgeValue;
        return layer;
    }

    public void mergePart(LayerState.Part to, LayerState.Part from, LayerOperation.PartChanges changes) {
        LayerOperation.Flags shape = changes.getShapeChanges();
        if (shape.bitmapChanged) to.shape.bitmap = from.shape.bitmap;
        if (shape.enabledChanged) to.shape.enabled = from.shape.enabled;
        if (shape.rectChanged) to.shape.rect = from.shape.rect;
        if (shape.visibleChanged) to.shape.visible = from.shape.visible;
        mergeImage(to.overlayImage, from.overlayImage, changes.getOverlayImageChanges());
        mergeImage(to.filteredImage, from.filteredImage, changes.getFilteredImageChanges());
        LayerOperation.Flags lut = changes.getLutChanges();
        if (lut.cubeChanged) to.lut.cube = from.lut.cube;
        if (lut.enabledChanged) to.lut.enabled = from.lut.enabled;
        if (lut.intensityChanged) to.lut.intensity = from.lut.intensity;
        LayerOperation.Flags blend = changes.getBlendChanges();
        if (blend.enabledChanged) to.blend.enabled = from.blend.enabled;
        if (blend.modeChanged) to.blend.mode = from.blend.mode;
        if (blend.alphaChanged) to.blend.alpha = from.blend.alpha;
        if (changes.maskTypeChanged) to.maskType = from.maskType;
        if (changes.getAdjustmentChanges().getBrightness().valueChanged) {
            copyValue(to.adjustments.brightness, from.adjustments.brightness);
            copyValue(to.adjustments.contrast, from.adjustments.contrast);
            copyValue(to.adjustments.saturation, from.adjustments.saturation);
            copyValue(to.adjustments.sharpness, from.adjustments.sharpness);
            copyValue(to.adjustments.warmth, from.adjustments.warmth);
            copyValue(to.adjustments.vignette, from.adjustments.vignette);
            copyValue(to.adjustments.shadows, from.adjustments.shadows);
            to.adjustments.hue.enabled = from.adjustments.hue.enabled;
            to.adjustments.hue.firstValue = from.adjustments.hue.firstValue;
            to.adjustments.hue.secondValue = from.adjustments.hue.secondValue;
        }
    }

    public void mergeImage(LayerState.Image to, LayerState.Image from, LayerOperation.Flags flags) {
        if (flags.bitmapChanged) to.bitmap = from.bitmap;
        if (flags.enabledChanged) to.enabled = from.enabled;
        if (flags.intensityChanged) to.intensity = from.intensity;
    }

    public void copyValue(LayerState.Value to, LayerState.Value from) {
        to.enabled = from.enabled;
        to.value = from.value;
    }

    /** The layers' pictures drawn at their places (corners normalised to the view) on the view's size. */
    public Bitmap export(LayerOperation op) {
        switch (op.getAction()) {
            case ExportOneLayer:
            case ExportOneLayerWithoutWatermark:
                return valid(op.index) ? layers.get(op.index).getBitmap() : null;
            default:
                break;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        draw(canvas, backgroundLayer);
        for (Layer layer : layers) {
            draw(canvas, layer);
        }
        if (op.getAction() == app.core.state.LayerAction.ExportAllLayers) {
            draw(canvas, watermarkLayer);
        }
        return out;
    }

    public void draw(Canvas canvas, Layer layer) {
        LayerState.Shape shape = layer.state.getContent().getMainPart().getShape();
        Bitmap bitmap = shape.bitmap;
        if (bitmap == null || !shape.visible) {
            return;
        }
        QuadCorners rect = shape.rect;
        RectF dst = rect == null ? new RectF(0, 0, width, height)
                : new RectF(rect.getLeftTop().getX() * width, rect.getLeftTop().getY() * height,
                        rect.getRightBottom().getX() * width, rect.getRightBottom().getY() * height);
        canvas.drawBitmap(bitmap, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        if (layerListener != null && renderEnabled) {
            layerListener.onRenderReady();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
