/*
 * A Page that receives a share message with content and can be cleared.
 */
package app.download.ui.contract;

import app.base.callback.Page;

public interface MessageSink extends Page {
    void onShareStart(String msg, String content);

    void clear();

}
