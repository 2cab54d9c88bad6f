/*
 * View ids from app.R used with findViewById: the web view, progress and error-retry views, and
 * the views of the permission dialog layout.
 */
package telmelia.res;

public final class WebViewIds {

  public static final int lite_webview = app.R.id.lite_webview;
  public static final int fly_star = app.R.id.fly_star;

  /**
   * Ids for the progress bar, error retry view and progress indicator.
   */
  public static final int progress_bar = app.R.id.progress_bar;
  public static final int error_retry_view = app.R.id.error_retry_view;
  public static final int progress_indicator = app.R.id.progress_indicator;

  /** WebPermissionDialog */
  public static final int search_web_permission_layout =
          app.R.id.search_web_permission_layout;
  /**
   * WebPermissionDialog.onCreate casts title, description, cancel and confirm to TextView and the
   * layout to LinearLayout; updateLayoutWidth also needs that layout's parent to be a FrameLayout.
   */
  public static final int search_web_permission_title =
          app.R.id.search_web_permission_title;
  public static final int search_web_permission_desc =
          app.R.id.search_web_permission_desc;
  public static final int search_web_permission_cancel =
          app.R.id.search_web_permission_cancel;
  public static final int search_web_permission_confirm =
          app.R.id.search_web_permission_confirm;

}
