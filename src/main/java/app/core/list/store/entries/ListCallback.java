/*
 * Receives parsed items, or onEmpty when parsing found none.
 */
package app.core.list.store.entries;

import java.util.List;

public interface ListCallback {
    void onLoaded(List<ScoredItem> result);
    void onEmpty();
}
