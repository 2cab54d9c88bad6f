package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;

import java.util.List;

import app.ads.filter.ImageAdjustments;
import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.MaskLayer;
import app.editor.core.layers.gl.helper.GLDataHelper;
import app.sticker.Stroke;

/**
 * The sticker container's plain sticker view (its GL view off): the layered sticker view that draws the picture, the
 * background's mask and the layers itself, on its Canvas, under its frames and handles. Its GLDataHelper draws it
 * again after each change.
 */
public class CanvasStickerView extends StickerView {
    public final Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public CanvasStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGLDataHelper(new Redraw());
    }

    @Override
    public void onDraw(Canvas canvas) {
        Bitmap background = defaultBitmap;
        if (background != null && !getTransparentBackground()) {
            backgroundPaint.setAlpha(getImageAlphaVal());
            backgroundPaint.setColorFilter(getColorFilter());
            canvas.drawBitmap(background, getImageMatrix(), backgroundPaint);
        }
        BaseLayer mask = getBackgroundLayerMask();
        if (mask != null && !mask.isHidden()) {
            mask.draw(canvas, mask.getAlpha());
        }
        // the first layer is the top one (as the container's saved picture draws them)
        List<BaseLayer> layers = getLayersList();
        for (int i = layers.size() - 1; i >= 0; i--) {
            BaseLayer layer = layers.get(i);
            if (layer.isVisible() && !layer.isHidden()) {
                layer.draw(canvas, layer.getAlpha());
            }
        }
        super.onDraw(canvas);
    }

    /** Each change to the layers or the picture: the view is drawn again. */
    public class Redraw implements GLDataHelper {
        @Override
        public void onLayerInserted(BaseLayer layer, int index) {
            postInvalidate();
        }

        @Override
        public void onLayerSwapped(int from, int to) {
            postInvalidate();
        }

        @Override
        public void onLayerChanged(BaseLayer layer) {
            postInvalidate();
        }

        @Override
        public void onLayersCleared() {
            postInvalidate();
        }

        @Override
        public void onMaskAdded(BaseLayer owner, MaskLayer mask) {
            postInvalidate();
        }

        @Override
        public void setBackgroundMask(MaskLayer mask) {
            postInvalidate();
        }

        @Override
        public void onWatermarkAdded(BaseLayer watermark) {
            postInvalidate();
        }

        @Override
        public void onWatermarkRemoved() {
            postInvalidate();
        }

        @Override
        public void onStrokeMoved(BaseLayer layer, Stroke stroke, List<Stroke> strokes, Point cursor, Point preview, int previewSize) {
            postInvalidate();
        }

        @Override
        public void onStrokesChanged(BaseLayer layer, Stroke stroke, List<Stroke> strokes) {
            postInvalidate();
        }

        @Override
        public void onImageBitmapChanged(Bitmap bitmap, FocusItemState background, boolean transparent) {
            postInvalidate();
        }

        @Override
        public void onBackgroundElementChanged(FocusItemState background, Bitmap bitmap, boolean transparent) {
            postInvalidate();
        }

        @Override
        public void setBackgroundRendererBean(ImageAdjustments bean) {
            postInvalidate();
        }

        @Override
        public void setEditRendererBean(ImageAdjustments bean) {
            postInvalidate();
        }

        @Override
        public void setApplyTemplateFlag(boolean state) {
        }
    }
}
