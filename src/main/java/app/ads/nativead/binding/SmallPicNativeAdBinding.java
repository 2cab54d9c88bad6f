/*
 * Wraps a TTNativeAdView layout with a content panel, the shared title sub-layout, and its own
 * icon, image, dislike view, description and source label, all exposed as final fields. Unlike the
 * other ad bindings here, icon, dislike and source are looked up directly from the root rather
 * than through AdIconSourceBinding. inflate builds the tree from the small-picture layout and
 * calls bind, which throws with the first missing id's resource name.
 */
package app.ads.nativead.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

public final class SmallPicNativeAdBinding implements ViewBinding {
  @NonNull
  public final TTNativeAdView rootView;

  @NonNull
  public final TextView adDesc;

  /**
   * Found under ad_contentPanel, which bind checks first, so a layout lacking it reports that id
   * before any other.
   */
  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView source;

  @NonNull
  public final NativeAdRelativeBinding titleLayout;

  public SmallPicNativeAdBinding(@NonNull TTNativeAdView rootView,
      @NonNull RelativeLayout contentPanel, @NonNull NativeAdRelativeBinding titleLayout,
      @NonNull ImageView dislike, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull TextView adDesc, @NonNull TextView source) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.titleLayout = titleLayout;
    this.dislike = dislike;
    this.icon = icon;
    this.image = image;
    this.adDesc = adDesc;
    this.source = source;
  }

  @Override
  @NonNull
  public TTNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallPicNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root receives parent's layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mediation_gromore_native_ad_default_small_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallPicNativeAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ad_contentPanel;
      RelativeLayout contentPanel = rootView.findViewById(id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.ad_title_creative_btn_layout;
      View ad_title_creative_btn_layout = rootView.findViewById(id);
      if (ad_title_creative_btn_layout == null) {
        break missingId;
      }
      NativeAdRelativeBinding titleLayout = NativeAdRelativeBinding.bind(ad_title_creative_btn_layout);

      // Searched from the root, so if the tree held more than one view with this id, the first
      // matching descendant would be bound.
      id = R.id.iv_listitem_dislike;
      ImageView dislike = rootView.findViewById(id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.iv_listitem_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_listitem_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_desc;
      TextView adDesc = rootView.findViewById(id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      return new SmallPicNativeAdBinding((TTNativeAdView) rootView, contentPanel, titleLayout,
          dislike, icon, image, adDesc, source);
    }
    // For example, if tv_listitem_ad_source is the only absent view, all six earlier lookups
    // succeed, id ends as tv_listitem_ad_source, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==") + missingId);
  }
}
