/*
 * Defines a page view that is shown, receives size, angle and type changes, exposes
 * getBlurSettings and its EffectParams, handles an action click and can close.
 */
package app.reader.ui.pager;

import app.blur.panel.ApiException;
import app.common.base.BaseView;
import app.panel.params.EffectParams;

public interface PageCallback extends BaseView {
    void onShow();

    void onSizeChanged(int size);

    ApiException getBlurSettings();

    void onBlurAngleChanged(int angle);

    void close();

    EffectParams getEffectParams();

    void onActionClick();

    void onTypeSelected(int type);
}
