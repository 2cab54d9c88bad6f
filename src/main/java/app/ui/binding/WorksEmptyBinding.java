/*
 * Binds one AppCompatTextView under a LinearLayout root. Only bind is offered, so the tree always
 * comes from elsewhere. MyWorksBinding.bind calls it on the view it finds under no_work_layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.about.ViewIds;

public final class WorksEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView makeTv;

  public WorksEmptyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView makeTv) {
    this.rootView = rootView;
    this.makeTv = makeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorksEmptyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.fragment_works_empty_make_tv;
      // The search covers the root and its subtree. If nothing matches, the message names
      // fragment_works_empty_make_tv, and because MyWorksBinding.bind calls this method, that
      // message also surfaces when the outer layout is bound.
      AppCompatTextView makeTv = rootView.findViewById(id);
      if (makeTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout.
      return new WorksEmptyBinding((LinearLayout) rootView, makeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
