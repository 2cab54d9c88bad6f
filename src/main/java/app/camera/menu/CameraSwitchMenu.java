/*
 * Camera-switch button offering a single choice: one item with a normal and a selected icon and a
 * localized title. It is disabled at construction when CameraHelper reports no front camera.
 * setAdCallback only triggers refresh on a non-null callback and discards the result.
 */
package app.camera.menu;

import android.hardware.Camera;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.option.toolbar.PanelCallback;
import app.camera.menu.item.AbstractMenuItem;
import app.camera.menu.item.AdEventCallback;
import app.camera.menu.item.MenuItem2;
import app.camera.util.CameraHelper;

public class CameraSwitchMenu extends AbstractMenuItem {

  public CameraSwitchMenu(PanelCallback panel) {
    super(null);
    this.panel = panel;
    items = new ArrayList<>();
    MenuItem2  mi = new MenuItem2();
    mi.setIconRes(R.drawable.a5w);
    mi.setSelectedIconRes(R.drawable.a5x);
    mi.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.dg));
    items.add(mi);
    if (!CameraHelper.hasFrontCamera(new Camera.CameraInfo())) {
      setEnabled(false);
    }
  }

  @Override public void setAdCallback(AdEventCallback callback) {
    if (callback != null) {
      callback.refresh();
    }
  }
}
