/*
 * Builds the camera toolbar's ordered list of menu entries and keeps their state in step with a
 * PanelCallback. The constructor always creates flashMenu, and creates flashItem and switchMenu
 * only when the device reports a flash or a front camera. It then adds the entries in one of two
 * orders, chosen by CrossAppHelper.hasSelvorixApp. Every entry gets the same itemSelector, which
 * binds a selected entry to whatever MenuHost setMenuHost stored last. The state methods change
 * the entries and then call panelCallback.refresh so the bar redraws.
 */
package app.option.toolbar;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import app.link.route.deeplink.CrossAppHelper;
import app.camera.util.CameraHelper;
import app.camera.ui.callback.GuideCallback;
import app.camera.menu.CameraSwitchMenu;
import app.camera.menu.CropRatioMenu;
import app.camera.menu.FlashMenu;
import app.camera.menu.FlashMenu2;
import app.camera.menu.TimerMenu;
import app.camera.menu.item.MenuEntry;
import app.camera.menu.item.MenuHost;

public class CameraPanel {
    public PanelCallback panelCallback;
    public List<MenuEntry> entries;
    public MenuEntry flashMenu;
    public CropRatioMenu cropMenu;
    public TimerMenu timerMenu;
    public FlashMenu flashItem;
    public CameraSwitchMenu switchMenu;
    public MenuHost callback;
    /**
     * Reads the callback field when an item fires, not when the panel is built, so setMenuHost
     * must run before any selection; until then onBind receives null.
     */
    public ItemSelectListener itemSelector = entry -> entry.onBind(callback);

    public CameraPanel(PanelCallback callback) {
        this.panelCallback = callback;
        entries = new ArrayList<>();

        flashMenu = new FlashMenu2(callback);
        if (CameraHelper.hasFlashFeature()) {
            flashItem = new FlashMenu(callback);
        }

        cropMenu = new CropRatioMenu(callback);
        timerMenu = new TimerMenu(callback);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // This single result gates both creating switchMenu and adding it, so switchMenu is null
        // exactly when it is missing from entries.
        boolean hasCameraInfo = CameraHelper.hasFrontCamera(cameraInfo);

        if (hasCameraInfo) {
            switchMenu = new CameraSwitchMenu(callback);
        }

        entries.add(flashMenu);

        // With a flash and a front camera, the first branch gives flashMenu, flashItem, timer,
        // crop, switch, and the second gives flashMenu, switch, crop, flashItem, timer.
        if (!CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.QINGHOU)) {
            if (CameraHelper.hasFlashFeature()) {
                entries.add(flashItem);
            }
            entries.add(timerMenu);
            entries.add(cropMenu);
            if (hasCameraInfo) {
                entries.add(switchMenu);
            }
        } else {
            if (hasCameraInfo) {
                entries.add(switchMenu);
            }
            entries.add(cropMenu);
            if (CameraHelper.hasFlashFeature()) {
                entries.add(flashItem);
            }
            entries.add(timerMenu);
        }

        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).setSelector(itemSelector);
        }
    }

    public void setAllEnabled(boolean enabled) {
        for (MenuEntry item : entries) {
            item.setEnabled(enabled);
        }
        this.panelCallback.refresh();
    }

    public List<MenuEntry> getEntries() {
        return entries;
    }

    public MenuEntry getFlashItem() {
        return flashItem != null ? flashItem : null;
    }

    public int getFlashIndex() {
        // Returns -1 on devices without a flash, where flashItem was never created.
        return flashItem != null ? flashItem.getIndex() : -1;
    }

    public void setMenuHost(MenuHost callback) {
        this.callback = callback;
    }

    public MenuEntry getSwitchMenu() {
        return switchMenu;
    }

    /**
     * Deactivates flashItem and activates cropMenu; showAll differs only in activating both.
     */
    public void activateCrop() {
        if (null != flashItem) {
            flashItem.setActive(false);
        }

        if (null != cropMenu) {
            cropMenu.setActive(true);
        }

        panelCallback.refresh();
    }

    public void toggleFlash() {
        if (null != flashItem) {
            flashItem.onClick();
        }

        panelCallback.refresh();
    }

    public void showAll() {
        if (null != flashItem) {
            flashItem.setActive(true);
        }

        if (null != cropMenu) {
            cropMenu.setActive(true);
        }

        panelCallback.refresh();
    }

    // The past (dark) state of the bar: the items show their selected icons.
    public void setToggleState(boolean past) {
        for (MenuEntry item : entries) {
            item.setSelected(past);
        }
    }

    /** Told when one of the panel's items changes its choice. */
    public interface Builder {
        void onItemChanged(MenuEntry item);
    }

    public interface ItemSelectListener {
        void onItemSelected(GuideCallback action);
    }
}
