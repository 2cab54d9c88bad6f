/*
 * Offers two flash items and converts between the list position and the value the host expects.
 * initItems builds the list once and sets initialized. After that, getIndex reports 1 for the
 * first item and 2 for any other, and notifyChanged pushes that value to the host held by AppHost.
 */
package app.camera.menu;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.ui.camera.AppHost;
import app.option.toolbar.PanelCallback;
import app.camera.menu.item.AbstractMenuItem;
import app.camera.menu.item.MenuHost;
import app.camera.menu.item.MenuItem2;

public class FlashMenu extends AbstractMenuItem {
    /**
     * Set by initItems. Until then, getIndex returns selectedIndex unchanged.
     */
    public boolean initialized;

    public FlashMenu(PanelCallback callback) {
        super(null);
        this.panel = callback;
        items = new ArrayList<>();
        initItems();
    }

    public int getIndex() {
        if (initialized) {
            if (selectedIndex == 0) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return selectedIndex;
        }

    }

    @Override
    public void initItems() {
        // Skips the rebuild once the list is filled, so a repeated call keeps the current choice
        // instead of resetting selectedIndex to 0.
        if (initialized && items.size() > 0) {
            return;
        }

        items.clear();

        MenuItem2 item = new MenuItem2();
        item.setId("flash");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.f0));
        item.setIndex(0);
        item.setIconRes(R.drawable.a5k);
        item.setSelectedIconRes(R.drawable.a5l);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.df));
        items.add(item);

        item = new MenuItem2();
        item.setId("flash");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.bk));
        item.setIndex(1);
        item.setIconRes(R.drawable.a5o);
        item.setSelectedIconRes(R.drawable.a5p);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.df));
        items.add(item);

        this.initialized = true;

        selectedIndex = 0;
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        // Rebinds right after the base notification so the host sees the new value. A null host is
        // ignored in onBind.
        MenuHost host = AppHost.getInstance().getHost();
        onBind(host);
    }

    @Override
    public void onBind(MenuHost menu) {
        if (menu != null) {
            menu.canSelect(getIndex());
        }
    }

    @Override
    public int getSelectedIndex() {
        // An out-of-range selectedIndex is folded back into the list: when getIndex gives 2 the
        // result is 1, otherwise 0. For example, selectedIndex 4 after initialization yields 1.
        if (selectedIndex < items.size()) {
            return selectedIndex;
        } else {
            if (getIndex() == 2) {
                return 1;
            } else {
                return 0;
            }
        }

    }
}
