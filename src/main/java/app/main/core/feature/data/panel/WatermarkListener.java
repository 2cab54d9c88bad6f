package app.main.core.feature.data.panel;

import app.drawing.layer.BaseLayer;
import app.main.core.feature.data.watermark.model.WatermarkBean;

/** The photo edit page's watermark panel listener. */
public interface WatermarkListener {
    void close();

    void onShow();

    void onBack();

    void onWatermarkSelected(WatermarkBean item);

    BaseLayer getWatermarkLayerInner();

    void onHide();
}
