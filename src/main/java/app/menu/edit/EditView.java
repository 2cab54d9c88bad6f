/*
 * An edit view that can show itself and reset, and that lets callers read and replace its
 * ImageAdjustments.
 */
package app.menu.edit;

import app.base.edit.BaseEditView;
import app.ads.filter.ImageAdjustments;

public interface EditView extends BaseEditView {

    void show();

    ImageAdjustments getEditRendererBean();

    void setRendererBean(ImageAdjustments rendererBean);

    void reset();
}
