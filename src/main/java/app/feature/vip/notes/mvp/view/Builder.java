/*
 * View callbacks for the loading, empty and error states, and for showing a list of goods.
 */
package app.feature.vip.notes.mvp.view;

import com.filter.camera.lite.utils.VipGoods;

import java.util.List;

import app.common.base.ui.host.BaseCallback;

public interface Builder extends BaseCallback {
    void hideLoading();

    void showEmpty();

    void showError();

    void showGoods(List<VipGoods> list);

    void showLoading();
}
