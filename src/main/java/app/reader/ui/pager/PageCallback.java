package app.reader.ui.pager;

import app.common.base.BaseView;
import app.common.model.EffectParams;
import app.reader.ui.page.edit.layer.state.LayerSnapshot;

public interface PageCallback extends BaseView {
    void onShow();

    void onPageChanged(int i);

    LayerSnapshot getPageHelper();

    void onPageScrolled(int i);

    void onPageReset();

    EffectParams getPageState();

    void onPageSelected();

    void onPageReady(int i);
}
