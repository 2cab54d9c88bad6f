/*
 * Maps the photo preview activity layout onto a single typed PhotoView field beside the
 * FrameLayout root. Both inflate methods build the view tree and pass its root to bind. Bind finds
 * the PhotoView by id or throws a NullPointerException naming the missing id.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class PhotoPreviewActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  public PhotoPreviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below. The parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.nc_camerax_activity_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPreviewActivityBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed, and the check and the throw sit
    // together.
    int id = R.id.photoView;
    PhotoView photoView = rootView.findViewById(id);
    if (photoView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout for this cast to succeed.
    return new PhotoPreviewActivityBinding((FrameLayout) rootView, photoView);
  }
}
