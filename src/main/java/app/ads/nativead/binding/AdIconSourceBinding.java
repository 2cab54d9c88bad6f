/*
 * Holds direct references to four child views of a RelativeLayout (two ImageViews, a FrameLayout
 * and a TextView), found once by id in bind so later code reads fields instead of searching the
 * tree. The picture and video ad bindings run bind on their icon_source_layout view, and it throws
 * as soon as any of the four ids is absent.
 */
package app.ads.nativead.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.link.route.deeplink.StringDecoder;
import cn.selvorix.R;

/**
 * init by {@link GroupPicNativeAdBinding#bind(View)}
 */
public final class AdIconSourceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView adSource;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final FrameLayout dislikeLayout;

  @NonNull
  public final ImageView icon;

  /**
   * Always the same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  public AdIconSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView dislike,
      @NonNull FrameLayout dislikeLayout, @NonNull ImageView icon, @NonNull TextView adSource) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.dislike = dislike;
    this.dislikeLayout = dislikeLayout;
    this.icon = icon;
    this.adSource = adSource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdIconSourceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than with the missing-id error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.iv_listitem_dislike;
      ImageView dislike = rootView.findViewById(id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.iv_listitem_dislike_layout;
      FrameLayout dislikeLayout = rootView.findViewById(id);
      if (dislikeLayout == null) {
        break missingId;
      }

      id = R.id.iv_listitem_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_listitem_ad_source;
      TextView adSource = rootView.findViewById(id);
      if (adSource == null) {
        break missingId;
      }

      return new AdIconSourceBinding((RelativeLayout) rootView, relativeLayout, dislike,
          dislikeLayout, icon, adSource);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null. For
    // example, a missing icon yields the full name of iv_listitem_icon in package:type/entry form,
    // appended to the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("LANKJgQPDRknCBAfUCcIBUpPPAgWSk48GQlKcBFXQQ==") + missingId);
  }
}
