/*
 * Receives a result list; Sender's main-thread handler calls onResult.
 */
package app.core.list.store.entries;

import java.util.List;

public interface AppContext {
    void onResult(List<Object> list);
}
