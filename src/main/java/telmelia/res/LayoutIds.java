/*
 * Aliases app.R layout ids so this package can inflate its error view, web component, permission
 * dialog and progress layouts.
 */
package telmelia.res;

public final class LayoutIds {

  public static final int telmelia_error_view = app.R.layout.telmelia_error_view;
  /**
   * Layout for web component.
   */
  public static final int telmelia_webview_component = app.R.layout.telmelia_webview_component;

  /**
   * Layout dialog web permission.
   */
  public static final int telmelia_dialog_web_permission = app.R.layout.telmelia_dialog_web_permission;

  /**
   * Layout for browser progress bar.
   */
  public static final int telmelia_browser_progress_bar = app.R.layout.telmelia_browser_progress_bar;

  /**
   * Layout for video loading progress.
   */
  public static final int telmelia_video_loading_progress =
          app.R.layout.telmelia_video_loading_progress;

}
