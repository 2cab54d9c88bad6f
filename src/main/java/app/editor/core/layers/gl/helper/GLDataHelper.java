package app.editor.core.layers.gl.helper;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.List;

import app.ads.filter.ImageAdjustments;
import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.MaskLayer;
import app.sticker.Stroke;

/**
 * What draws the layered sticker view's pictures (the view draws only frames, handles and guides): told each
 * change to the layers, the background, masks, the watermark and the eraser's strokes.
 */
public interface GLDataHelper {
    void onLayerInserted(BaseLayer layer, int index);

    void onLayerSwapped(int from, int to);

    void onLayerChanged(BaseLayer layer);

    void onLayersCleared();

    void onMaskAdded(BaseLayer owner, MaskLayer mask);

    void setBackgroundMask(MaskLayer mask);

    void onWatermarkAdded(BaseLayer watermark);

    void onWatermarkRemoved();

    void onStrokeMoved(BaseLayer layer, Stroke stroke, List<Stroke> strokes, Point cursor, Point preview, int previewSize);

    void onStrokesChanged(BaseLayer layer, Stroke stroke, List<Stroke> strokes);

    void onImageBitmapChanged(Bitmap bitmap, FocusItemState background, boolean transparent);

    void onBackgroundElementChanged(FocusItemState background, Bitmap bitmap, boolean transparent);

    void setBackgroundRendererBean(ImageAdjustments bean);

    void setEditRendererBean(ImageAdjustments bean);

    void setApplyTemplateFlag(boolean state);
}
