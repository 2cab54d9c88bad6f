package app.download.ui.contract;

import app.base.callback.Page;
import app.download.ui.editor.mode.EditMode;

public interface Updatable extends Page {
    void onIndexChanged(int index);

    void onProgress(int index, float progress, int currTime);

    void onModeChanged(EditMode editMode);

}
