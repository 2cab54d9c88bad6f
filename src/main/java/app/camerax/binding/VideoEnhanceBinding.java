/*
 * Gives typed access to the video enhance layout. It holds a TextureView, four SeekBars for
 * brightness, contrast, saturation and vignette, and crop, flip, rotation and save buttons. The
 * inflate overloads build the tree and pass its root to bind. bind looks up all nine children in a
 * fixed order and stores them in final fields through the constructor. If any lookup fails, bind
 * stops there and throws, naming that view's resource, so a partial binding is never returned.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.selvorix.R;


public final class VideoEnhanceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final Button flipButton;

  @NonNull
  public final SeekBar brightness;

  @NonNull
  public final SeekBar contrast;

  @NonNull
  public final SeekBar saturation;

  @NonNull
  public final SeekBar vignette;

  @NonNull
  public final Button rotationButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextureView texture;

  /**
   * The arguments are stored without null checks; bind calls this only after all nine lookups
   * succeed.
   */
  public VideoEnhanceBinding(@NonNull RelativeLayout rootView, @NonNull Button cropButton,
      @NonNull Button flipButton, @NonNull SeekBar brightness, @NonNull SeekBar contrast,
      @NonNull SeekBar saturation, @NonNull SeekBar vignette, @NonNull Button rotationButton,
      @NonNull Button saveButton, @NonNull TextureView texture) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.flipButton = flipButton;
    this.brightness = brightness;
    this.contrast = contrast;
    this.saturation = saturation;
    this.vignette = vignette;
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
  public static VideoEnhanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoEnhanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the RelativeLayout root as the result, while the parent, if one is given,
    // supplies its layout params. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_video_enhance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoEnhanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.crop_button;
      Button cropButton = (Button) rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.flip_button;
      Button flipButton = (Button) rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      // Each SeekBar lookup follows the same break pattern. The values are matched to fields by
      // position, so swapping two ids here would silently swap the sliders.
      id = R.id.pic_sk_brightness;
      SeekBar brightness = (SeekBar) rootView.findViewById(id);
      if (brightness == null) {
        break missingId;
      }

      id = R.id.pic_sk_contrast;
      SeekBar contrast = (SeekBar) rootView.findViewById(id);
      if (contrast == null) {
        break missingId;
      }

      id = R.id.pic_sk_saturation;
      SeekBar saturation = (SeekBar) rootView.findViewById(id);
      if (saturation == null) {
        break missingId;
      }

      id = R.id.pic_sk_vignette;
      SeekBar vignette = (SeekBar) rootView.findViewById(id);
      if (vignette == null) {
        break missingId;
      }

      id = R.id.rotation_button;
      Button rotationButton = (Button) rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The texture is checked last, and the error names only the first missing id. So a missing
      // texture is reported only once every earlier view exists.
      id = R.id.texture;
      TextureView texture = (TextureView) rootView.findViewById(id);
      if (texture == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new VideoEnhanceBinding((RelativeLayout) rootView, cropButton, flipButton, brightness,
          contrast, saturation, vignette, rotationButton, saveButton, texture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
