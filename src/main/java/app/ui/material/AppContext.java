/*
 * Callback contract adding an enabled check and a mode setter to ActionCallbacks.
 */
package app.ui.material;

import app.album.preview.ActionCallbacks;

public interface AppContext extends ActionCallbacks {
    boolean isEnabled();

    void setMode(int mode);
}
