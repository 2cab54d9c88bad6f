/*
 * Gives typed access to the focus marker layout, a frame whose one required child is the fill
 * image. The inflate overloads build the frame and pass it to bind. bind finds the fill and
 * returns the holder, or throws naming the missing id.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.selvorix.R;


public final class FocusMarkerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView fill;

  public FocusMarkerBinding(@NonNull FrameLayout rootView, @NonNull ImageView fill) {
    this.rootView = rootView;
    this.fill = fill;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the frame is returned detached and the layout params in its XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nc_camerax_layout_focus_marker, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusMarkerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.focusMarkerFill;
      ImageView fill = (ImageView) rootView.findViewById(id);
      if (fill == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FocusMarkerBinding((FrameLayout) rootView, fill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
