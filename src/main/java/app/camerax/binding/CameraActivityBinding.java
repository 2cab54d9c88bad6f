/*
 * Binds the camera screen layout: its LinearLayout root plus four spinners, four buttons, a nested
 * row layout, a CameraPreviewLayout preview and a QMUISlider. inflate builds the tree from
 * LayoutRes.nc_camerax_activity_camera and passes its root to bind. bind resolves every view by an
 * IdRes2 id and either returns a binding whose fields are all non-null or throws. Fields are final
 * and set once in the constructor, so a binding never changes which views it refers to.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUISlider;

import app.camerax.IdRes2;
import app.camerax.LayoutRes;
import sugar.CameraPreviewLayout;

public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Spinner facingSpinner;

  @NonNull
  public final Spinner flashSpinner;

  @NonNull
  public final Button galleryButton;

  @NonNull
  public final Button gridColorPickerButton;

  @NonNull
  public final Spinner gridSpinner;

  @NonNull
  public final Button imageCaptureButton;

  @NonNull
  public final LinearLayout line1Layout;

  @NonNull
  public final Spinner modeSpinner;

  @NonNull
  public final CameraPreviewLayout preview;

  @NonNull
  public final QMUISlider slider;

  @NonNull
  public final Button videoCaptureButton;

  public CameraActivityBinding(@NonNull LinearLayout rootView, @NonNull Spinner facingSpinner,
      @NonNull Spinner flashSpinner, @NonNull Button galleryButton,
      @NonNull Button gridColorPickerButton, @NonNull Spinner gridSpinner,
      @NonNull Button imageCaptureButton, @NonNull LinearLayout line1Layout,
      @NonNull Spinner modeSpinner, @NonNull CameraPreviewLayout preview,
      @NonNull QMUISlider slider, @NonNull Button videoCaptureButton) {
    this.rootView = rootView;
    this.facingSpinner = facingSpinner;
    this.flashSpinner = flashSpinner;
    this.galleryButton = galleryButton;
    this.gridColorPickerButton = gridColorPickerButton;
    this.gridSpinner = gridSpinner;
    this.imageCaptureButton = imageCaptureButton;
    this.line1Layout = line1Layout;
    this.modeSpinner = modeSpinner;
    this.preview = preview;
    this.slider = slider;
    this.videoCaptureButton = videoCaptureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root instead of parent. With true,
    // bind would search from parent and cast it to LinearLayout.
    View root = inflater.inflate(LayoutRes.nc_camerax_activity_camera, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The labelled block is left by break as soon as a lookup fails, and id still holds the id
    // just tried. Example: if facing_spinner and flash_spinner resolve but gallery_button does
    // not, control leaves at the third check and the message below names gallery_button.
    missingId: {
      id = IdRes2.facing_spinner;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id. The result is assigned to the declared type without a check, so a view of another
      // class under this id throws ClassCastException here instead.
      Spinner facingSpinner = rootView.findViewById(id);
      if (facingSpinner == null) {
        break missingId;
      }

      id = IdRes2.flash_spinner;
      Spinner flashSpinner = rootView.findViewById(id);
      if (flashSpinner == null) {
        break missingId;
      }

      id = IdRes2.gallery_button;
      Button galleryButton = rootView.findViewById(id);
      if (galleryButton == null) {
        break missingId;
      }

      id = IdRes2.grid_color_picker;
      Button gridColorPickerButton = rootView.findViewById(id);
      if (gridColorPickerButton == null) {
        break missingId;
      }

      id = IdRes2.grid_spinner;
      Spinner gridSpinner = rootView.findViewById(id);
      if (gridSpinner == null) {
        break missingId;
      }

      id = IdRes2.image_capture_button;
      Button imageCaptureButton = rootView.findViewById(id);
      if (imageCaptureButton == null) {
        break missingId;
      }

      id = IdRes2.line1;
      LinearLayout line1Layout = rootView.findViewById(id);
      if (line1Layout == null) {
        break missingId;
      }

      id = IdRes2.mode_spinner;
      Spinner modeSpinner = rootView.findViewById(id);
      if (modeSpinner == null) {
        break missingId;
      }

      id = IdRes2.preview;
      CameraPreviewLayout preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = IdRes2.slider;
      QMUISlider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      id = IdRes2.video_capture_button;
      Button videoCaptureButton = rootView.findViewById(id);
      if (videoCaptureButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root cast again requires the layout's
      // top element to be a LinearLayout.
      return new CameraActivityBinding((LinearLayout) rootView, facingSpinner, flashSpinner,
          galleryButton, gridColorPickerButton, gridSpinner, imageCaptureButton, line1Layout,
          modeSpinner, preview, slider, videoCaptureButton);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // exception says which lookup came back empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
