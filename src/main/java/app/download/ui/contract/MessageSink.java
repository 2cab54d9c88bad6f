package app.download.ui.contract;

import app.base.callback.Page;

public interface MessageSink extends Page {
    void show(String msg, String content);

    void clear();

}
