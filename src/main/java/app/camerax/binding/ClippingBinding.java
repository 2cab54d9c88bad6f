/*
 * Binds the clipping screen layout: a CropImageView inside a RelativeLayout container, seven radio
 * buttons, two radio groups, a rotation row and four image buttons. inflate turns
 * nc_camerax_fragment_clipping into a view tree, and bind resolves each child by id in a fixed
 * order, throwing on the first one absent. The root LinearLayout is stored twice, as rootView and
 * as clippingLayout, so both fields always refer to the same object.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import sugar.CropImageView;
import cn.selvorix.R;

public final class ClippingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton ratio1x1Button;

  @NonNull
  public final RadioButton ratio16x9Button;

  @NonNull
  public final RadioButton ratio3x4Button;

  @NonNull
  public final RadioButton ratio4x3Button;

  @NonNull
  public final RadioButton ratio9x16Button;

  @NonNull
  public final RadioButton cropButton;

  @NonNull
  public final RadioButton rotationButton;

  @NonNull
  public final CropImageView clippingImageView;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final RadioGroup cropGroup;

  @NonNull
  public final LinearLayout clippingLayout;

  @NonNull
  public final LinearLayout rotationLayout;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final ImageButton rotateLeftButton;

  @NonNull
  public final ImageButton rotateRightButton;

  @NonNull
  public final ImageButton flipVerticalButton;

  @NonNull
  public final ImageButton flipHorizontalButton;

  public ClippingBinding(@NonNull LinearLayout rootView, @NonNull RadioButton ratio1x1Button,
      @NonNull RadioButton ratio16x9Button, @NonNull RadioButton ratio3x4Button,
      @NonNull RadioButton ratio4x3Button, @NonNull RadioButton ratio9x16Button,
      @NonNull RadioButton cropButton, @NonNull RadioButton rotationButton,
      @NonNull CropImageView clippingImageView, @NonNull RelativeLayout contentContainer,
      @NonNull RadioGroup cropGroup, @NonNull LinearLayout clippingLayout,
      @NonNull LinearLayout rotationLayout, @NonNull RadioGroup tabGroup,
      @NonNull ImageButton rotateLeftButton, @NonNull ImageButton rotateRightButton,
      @NonNull ImageButton flipVerticalButton, @NonNull ImageButton flipHorizontalButton) {
    this.rootView = rootView;
    this.ratio1x1Button = ratio1x1Button;
    this.ratio16x9Button = ratio16x9Button;
    this.ratio3x4Button = ratio3x4Button;
    this.ratio4x3Button = ratio4x3Button;
    this.ratio9x16Button = ratio9x16Button;
    this.cropButton = cropButton;
    this.rotationButton = rotationButton;
    this.clippingImageView = clippingImageView;
    this.contentContainer = contentContainer;
    this.cropGroup = cropGroup;
    this.clippingLayout = clippingLayout;
    this.rotationLayout = rotationLayout;
    this.tabGroup = tabGroup;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
    this.flipVerticalButton = flipVerticalButton;
    this.flipHorizontalButton = flipHorizontalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the inflated root itself rather than parent.
    // Attaching happens separately, so bind always receives that root.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_clipping, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClippingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each step writes its id into id before searching, so after a break id names exactly the view
    // not found. For example, a missing button_rotation leaves id at R.id.button_rotation, and
    // every later lookup is skipped.
    missingId: {
      id = R.id.button1_1;
      // A null result means no view in the tree under rootView carries this id. An existing view
      // of another class fails the implicit cast instead and never reaches the missing-view
      // message.
      RadioButton ratio1x1Button = rootView.findViewById(id);
      if (ratio1x1Button == null) {
        break missingId;
      }

      id = R.id.button16_9;
      RadioButton ratio16x9Button = rootView.findViewById(id);
      if (ratio16x9Button == null) {
        break missingId;
      }

      id = R.id.button3_4;
      RadioButton ratio3x4Button = rootView.findViewById(id);
      if (ratio3x4Button == null) {
        break missingId;
      }

      id = R.id.button4_3;
      RadioButton ratio4x3Button = rootView.findViewById(id);
      if (ratio4x3Button == null) {
        break missingId;
      }

      id = R.id.button9_16;
      RadioButton ratio9x16Button = rootView.findViewById(id);
      if (ratio9x16Button == null) {
        break missingId;
      }

      id = R.id.button_crop;
      RadioButton cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.button_rotation;
      RadioButton rotationButton = rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = R.id.clippingImageView;
      CropImageView clippingImageView = rootView.findViewById(id);
      if (clippingImageView == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.layout_crop;
      RadioGroup cropGroup = rootView.findViewById(id);
      if (cropGroup == null) {
        break missingId;
      }

      // No lookup happens for clippingLayout: it is the root itself cast to LinearLayout. It can
      // never trigger the missing-view path, and a root of another type throws ClassCastException
      // here before the later lookups run.
      LinearLayout clippingLayout = (LinearLayout) rootView;

      id = R.id.layout_rotation;
      LinearLayout rotationLayout = rootView.findViewById(id);
      if (rotationLayout == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      RadioGroup tabGroup = rootView.findViewById(id);
      if (tabGroup == null) {
        break missingId;
      }

      // Which view each of the four image-button fields holds is decided only by the id passed in
      // these lookups, not by the field name. Renaming a field or id must keep the pairs matched.
      id = R.id.ratation_left;
      ImageButton rotateLeftButton = rootView.findViewById(id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.ratation_right;
      ImageButton rotateRightButton = rootView.findViewById(id);
      if (rotateRightButton == null) {
        break missingId;
      }

      id = R.id.ratation_updown;
      ImageButton flipVerticalButton = rootView.findViewById(id);
      if (flipVerticalButton == null) {
        break missingId;
      }

      id = R.id.ratation_vertical;
      ImageButton flipHorizontalButton = rootView.findViewById(id);
      if (flipHorizontalButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The root is passed both as rootView
      // and, through clippingLayout, as the layout field.
      return new ClippingBinding((LinearLayout) rootView, ratio1x1Button, ratio16x9Button,
          ratio3x4Button, ratio4x3Button, ratio9x16Button, cropButton, rotationButton,
          clippingImageView, contentContainer, cropGroup, clippingLayout, rotationLayout, tabGroup,
          rotateLeftButton, rotateRightButton, flipVerticalButton, flipHorizontalButton);
    }
    // The message carries the full resource name of the last id tried, which identifies the
    // failing lookup from the stack trace alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
