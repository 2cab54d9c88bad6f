package app.ui.camera;

import app.camera.menu.item.MenuHost;

/** The running camera screen's menu host, which the flash menu marks its choice on. */
public class AppHost {
    public static final AppHost INSTANCE = new AppHost();

    public MenuHost host;

    public static AppHost getInstance() {
        return INSTANCE;
    }

    public MenuHost getHost() {
        return host;
    }
}
