/*
 * A Page told of index changes, per-index progress with current time, edit mode and photo
 * selection, and drag and state updates.
 */
package app.download.ui.contract;

import app.base.callback.Page;
import app.download.ui.editor.mode.EditMode;
import app.puzzle.adapter.PhotoItem;

public interface Updatable extends Page {
    void onIndexChanged(int index);

    void onProgress(int index, float progress, int currTime);

    void onModeChanged(EditMode editMode);

    void onPhotoSelected(PhotoItem item);

    void onDrag(int state, float progress, int collapseOffset);

    void onState(int state);

}
