/*
 * Inflates the nc_base_activity_web layout and keeps typed references to its root LinearLayout,
 * empty view, top bar and web view. Both inflate overloads end in bind, which looks up each child
 * by id and fails, naming the resource of the first child it cannot find.
 */
package app.resources.web;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import cn.selvorix.R;


public final class WebLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final QMUIEmptyView emptyView;

  @NonNull
  public final QMUITopBar toolbar;

  @NonNull
  public final QMUIWebView webView;

  public WebLayoutBinding(@NonNull LinearLayout rootView, @NonNull QMUIEmptyView emptyView,
      @NonNull QMUITopBar toolbar, @NonNull QMUIWebView webView) {
    this.root = rootView;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nc_base_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing view.
    int id;
    missingId: {
      id = R.id.emptyView;
      QMUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      QMUITopBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web_view;
      QMUIWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WebLayoutBinding((LinearLayout) rootView, emptyView, toolbar, webView);
    }
    // Reached only through a break, so id is the first missing child; if toolbar is absent, the
    // message names the toolbar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
