/*
 * Gives typed access to eleven views under a RelativeLayout root: six AppCompatTextViews and five
 * AppCompatImageViews, with one icon beside the numbered ones. inflate builds the tree from its
 * layout resource and passes it to bind. bind is also the entry point for a tree inflated
 * elsewhere. bind looks up each view in order and stops at the first one missing. It throws before
 * creating an instance, so every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.about.ViewIds;
import cn.selvorix.R;

public final class CameraSettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView aboutBtn;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final AppCompatTextView feedBackBtn;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatTextView privacyBtn;

  @NonNull
  public final AppCompatTextView serviceBtn;

  @NonNull
  public final AppCompatTextView threePartyBtn;

  /**
   * Twelve positional parameters in two repeated types, so a reordering among text views or among
   * image views compiles and quietly binds the wrong view.
   */
  public CameraSettingBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView aboutBtn,
      @NonNull AppCompatImageView appIcon, @NonNull AppCompatTextView feedBackBtn,
      @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
      @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4,
      @NonNull AppCompatImageView icon5, @NonNull AppCompatTextView privacyBtn,
      @NonNull AppCompatTextView serviceBtn, @NonNull AppCompatTextView threePartyBtn) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.appIcon = appIcon;
    this.feedBackBtn = feedBackBtn;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.privacyBtn = privacyBtn;
    this.serviceBtn = serviceBtn;
    this.threePartyBtn = threePartyBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so callers add getRoot to a container themselves.
   */
  @NonNull
  public static CameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here, and the attach happens below.
    View root = inflater.inflate(R.layout.nc_camera_fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order: about_btn, app_icon, feed_back_btn, icon1 to icon5, privacy_btn, service_btn,
   * three_party_btn. If icon4 is absent, the seven lookups before it succeed, id is left at
   * ViewIds.icon4, and the remaining three are never queried.
   */
  @NonNull
  public static CameraSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.about_btn;
      AppCompatTextView aboutBtn = rootView.findViewById(id);
      if (aboutBtn == null) {
        break missingId;
      }

      // Uses the same ViewIds.app_icon as AboutUsBinding, which is fine because findViewById only
      // searches this rootView and its descendants.
      id = ViewIds.app_icon;
      AppCompatImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      // The field is feedBackBtn but the id is feed_back_btn, so the error message uses the id
      // form.
      id = ViewIds.feed_back_btn;
      AppCompatTextView feedBackBtn = rootView.findViewById(id);
      if (feedBackBtn == null) {
        break missingId;
      }

      id = ViewIds.icon1;
      AppCompatImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = ViewIds.icon2;
      AppCompatImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = ViewIds.icon3;
      AppCompatImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = ViewIds.icon4;
      AppCompatImageView icon4 = rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = ViewIds.icon5;
      AppCompatImageView icon5 = rootView.findViewById(id);
      if (icon5 == null) {
        break missingId;
      }

      id = ViewIds.privacy_btn;
      AppCompatTextView privacyBtn = rootView.findViewById(id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = ViewIds.service_btn;
      AppCompatTextView serviceBtn = rootView.findViewById(id);
      if (serviceBtn == null) {
        break missingId;
      }

      // Last lookup, and reaching the constructor below means all eleven were found.
      id = ViewIds.three_party_btn;
      AppCompatTextView threePartyBtn = rootView.findViewById(id);
      if (threePartyBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CameraSettingBinding((RelativeLayout) rootView, aboutBtn, appIcon, feedBackBtn,
          icon1, icon2, icon3, icon4, icon5, privacyBtn, serviceBtn, threePartyBtn);
    }
    // A NotFoundException can replace the intended message if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
