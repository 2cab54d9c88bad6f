/*
 * Contract a camera panel uses to drive one menu button. It covers click handling, a selected
 * index into its item list, listener and selector hooks, and enabled, active and icon-only state.
 */
package app.camera.menu.item;

import java.util.List;

import app.option.toolbar.CameraPanel;

public interface MenuEntry {

  void onClick();

  void setListener(CameraPanel.Builder listener);

  void setSelected(boolean selected);

  boolean isSelected();

  boolean isEnabled();

  int getSelectedIndex();

  void setSelectedIndex(int index);

  List<MenuItem2> getItems();

  void setEnabled(boolean enabled);

  void setSelector(CameraPanel.ItemSelectListener selector);

  void setActive(boolean active);

  boolean isVisible();

  boolean isIconOnly();
}
