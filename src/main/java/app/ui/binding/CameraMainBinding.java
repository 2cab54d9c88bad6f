/*
 * Gives typed access to a ConstraintLayout root that holds a LinearLayoutCompat, three
 * AppCompatImageViews and a FrameLayout. inflate creates the tree from its layout resource and
 * then calls bind. bind alone checks that the views exist and throws before any instance is made
 * if one is missing. Every instance it returns therefore has all five child fields non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.about.ViewIds;
import cn.selvorix.R;

public final class CameraMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final AppCompatImageView btn1;

  @NonNull
  public final AppCompatImageView btn2;

  @NonNull
  public final AppCompatImageView btn3;

  @NonNull
  public final FrameLayout container;

  /**
   * Takes the views by position, and btn1, btn2 and btn3 share a type, so swapping two of them
   * still compiles and binds the wrong view.
   */
  public CameraMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull AppCompatImageView btn1,
      @NonNull AppCompatImageView btn2, @NonNull AppCompatImageView btn3,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes have no container to build params from, and
   * the view is left detached.
   */
  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the addView below is the only attach step.
    View root = inflater.inflate(R.layout.nc_camera_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bottom_layout, btn1, btn2, btn3 and then container. If btn2 is absent, the search stops
   * with id equal to ViewIds.btn2, after btn1 was found and before btn3 and container are queried.
   */
  @NonNull
  public static CameraMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.bottom_layout;
      // findViewById searches the root and its whole subtree, so a matching id anywhere below the
      // root satisfies the check.
      LinearLayoutCompat bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.btn1;
      AppCompatImageView btn1 = rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = ViewIds.btn2;
      AppCompatImageView btn2 = rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = ViewIds.btn3;
      AppCompatImageView btn3 = rootView.findViewById(id);
      if (btn3 == null) {
        break missingId;
      }

      id = ViewIds.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the NullPointerException below if the root is not a
      // ConstraintLayout.
      return new CameraMainBinding((ConstraintLayout) rootView, bottomLayout, btn1, btn2, btn3,
          container);
    }
    // Only reached through a break, and id then holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
