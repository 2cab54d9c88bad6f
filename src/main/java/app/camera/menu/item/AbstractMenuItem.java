package app.camera.menu.item;

import java.util.List;

import app.option.toolbar.CameraPanel;
import app.option.toolbar.PanelCallback;
import app.camera.ui.callback.GuideCallback;

public abstract class AbstractMenuItem implements MenuEntry, GuideCallback{

  public PanelCallback panel;
  public List<MenuItem2> items;
  public CameraPanel.Builder listener;
  public boolean    selected;
  public boolean    enabled      = true;
  public int         selectedIndex;

  public AbstractMenuItem(AdEventCallback rule) {}

  // Hook for subclasses, runs before the selection advances on a click.
  public void beforeClick() {}

  @Override public void onClick() {
    beforeClick();
    selectedIndex++;
    if (selectedIndex >= items.size()) {
      selectedIndex = 0;
    }
    notifyChanged();
    panel.onSelectionChanged();
    if (listener != null) {
      listener.onItemChanged(this);
    }
  }

  @Override public void setListener(CameraPanel.Builder listener) {
    this.listener = listener;
  }

  @Override public void setSelected(boolean selected) {
    if (this.selected != selected) {
      this.selected = selected;
    }
  }

  public void notifyChanged() {
    panel.refreshItem(this);
    if (listener != null) {
      listener.onItemChanged(this);
    }
  }

  @Override public boolean isSelected() {
    return selected;
  }

  @Override public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enable) {
    this.enabled = enable;
  }

  @Override public List<MenuItem2> getItems() {
    return items;
  }

  @Override public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override public void setSelectedIndex(int index) {
    if (selectedIndex == index) {
      return;
    }
    selectedIndex = index;
    panel.onItemSelected(this);
    notifyChanged();
  }
}
