package app.main.core.feature.photo.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.drawing.layer.BaseLayer;
import app.render.core.image.effect.params.EffectParams;
import app.widget.item.EditItem;

/**
 * The photo edit page's canvas: the photo, its filter picture laid over at the filter's strength, the
 * picture stickers and the watermark over it; a tap picks the sticker under it. It saves what it shows,
 * at the photo's size.
 */
public class StickerEditView extends View {
    public interface SaveCallback {
        void onSaved(Bitmap bitmap);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final List<BaseLayer> layers = new ArrayList<>();
    private Bitmap bitmap;
    private DataItem currentFilter;
    private float currentFilterPercent;
    private EffectParams editRendererBean;
    private BaseLayer handlingLayer;
    private BaseLayer watermarkLayer;
    private LayerOperationListener listener;
    private boolean previewMode;
    private int editMode;

    public StickerEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickerOperationListener(LayerOperationListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Lets go of the photo, its filter and its stickers. */
    public void release() {
        bitmap = null;
        currentFilter = null;
        currentFilterPercent = 0f;
        layers.clear();
        handlingLayer = null;
        invalidate();
    }

    /** The photo (kept when null) with a filter at a strength (0..1). */
    public void setBackgroundBitmap(Bitmap bitmap, DataItem filter, float percent, EditItem param) {
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
        currentFilter = filter;
        currentFilterPercent = percent;
        invalidate();
    }

    public DataItem getCurrentFilter() {
        return currentFilter;
    }

    public float getCurrentFilterPercent() {
        return currentFilterPercent;
    }

    public EffectParams getEditRendererBean() {
        return editRendererBean;
    }

    public void setEditRendererBean(EffectParams bean) {
        editRendererBean = bean;
        invalidate();
    }

    /** The filter and adjust tabs pick no sticker. */
    public void onShowFilter() {
        handlingLayer = null;
        invalidate();
    }

    /** The watermark tab picks the watermark. */
    public void onShowWatermark() {
        handlingLayer = watermarkLayer;
        invalidate();
    }

    /** While on, the photo shows as it came, for comparison. */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        invalidate();
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    public int getEditMode() {
        return editMode;
    }

    public void addLayer(BaseLayer layer) {
        layers.add(layer);
        handlingLayer = layer;
        if (listener != null) listener.onLayerAdded(layer);
        invalidate();
    }

    /** Adds the layer just above the one picked. */
    public void addLayerAfter(BaseLayer layer) {
        int index = layers.indexOf(handlingLayer);
        layers.add(index < 0 ? layers.size() : index + 1, layer);
        handlingLayer = layer;
        if (listener != null) listener.onLayerAdded(layer);
        invalidate();
    }

    public void refreshLayers() {
        invalidate();
    }

    public int getStickerSize() {
        return layers.size();
    }

    public BaseLayer getHandingLayer() {
        return handlingLayer;
    }

    public void setHandlingLayer(BaseLayer layer) {
        handlingLayer = layer;
        invalidate();
    }

    public BaseLayer getWatermarkLayer() {
        return watermarkLayer;
    }

    public void setWatermarkLayer(BaseLayer layer) {
        watermarkLayer = layer;
        invalidate();
    }

    /** The sticker layout: this view. */
    public StickerEditView getStickerLayout() {
        return this;
    }

    /** The sticker view: this view. */
    public StickerEditView getStickerView() {
        return this;
    }

    /** Picks no sticker. */
    public void reset() {
        handlingLayer = null;
        invalidate();
    }

    /** Draws the photo as shown, at its own size, with or without the watermark, and hands it on. */
    public void saveBitmap(boolean withWatermark, SaveCallback callback) {
        if (bitmap == null) return;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(out), withWatermark);
        callback.onSaved(out);
    }

    private void drawPicture(Canvas canvas, boolean withWatermark) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (previewMode) return;
        if (currentFilter != null && currentFilter.bitmap != null) {
            Paint filterPaint = new Paint(paint);
            filterPaint.setAlpha(Math.round(currentFilterPercent * 255));
            canvas.drawBitmap(currentFilter.bitmap, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), filterPaint);
        }
        for (BaseLayer layer : layers) {
            layer.draw(canvas, 255);
        }
        if (withWatermark && watermarkLayer != null) {
            watermarkLayer.draw(canvas, 255);
        }
    }

    private Matrix toView() {
        Matrix m = new Matrix();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.save();
        canvas.concat(toView());
        drawPicture(canvas, true);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || listener == null) {
            return true;
        }
        Matrix inverse = new Matrix();
        toView().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        for (int i = layers.size() - 1; i >= 0; i--) {
            BaseLayer layer = layers.get(i);
            if (layer.contains(p[0], p[1])) {
                handlingLayer = layer;
                listener.onLayerSelected(layer);
                invalidate();
                return true;
            }
        }
        listener.onBackgroundClicked();
        return true;
    }
}
