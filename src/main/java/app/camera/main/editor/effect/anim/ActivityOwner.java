/*
 * Contract for a component that shows, hides, clears and refreshes a view bound to a FilterModel.
 */
package app.camera.main.editor.effect.anim;

import app.cartoon.filter.download.FilterModel;

public interface ActivityOwner {

    public void show(FilterModel model, int position, boolean visible, boolean animate);


    public void hide();

    public void clear();

    public void refresh();

    public void setModel(FilterModel model);
}
