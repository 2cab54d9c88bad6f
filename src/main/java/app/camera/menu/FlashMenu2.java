/*
 * Flash button with one untitled item, so isIconOnly holds, carrying a normal and a selected icon.
 * It starts disabled when CrossAppHelper.hasSelvorixApp returns true for QINGHOU.
 */
package app.camera.menu;

import cn.selvorix.R;

import java.util.ArrayList;

import app.option.toolbar.PanelCallback;
import app.camera.menu.item.AbstractMenuItem;
import app.camera.menu.item.AdEventCallback;
import app.camera.menu.item.MenuItem2;
import app.link.route.deeplink.CrossAppHelper;

public class FlashMenu2 extends AbstractMenuItem {

  public FlashMenu2(PanelCallback panel) {
    super(null);
    this.panel = panel;
    items = new ArrayList<>();
    MenuItem2  mi = new MenuItem2();
    mi.setIconRes(R.drawable.a5g);
    mi.setSelectedIconRes(R.drawable.a5h);
    items.add(mi);
    if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.QINGHOU)) {
      setEnabled(false);
    }
  }

  /**
   * Only queries isVisible on a non-null callback; the returned value is not used.
   */
  @Override public void setAdCallback(AdEventCallback callback) {
    if (callback != null) {
      callback.isVisible();
    }
  }
}
