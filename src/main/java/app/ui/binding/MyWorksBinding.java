/*
 * Gives typed access to a ConstraintLayout root holding a RecyclerView and a nested layout, which
 * is itself wrapped in a WorksEmptyBinding. inflate builds the tree from its layout resource and
 * calls bind. bind finds both children and delegates the nested one to WorksEmptyBinding.bind, so
 * a single call checks views at both levels.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.about.ViewIds;
import cn.selvorix.R;

public final class MyWorksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView myWorks;

  /**
   * A binding, not a View: the nested layout's root is reached through noWorkLayout.getRoot().
   */
  @NonNull
  public final WorksEmptyBinding noWorkLayout;

  public MyWorksBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView myWorks,
      @NonNull WorksEmptyBinding noWorkLayout) {
    this.rootView = rootView;
    this.myWorks = myWorks;
    this.noWorkLayout = noWorkLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.nc_camera_fragment_display_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWorksBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.my_works;
      RecyclerView myWorks = rootView.findViewById(id);
      if (myWorks == null) {
        break missingId;
      }

      id = ViewIds.no_work_layout;
      // Fetched as a plain View because it only needs to exist here, and its type is checked by
      // the nested bind.
      View noWorkLayout = rootView.findViewById(id);
      if (noWorkLayout == null) {
        break missingId;
      }
      // Any failure inside happens before this method returns. A missing inner view throws from
      // WorksEmptyBinding naming its own id, and a root that is not a LinearLayout throws
      // ClassCastException.
      WorksEmptyBinding binding_noWorkLayout = WorksEmptyBinding.bind(noWorkLayout);

      return new MyWorksBinding((ConstraintLayout) rootView, myWorks, binding_noWorkLayout);
    }
    // Reached only for my_works or no_work_layout, since nested failures throw from the call
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
