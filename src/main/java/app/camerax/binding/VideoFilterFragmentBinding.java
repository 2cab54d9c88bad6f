/*
 * Maps the video filter fragment layout onto typed fields: crop, flip, rotation and save buttons,
 * a filter spinner and a TextureView. Both inflate methods build the view tree from the layout
 * resource and pass its root to bind. Bind looks up each child by id in a fixed order and stops at
 * the first one that is missing. It then throws a NullPointerException naming that id, so a built
 * binding always has every field set.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.R;

public final class VideoFilterFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final Button flipButton;

  @NonNull
  public final Button rotationButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextureView texture;

  public VideoFilterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cropButton, @NonNull Spinner filterSpinner, @NonNull Button flipButton,
      @NonNull Button rotationButton, @NonNull Button saveButton,
      @NonNull TextureView texture) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.filterSpinner = filterSpinner;
    this.flipButton = flipButton;
    this.rotationButton = rotationButton;
    this.saveButton = saveButton;
    this.texture = texture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. Attaching is a separate step, so
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_video_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run from crop_button to texture, so if both filter_spinner and texture are
      // missing, the exception names filter_spinner. findViewById also matches the root and any
      // nested descendant.
      id = R.id.crop_button;
      Button cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.filter_spinner;
      Spinner filterSpinner = rootView.findViewById(id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.flip_button;
      Button flipButton = rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.rotation_button;
      Button rotationButton = rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.texture;
      TextureView texture = rootView.findViewById(id);
      if (texture == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Any other root type throws ClassCastException here
      // instead of the missing-view exception.
      return new VideoFilterFragmentBinding((RelativeLayout) rootView, cropButton, filterSpinner,
          flipButton, rotationButton, saveButton, texture);
    }
    // The id still holds the step that failed, and getResourceName turns it into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
