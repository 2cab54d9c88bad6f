/*
 * Holds the dialog theme id from app.R, which WebPermissionDialog passes to its Dialog superclass.
 */
package telmelia.res;

public final class StyleIds {

  /**
   * Dialog style for dialogs that are presented to the user.
   */
  public static final int telmelia_dialog = app.R.style.telmelia_dialog;
}
