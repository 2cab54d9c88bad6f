/*
 * Base state and click cycling for a panel menu button that steps through a list of MenuItem2
 * choices. A click or setSelectedIndex changes selectedIndex, then notifyChanged asks the panel to
 * redraw the item and informs the builder listener and the item-select listener. Subclasses must
 * assign panel and a non-empty items list in their constructor, because these methods dereference
 * both.
 */
package app.camera.menu.item;

import android.text.TextUtils;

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
  public boolean    active       = true;
  public CameraPanel.ItemSelectListener selector;

  public AbstractMenuItem(AdEventCallback rule) {}

  // Hook for subclasses, runs before the selection advances on a click.
  public void beforeClick() {}

  /**
   * Advances cyclically: with two items, index 1 becomes 2, which reaches the size and wraps to 0;
   * with one item it always returns to 0.
   */
  @Override public void onClick() {
    beforeClick();
    selectedIndex++;
    if (selectedIndex >= items.size()) {
      selectedIndex = 0;
    }
    notifyChanged();
    panel.onSelectionChanged();
    // notifyChanged has already reported to the listener, so this second report follows the
    // panel's selection callback.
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

  /**
   * The order is fixed: panel refresh first, then the optional listener and selector, each skipped
   * when null.
   */
  public void notifyChanged() {
    panel.refreshItem(this);
    if (listener != null) {
      listener.onItemChanged(this);
    }
    if (selector != null) {
      selector.onItemSelected(this);
    }
  }

  // The panel's selector binds the item to the camera's menu host when it changes.
  @Override public void setSelector(CameraPanel.ItemSelectListener selector) {
    this.selector = selector;
  }

  @Override public void onBind(MenuHost host) {
  }

  public void setAdCallback(AdEventCallback callback) {
  }

  public void initItems() {
  }

  @Override public void setActive(boolean active) {
    this.active = active;
  }

  @Override public boolean isVisible() {
    return active;
  }

  // An item without a title shows its icon alone.
  @Override public boolean isIconOnly() {
    // TextUtils.isEmpty also counts a null title as empty.
    return TextUtils.isEmpty(items.get(selectedIndex).getTitle());
  }

  @Override public boolean isSelected() {
    return selected;
  }

  @Override public boolean isEnabled() {
    return enabled;
  }

  @Override public void setEnabled(boolean enable) {
    this.enabled = enable;
  }

  @Override public List<MenuItem2> getItems() {
    return items;
  }

  @Override public int getSelectedIndex() {
    return selectedIndex;
  }

  @Override public void setSelectedIndex(int index) {
    // An unchanged index fires no callbacks. A new index is stored without a bounds check, so it
    // must lie within items for isIconOnly.
    if (selectedIndex == index) {
      return;
    }
    selectedIndex = index;
    panel.onItemSelected(this);
    notifyChanged();
  }
}
