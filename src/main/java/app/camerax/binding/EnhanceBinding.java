/*
 * Binds the enhancement screen layout: an ImageView in a RelativeLayout container, a radio group
 * with brightness, contrast and saturation buttons, and one SeekBar per adjustment. inflate
 * creates the tree from nc_camerax_fragment_enhance and hands its root to bind. bind finds nine
 * child views by id in order and throws, naming the first one absent. enhanceLayout is not looked
 * up; it is the root itself, so it and rootView are always the same object.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.selvorix.R;


public final class EnhanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton brightnessButton;

  @NonNull
  public final RadioButton contrastButton;

  @NonNull
  public final RadioButton saturationButton;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final ImageView cropImageView;

  @NonNull
  public final LinearLayout enhanceLayout;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final SeekBar contrastSeekBar;

  @NonNull
  public final SeekBar saturationSeekBar;

  public EnhanceBinding(@NonNull LinearLayout rootView, @NonNull RadioButton brightnessButton,
      @NonNull RadioButton contrastButton, @NonNull RadioButton saturationButton,
      @NonNull RelativeLayout contentContainer, @NonNull ImageView cropImageView,
      @NonNull LinearLayout enhanceLayout, @NonNull RadioGroup tabGroup,
      @NonNull SeekBar brightnessSeekBar, @NonNull SeekBar contrastSeekBar,
      @NonNull SeekBar saturationSeekBar) {
    this.rootView = rootView;
    this.brightnessButton = brightnessButton;
    this.contrastButton = contrastButton;
    this.saturationButton = saturationButton;
    this.contentContainer = contentContainer;
    this.cropImageView = cropImageView;
    this.enhanceLayout = enhanceLayout;
    this.tabGroup = tabGroup;
    this.brightnessSeekBar = brightnessSeekBar;
    this.contrastSeekBar = contrastSeekBar;
    this.saturationSeekBar = saturationSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnhanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the return value is the layout root, which is the view bind expects
    // and casts to LinearLayout.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_enhance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnhanceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // A break skips the constructor and lands on the throw below, with id set to the lookup that
    // returned null. If seekbar_contrast were absent, every earlier lookup would have succeeded,
    // and the message would name seekbar_contrast.
    missingId: {
      id = R.id.button_brightness;
      RadioButton brightnessButton = rootView.findViewById(id);
      if (brightnessButton == null) {
        break missingId;
      }

      id = R.id.button_contrast;
      RadioButton contrastButton = rootView.findViewById(id);
      if (contrastButton == null) {
        break missingId;
      }

      id = R.id.button_saturation;
      RadioButton saturationButton = rootView.findViewById(id);
      if (saturationButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // The field type is plain ImageView, so any ImageView subclass placed under this id also
      // binds.
      ImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by an id lookup, so it can never be reported as
      // missing. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout enhanceLayout = (LinearLayout) rootView;

      id = R.id.layout_tab;
      RadioGroup tabGroup = rootView.findViewById(id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.seekbar_brightness;
      SeekBar brightnessSeekBar = rootView.findViewById(id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_contrast;
      SeekBar contrastSeekBar = rootView.findViewById(id);
      if (contrastSeekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_saturation;
      SeekBar saturationSeekBar = rootView.findViewById(id);
      if (saturationSeekBar == null) {
        break missingId;
      }

      // All nine lookups have succeeded at this point, so every field of the binding is non-null.
      return new EnhanceBinding((LinearLayout) rootView, brightnessButton, contrastButton,
          saturationButton, contentContainer, cropImageView, enhanceLayout, tabGroup, brightnessSeekBar,
          contrastSeekBar, saturationSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
