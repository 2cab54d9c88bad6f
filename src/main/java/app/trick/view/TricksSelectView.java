package app.trick.view;

import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.trick.model.TrickItem;

/** The tricks list page as its presenter (app.cartoon.ui.TricksSelectPresenter) drives it. */
public interface TricksSelectView extends BaseCallback {
    void setTitleTips(String title, String tips);

    void onPlayTypesLoaded(List<TrickItem> list);

    void onItemSelected(TrickItem bean, int position);
}
