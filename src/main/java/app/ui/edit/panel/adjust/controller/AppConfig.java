package app.ui.edit.panel.adjust.controller;

import app.ads.filter.ImageAdjustments;
import app.panel.params.EffectParams;

/** The adjust panel's host (app.ui.effect.panel.AdjustPanelView): the values it draws on the photo. */
public interface AppConfig {
    /** The panel is shown: the values start from the photo as it is. */
    void onInit();

    ImageAdjustments getEditRendererBean();

    /** An adjustment of the list is chosen. */
    void applyOperation(EffectParams item);

    /** The first move of the bar since the last keep or cancel. */
    void beginEdit();

    /** The values changed: they are drawn on the photo. */
    void setEditParams(ImageAdjustments params);

    /** Keeps the values drawn. */
    void close();

    /** Takes back the values since beginEdit. */
    void cancel();
}
