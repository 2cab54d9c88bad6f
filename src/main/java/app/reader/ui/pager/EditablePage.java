/*
 * Defines a page view whose image adjustments can be read, set, reset and reported as changed. The
 * getter returns ImageAdjustments, while the setter takes EffectParams.
 */
package app.reader.ui.pager;

import app.common.base.BaseView;
import app.panel.params.EffectParams;
import app.ads.filter.ImageAdjustments;

public interface EditablePage extends BaseView {

    ImageAdjustments getEditRendererBean();

    void setEditRendererBean(EffectParams effectParams);

    void resetEditRenderer();

    void onEditRendererChanged(ImageAdjustments ea);
}
