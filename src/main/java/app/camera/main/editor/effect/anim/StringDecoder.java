/*
 * Callbacks for downloading, removing or selecting a FilterModel item, one per action.
 */
package app.camera.main.editor.effect.anim;

import app.cartoon.filter.download.FilterModel;

public interface StringDecoder {

    public void onDownload(FilterModel item);

    public void onRemove(FilterModel item);

    public void onSelect(FilterModel item);

}
