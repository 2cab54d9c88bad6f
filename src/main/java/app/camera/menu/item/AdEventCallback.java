/*
 * Hooks passed to setAdCallback; the shown subclasses call only refresh or isVisible.
 */
package app.camera.menu.item;

public interface AdEventCallback {
  boolean refresh();

  boolean isVisible();

  void setCurrentIndex(int i);

  boolean canSelect(int i);
}
