package app.option.toolbar;

import app.camera.menu.item.MenuEntry;

public interface PanelCallback {

    void setEnabled(boolean enabled);

    void updateSwitch();

    void onPanelReady(CameraPanel panel);

    void onEntrySelected(MenuEntry entry);

    void refresh();

    void onIndexChanged(int index);

    void onEntryAdded(MenuEntry entry);
}
