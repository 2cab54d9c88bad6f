/*
 * Gives typed access to a ConstraintLayout root that holds a Banner, a LinearLayoutCompat and five
 * AppCompatImageViews. inflate creates the tree from its layout resource and hands it to bind.
 * bind can also be called on a tree the caller inflated itself. bind checks the seven children in
 * a fixed order and throws at the first one missing, so a returned instance never has a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.youth.banner.Banner;

import app.about.ViewIds;
import cn.selvorix.R;

public final class CameraPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under ViewIds.banner_view, so an error about this view names banner_view and not
   * banner.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayoutCompat bottomFun;

  @NonNull
  public final AppCompatImageView brightness;

  @NonNull
  public final AppCompatImageView crop;

  @NonNull
  public final AppCompatImageView filter;

  @NonNull
  public final AppCompatImageView frame;

  @NonNull
  public final AppCompatImageView sticker;

  /**
   * Five arguments share the AppCompatImageView type, so their order must match the fields, and
   * the compiler will not catch a swap.
   */
  public CameraPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayoutCompat bottomFun, @NonNull AppCompatImageView brightness,
      @NonNull AppCompatImageView crop, @NonNull AppCompatImageView filter,
      @NonNull AppCompatImageView frame, @NonNull AppCompatImageView sticker) {
    this.rootView = rootView;
    this.banner = banner;
    this.bottomFun = bottomFun;
    this.brightness = brightness;
    this.crop = crop;
    this.filter = filter;
    this.frame = frame;
    this.sticker = sticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, so the root comes back unattached.
   */
  @NonNull
  public static CameraPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so inflate itself never attaches.
    View root = inflater.inflate(R.layout.nc_camera_fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order: banner_view, bottom_fun, brightness, crop, filter, frame, sticker. For example, with
   * crop missing the first three succeed, id is left at ViewIds.crop, and filter, frame and
   * sticker are never looked up.
   */
  @NonNull
  public static CameraPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.banner_view;
      // The found view is cast to Banner on assignment, so a view of another class under this id
      // throws ClassCastException.
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.bottom_fun;
      LinearLayoutCompat bottomFun = rootView.findViewById(id);
      if (bottomFun == null) {
        break missingId;
      }

      id = ViewIds.brightness;
      AppCompatImageView brightness = rootView.findViewById(id);
      if (brightness == null) {
        break missingId;
      }

      id = ViewIds.crop;
      AppCompatImageView crop = rootView.findViewById(id);
      if (crop == null) {
        break missingId;
      }

      id = ViewIds.filter;
      AppCompatImageView filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = ViewIds.frame;
      AppCompatImageView frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.sticker;
      AppCompatImageView sticker = rootView.findViewById(id);
      if (sticker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws before any instance exists.
      return new CameraPhotoBinding((ConstraintLayout) rootView, banner, bottomFun, brightness, crop,
          filter, frame, sticker);
    }
    // The message is built from the id left over at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
