/*
 * A two-button confirmation dialog with a title and message, styled by StyleIds.telmelia_dialog.
 * Views are looked up in onCreate, so setTitle, setMessage, setCancelText, setConfirmText and
 * updateLayoutWidth need onCreate to have run first, for example after show(); before that the
 * view fields are null. Each button tells the optional listener and then always dismisses the
 * dialog.
 */
package telmelia.res.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import telmelia.res.LayoutIds;
import telmelia.res.WebViewIds;
import telmelia.res.StyleIds;

public class WebPermissionDialog extends Dialog {

  /**
   * A callback interface that listens for events from UI.
   */
  public interface Listener2 {
    /**
     * Triggered when the confirmation button of this dialog is clicked by user.
     */
    void onConfirm();

    /**
     * Triggered when the cancel button of this dialog is clicked by user.
     */
    void onCancel();
  }

  /**
   * May be null, in which case the buttons only dismiss; it is read at click time, so it can be
   * set any time before a click.
   */
  public Listener2 listener;

  public LinearLayout layout;

  public TextView titleView;
  public TextView messageView;
  public TextView cancelView;
  public TextView confirmView;

  /**
   * Kept so updateLayoutWidth can convert 50dp using the activity's display density.
   */
  public Activity activity;



  public WebPermissionDialog(Activity activity) {
    super(activity, StyleIds.telmelia_dialog);
    this.activity = activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Window features must be requested before content is set, so this call has to precede
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(LayoutIds.telmelia_dialog_web_permission);

    layout = (LinearLayout) findViewById(WebViewIds.search_web_permission_layout);
    titleView = (TextView) findViewById(WebViewIds.search_web_permission_title);
    messageView = (TextView) findViewById(WebViewIds.search_web_permission_desc);
    cancelView = (TextView) findViewById(WebViewIds.search_web_permission_cancel);
    confirmView = (TextView) findViewById(WebViewIds.search_web_permission_confirm);

    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onCancel();
        }
        // Dismissal follows the callback, so the listener runs while the dialog is still showing.
        dismiss();
      }
    });

    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onConfirm();
        }
        dismiss();
      }
    });
  }

  @Override
  public void setTitle(int textId) {
    titleView.setText(textId);
  }

  public void setMessage(String text) {
    messageView.setText(text);
  }

  public void setListener(Listener2 listener) {
    this.listener = listener;
  }

  public void setCancelText(int textId) {
    cancelView.setText(textId);
  }

  public void setConfirmText(int textId) {
    confirmView.setText(textId);
  }

  /**
   * Sets the width to the screen width minus 50dp; a 1080px screen at density 3.0 gives 1080 - 150
   * = 930px.
   */
  public void updateLayoutWidth() {
    // Dialog width: screen width minus 50dp.
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
    int width = getContext().getResources().getDisplayMetrics().widthPixels;
    params.width = width - dpToPx(activity, 50);
    layout.setGravity(Gravity.CENTER);
    layout.setLayoutParams(params);
  }

  public final int dpToPx(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel rather than truncating: 50dp at density 1.33 gives
    // 66.5 + 0.5 = 67, where truncation would give 66.
    return (int) (dpValue * scale + 0.5f);
  }
}
