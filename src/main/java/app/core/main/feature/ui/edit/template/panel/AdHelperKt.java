/*
 * Declares a callback that receives the AppContext item that was selected.
 */
package app.core.main.feature.ui.edit.template.panel;

import app.core.main.feature.data.model.bean.item.AppContext;

public interface AdHelperKt {
    void onItemSelected(AppContext appContext);
}
