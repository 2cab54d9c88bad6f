/*
 * Callback contract for a host that receives each bound item with its position, index/content text
 * pairs, and the fully loaded item list.
 */
package app.core.main.feature.magic.age.trick.screen;

import androidx.annotation.NonNull;

import java.util.List;

import app.common.base.ui.host.BaseCallback;
import app.trick.model.TrickItem;

public interface AppConfig extends BaseCallback {
    void onItemBound(@NonNull TrickItem item, int position);

    void onTextPair(@NonNull String index, @NonNull String content);

    void onListLoaded(@NonNull List<TrickItem> records);
}
