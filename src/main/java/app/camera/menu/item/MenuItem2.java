/*
 * Mutable holder for one choice of a menu button: title, subtitle, id, position index and the
 * drawable resources drawn in its normal and selected states. Fields are public and can also be
 * set through the setters.
 */
package app.camera.menu.item;

import androidx.annotation.DrawableRes;

public class MenuItem2 {
  public String title;
  public String subtitle;
  public String id;
  public int index;

  public void setId(String id) {
    this.id = id;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIconRes() {
    return iconRes;
  }

  public void setIconRes(int iconRes) {
    this.iconRes = iconRes;
  }

  public void setSelectedIconRes(int selectedIconRes) {
    this.selectedIconRes = selectedIconRes;
  }

  public int getSelectedIconRes() {
    return selectedIconRes;
  }

  @DrawableRes public int iconRes;

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  @DrawableRes public int selectedIconRes;

  public void setDescription(String description) {

  }

  public void setLabelRes(int i) {

  }

  public void setSubtitle(String s) {
    this.subtitle = s;
  }

  /**
   * Stays null until setTitle is called, which AbstractMenuItem.isIconOnly treats as icon-only.
   */
  public String getTitle() {
    return title;
  }
}
