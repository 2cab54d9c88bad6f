/*
 * Declares one hook that hands an implementer a MenuHost through onBind.
 */
package app.camera.ui.callback;

import app.camera.menu.item.MenuHost;

public interface GuideCallback {
    void onBind(MenuHost onBind);
}
