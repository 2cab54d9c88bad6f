package app.download.ui.contract;

import app.base.callback.Callback;
import app.download.ui.editor.module.panel.holder.IconItem;

public interface DownloadClickListener extends Callback {
    void onStart();

    void onClick(IconItem item);
}
