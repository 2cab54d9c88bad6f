/*
 * Wraps a TTNativeAdView layout with one large image, a description and the shared title and
 * icon/source sub-layouts, all as final fields. inflate builds the tree from its layout resource
 * without attaching it, then calls bind. bind resolves the ids in a fixed order, sends the nested
 * groups to their own bind methods and throws with the first missing id's resource name.
 */
package app.ads.nativead.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;

import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

public final class LargePicNativeAdBinding implements ViewBinding {
  @NonNull
  public final TTNativeAdView rootView;

  @NonNull
  public final TextView adDesc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NativeAdRelativeBinding titleLayout;

  @NonNull
  public final AdIconSourceBinding iconSourceLayout;

  public LargePicNativeAdBinding(@NonNull TTNativeAdView rootView,
      @NonNull NativeAdRelativeBinding titleLayout,
      @NonNull AdIconSourceBinding iconSourceLayout, @NonNull ImageView image,
      @NonNull TextView adDesc) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.iconSourceLayout = iconSourceLayout;
    this.image = image;
    this.adDesc = adDesc;
  }

  @Override
  @NonNull
  public TTNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LargePicNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating with attachToParent false, so the root gets
    // parent's layout params either way. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mediation_gromore_native_ad_default_large_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargePicNativeAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ad_title_creative_btn_layout;
      View ad_title_creative_btn_layout = rootView.findViewById(id);
      if (ad_title_creative_btn_layout == null) {
        break missingId;
      }
      NativeAdRelativeBinding titleLayout = NativeAdRelativeBinding.bind(ad_title_creative_btn_layout);

      id = R.id.icon_source_layout;
      View icon_source_layout = rootView.findViewById(id);
      if (icon_source_layout == null) {
        break missingId;
      }
      AdIconSourceBinding iconSourceLayout = AdIconSourceBinding.bind(icon_source_layout);

      // findViewById returns the first matching descendant, so iv_listitem_image must be unique in
      // this tree for the intended ImageView to be bound.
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

      return new LargePicNativeAdBinding((TTNativeAdView) rootView, titleLayout, iconSourceLayout,
          image, adDesc);
    }
    // Each step assigns id before its lookup, so id here is the one that came back null. For
    // example, an absent tv_listitem_ad_desc is reported by that name even though the image was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==") + missingId);
  }
}
